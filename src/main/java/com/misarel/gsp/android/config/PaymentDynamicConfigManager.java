/*
 * Specialises the refreshing config manager for payment settings keyed by channel id. They are
 * parsed into PaymentDynamicConfig from the payment_dynamic_config raw resource or from URLs that
 * GspPaymentSdk builds on the configured payment hosts. Lookups read the current config field, so
 * they see a replacement as soon as a download assigns it.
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
import com.misarel.gsp.android.payment.GspPaymentSdk;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PaymentDynamicConfigManager extends DynamicConfigManager<PaymentDynamicConfig> {
    private final String TAG = PaymentDynamicConfigManager.class.getName();

    public PaymentDynamicConfigManager(GspEnvironment gspEnvironment) {
        this(gspEnvironment.getApplication());
    }

    protected PaymentDynamicConfigManager(Application application) {
        super(application);
    }

    public static PaymentDynamicConfigManager getInstance() {
        return GspEnvironment.getInstance().getPaymentDynamicConfigManager();
    }

    /**
     * Top-level keys other than "version" must be integer channel ids with object values, so
     * {"version":"4","12":{...}} gives version 4 and channel 12. A missing version leaves 0, while
     * a non-numeric key, a non-string version or malformed JSON all end as GspFormatException.
     */
    @Override
    protected PaymentDynamicConfig parse(String configContents) throws GspFormatException {
        if (TextUtils.isEmpty(configContents)) {
            return null;
        }
        Log.d(TAG, "PaymentDynamicConfig parse:" + configContents);

        try {
            JSONObject map = (JSONObject) new JSONParser().parse(configContents);

            PaymentDynamicConfig paymentDynamicConfig = new PaymentDynamicConfig();
            paymentDynamicConfig.channelConfigMap = new HashMap<Integer, PaymentDynamicConfig.ChannelConfig>(map.size());
            for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) map.entrySet()) {
                if ("version".equals(entry.getKey())) {
                    paymentDynamicConfig.version = Integer.parseInt((String) entry.getValue());
                } else {
                    int channelId = Integer.parseInt(entry.getKey());
                    JSONObject channelConfigJsonObject = (JSONObject) entry.getValue();
                    paymentDynamicConfig.channelConfigMap
                            .put(channelId, new PaymentDynamicConfig.ChannelConfig(channelConfigJsonObject));
                }
            }
            return paymentDynamicConfig;
        } catch (Exception e) {
            Log.e(TAG, "Unable to parse config", e);
            throw new GspFormatException("Unable to parse config");
        }
    }

    @Override
    protected String getRemoteUrl(Context context) {
        return GspPaymentSdk.getInstance().getGspPaymentConfigUrl(GspResConfig.getPaymentHost(context));
    }

    @Override
    protected String getRemoteUrl_http(Context context) {
        return GspPaymentSdk.getInstance().getGspPaymentConfigUrl(GspResConfig.getPaymentHost_http(context));
    }

    @Override
    protected int getResKey() {
        return R.raw.payment_dynamic_config;
    }

    @Override
    protected GspLocalStorage.KEY getStorageKey() {
        return GspLocalStorage.KEY.payment_config_info;
    }

    /**
     * Same locale-then-plain lookup as the general manager, but within one channel's attributes.
     * Returns null when the channel is unknown or has no attributes.
     */
    public String getAttribute(int channelId, String key) {
        String attribute = null;
        PaymentDynamicConfig.ChannelConfig channelConfig = config.channelConfigMap.get(channelId);
        if (channelConfig != null && channelConfig.attributes != null) {
            attribute = channelConfig.attributes.get(key + "." + getLocale());
            if (attribute != null) {
                return attribute;
            }
            return channelConfig.attributes.get(key);
        }
        return attribute;
    }

    /**
     * Order follows the channel map's HashMap iteration, not ascending ids.
     */
    public int[] getChannels() {
        int[] channels = new int[config.channelConfigMap.size()];
        int i = 0;
        for (int channelId : config.channelConfigMap.keySet()) {
            channels[i++] = channelId;
        }
        return channels;
    }

    /**
     * Uses the device locale from getLocale, such as "en_US".
     */
    public String getProductInfo(int channelId, String productId, String infoKey) {
        return getProductInfo(channelId, productId, infoKey, getLocale());
    }

    /**
     * Returns null for an unknown channel or product. The locale map answers whenever it contains
     * infoKey, even with a null value; otherwise the product's own attributes do. With languages
     * {"en_US":{"name":"Gem"}} and attributes {"name":"Jewel"}, infoKey "name" gives "Gem" for
     * "en_US" and "Jewel" for "fr_FR".
     */
    public String getProductInfo(int channelId, String productId, String infoKey, String locale) {
        PaymentDynamicConfig.ChannelConfig channelConfig = config.channelConfigMap.get(channelId);
        if (channelConfig == null) {
            return null;
        }
        PaymentDynamicConfig.ProductConfig productConfig = channelConfig.products.get(productId);
        if (productConfig == null) {
            return null;
        }
        if (productConfig.languages != null) {
            Map<String, String> localeAttributes = productConfig.languages.get(locale);
            if (localeAttributes != null && localeAttributes.containsKey(infoKey)) {
                return localeAttributes.get(infoKey);
            }
        }
        return productConfig.attributes.get(infoKey);
    }
}
