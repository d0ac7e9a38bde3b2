/*
 * Keeps one typed configuration object current for a subclass. The constructor loads the bundled
 * or stored copy, then, if a remote URL exists, gives AppTaskManager a factory whose tasks ask the
 * server for a newer version. Subclasses supply parsing, URLs, the raw resource id and the storage
 * key. downloadConfigAndUpdate replaces config, stores the fetched text and notifies registered
 * listeners, and each request sends the current config's version.
 */
package com.misarel.gsp.android.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.misarel.gsp.android.AppTaskManager;
import com.misarel.gsp.android.GspLocalStorage;
import com.misarel.gsp.android.GspMetaInfo;
import com.misarel.gsp.android.exception.GspException;
import com.misarel.gsp.android.exception.GspFormatException;
import com.misarel.gsp.android.utils.ContextUtils;
import com.misarel.gsp.android.utils.HttpUtils;

import java.io.IOException;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class DynamicConfigManager<T extends DynamicConfig> {
    private final static String TAG = DynamicConfigManager.class.getName();
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long CHECK_PERIOD = 10 * 60 * 1000;
    /**
     * ConcurrentLinkedQueue lets addListener run while a download iterates the queue, without a
     * ConcurrentModificationException.
     */
    private Queue<ConfigListener> listeners = new ConcurrentLinkedQueue<ConfigListener>();
    protected T config;

    public DynamicConfigManager(final Application application) {
        try {
            config = getLocalConfig(application);
        } catch (Exception e) {
            Log.e(TAG, "Unable to get local config", e);
            // Without any local configuration the process exits rather than continuing with config
            // unset.
            System.exit(1);
        }

        final String configUrl = getRemoteUrl(application);
        // With no remote URL the instance keeps the local config and no timer is created.
        if (TextUtils.isEmpty(configUrl)) {
            return;
        }
        Timer timer = new Timer(getClass().getName(), true);
        final String appId = GspResConfig.getGspAppId(application);
        final String platform = GspResConfig.getDcPlatform(application);

        AppTaskManager appTaskManager = new AppTaskManager(timer, new AppTaskManager.TaskFactory() {

            @Override
            public TimerTask createTask() {
                return new TimerTask() {
                    public void run() {
                        String url = configUrl + "?appId=" + appId + "&version=" + config.getVersion() + "&platform=" + platform;
                        try {
                            downloadConfigAndUpdate(url, application);
                        } catch (IOException e) {
                            //try to http
                            Log.e(TAG, "can't get remote config from https server."+url, e);
                            // Only an IOException from the fetch reaches this fallback; parse
                            // failures are handled inside downloadConfigAndUpdate.
                            String httpUrl = getRemoteUrl_http(application);
                            if (!TextUtils.isEmpty(httpUrl)) {
                                url = httpUrl + "?appId=" + appId + "&version=" + config.getVersion() + "&platform=" + platform;

                                try {
                                    downloadConfigAndUpdate(url, application);
                                } catch (IOException e1) {
                                    Log.e(TAG, "Unable to get  remote config from " + url, e1);
                                }
                            }
                        }
                    }
                };
            }
        }, 0L, CHECK_PERIOD, false);

        appTaskManager.addApplicationEventListener();
        appTaskManager.schdule();
    }

    /**
     * A missing or unparsable stored copy is skipped, leaving only the bundled raw resource, which
     * must be non-empty or a GspException is thrown. The stored copy wins only with a strictly
     * higher version: stored 5 against bundled 3 returns the stored one, while stored 3 against
     * bundled 3 returns the bundled one.
     */
    private T getLocalConfig(Application application) throws GspException {
        T localConfig = null;
        try {
            String configContents = GspLocalStorage.getStringValueByKey(application, getStorageKey());

            if (!TextUtils.isEmpty(configContents)) {
                localConfig = parse(configContents);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to parse local config in local settings", e);
        }

        try {
            String config = ContextUtils.getResDataToString(application, getResKey());
            if (TextUtils.isEmpty(config)) {
                throw new GspException("Unable to find correct apk config");
            }
            T origin = parse(config);
            if (localConfig != null && localConfig.getVersion() > origin.getVersion()) {
                return localConfig;
            }
            return origin;
        } catch (IOException e) {
            Log.e(TAG, "Unable to read raw config in apk", e);
            throw new GspException("Unable to read raw config in apk");
        }
    }

    protected abstract T parse(String configContents) throws GspFormatException;

    protected abstract String getRemoteUrl(Context context);

    protected abstract String getRemoteUrl_http(Context context);

    protected abstract int getResKey();

    protected abstract GspLocalStorage.KEY getStorageKey();

    /**
     * Joins language and country with an underscore, so "en" and "US" give "en_US"; subclasses
     * append it to keys for locale-specific values.
     */
    protected static String getLocale() {
        return GspMetaInfo.getInstance().getLanguage() + "_" + GspMetaInfo.getInstance().getCountry();
    }

    public void addListener(ConfigListener listener) {
        listeners.add(listener);
    }

    /**
     * Fetch errors propagate as IOException so the caller can retry over plain HTTP, while parse
     * errors are logged and swallowed, and a null result leaves config unchanged. On success the
     * raw text is saved under getStorageKey, so getLocalConfig can prefer it at the next start,
     * and each listener then gets the new object in queue order.
     */
    protected void downloadConfigAndUpdate(String url, Context context) throws IOException {
        Log.d(TAG, "get config from " + url);
        String configContents = stringFromUrl(url);
        try {
            T config = parse(configContents);
            if (config != null) {
                this.config = config;
                GspLocalStorage.setStringValueByKey(context, getStorageKey(), configContents);
                for (ConfigListener listener : listeners) {
                    listener.onConfigChanged(config);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to or parse remote config from " + url, e);
        }
    }

    protected String stringFromUrl(String url) throws IOException {
        String configContents = HttpUtils.stringFromUrl(url);
        Log.d(TAG, "get config from result : " + configContents);
        return configContents;
    }

    public interface ConfigListener<T> {
        void onConfigChanged(T configuration);
    }

}
