/*
 * Specialises the refreshing config manager for a flat JSON object of string attributes, read from
 * the gsp_dynamic_config raw resource and the URLs in GspResConfig, and offers locale-aware
 * attribute lookup.
 */
package com.misarel.gsp.android.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.misarel.gsp.android.GspEnvironment;
import com.misarel.gsp.android.GspLocalStorage;
import com.misarel.gsp.android.R;
import com.misarel.gsp.android.exception.GspFormatException;

import org.json.simple.parser.JSONParser;

import java.util.HashMap;

public class GspDynamicConfigManager extends DynamicConfigManager<GspConfig> {
    private static final String TAG = GspDynamicConfigManager.class.getName();

    public GspDynamicConfigManager(GspEnvironment gspEnvironment) {
        this(gspEnvironment.getApplication());
    }

    protected GspDynamicConfigManager(Application application) {
        super(application);
    }

    /**
     * Returns the manager held by GspEnvironment rather than creating one.
     */
    public static GspDynamicConfigManager getInstance() {
        return GspEnvironment.getInstance().getGspDynamicConfigManager();
    }

    /**
     * Empty text yields null, which downloadConfigAndUpdate ignores. The text must be a JSON
     * object whose "version" is a string of digits such as "7". A missing version, a numeric JSON
     * version or malformed JSON all end as GspFormatException.
     */
    @Override
    protected GspConfig parse(String configContents) throws GspFormatException {
        if (TextUtils.isEmpty(configContents)) {
            return null;
        }
        Log.d(TAG, "GspConfig parse:" + configContents);

        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> attributes = (HashMap) new JSONParser().parse(configContents);

            GspConfig config = new GspConfig();
            config.attributes = attributes;
            config.version = Integer.parseInt(attributes.get("version"));

            return config;
        } catch (Exception e) {
            Log.e(TAG, "Unable to parse config", e);
            throw new GspFormatException("Unable to parse config");
        }
    }

    @Override
    protected String getRemoteUrl(Context context) {
        return GspResConfig.getDynamicConfigUrl(context);
    }

    @Override
    protected String getRemoteUrl_http(Context context) {
        return GspResConfig.getDynamicConfigUrl_http(context);
    }

    @Override
    protected int getResKey() {
        return R.raw.gsp_dynamic_config;
    }

    @Override
    protected GspLocalStorage.KEY getStorageKey() {
        return GspLocalStorage.KEY.gsp_config_info;
    }

    /**
     * Tries the locale-suffixed key first, then the plain key. For "title" under "en_US" it reads
     * "title.en_US" and falls back to "title", returning null if neither exists.
     */
    public String getAttribute(String key) {
        String attribute = config.attributes.get(key + "." + getLocale());
        if (attribute != null) {
            return attribute;
        }
        return config.attributes.get(key);
    }
}
