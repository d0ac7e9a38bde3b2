/*
 * Resends stored raw referrers as SDK click packages. run loads the referrer array from shared
 * preferences, builds a click package for each entry whose sent flag is 0, and hands it to the
 * click handler. Each entry is marked sent in the array before its package is handed over. The
 * array is written back only if at least one entry was sent, so a later run does not send those
 * entries again.
 */
package com.adjust.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

class ua implements Runnable {
    final SdkClickHandler clickHandler;

    ua(SdkClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void run() {
        IActivityHandler activityHandler = clickHandler.activityHandlerWeakRef.get();
        Context context = activityHandler.getContext();
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        try {
            boolean flagRawReferrerSent = false;
            JSONArray rawReferrerArray = sharedPreferencesManager.getRawReferrerArray();
            for (int index = 0; index < rawReferrerArray.length(); index += 1) {
                JSONArray rawReferrer = rawReferrerArray.getJSONArray(index);
                // index 2 holds the sent flag, 0 the raw referrer, 1 the click time
                int sentStatus = rawReferrer.optInt(2, -1);
                // Only an explicit 0 is sent. Entries flagged 1, already sent, are skipped, and so
                // are entries with no flag, for which optInt gives -1.
                if (sentStatus != 0) {
                    continue;
                }
                String rawRefferer = rawReferrer.optString(0, null);
                long clickTime = rawReferrer.optLong(1, -1L);
                // mark referrer as sent
                rawReferrer.put(2, 1);
                // send
                ActivityPackage clickPackage = PackageFactory.buildReftagSdkClickPackage(rawRefferer, clickTime, activityHandler.getActivityState(), activityHandler.getAdjustConfig(), activityHandler.getDeviceInfo(), activityHandler.getSessionParameters());
                clickHandler.sendSdkClick(clickPackage);
                flagRawReferrerSent = true;
            }
            // Nothing is rewritten when nothing changed. If any entry throws a JSONException, the
            // loop ends in the catch block and the sent marks made so far are not saved.
            if (flagRawReferrerSent) {
                // save the array to update the modifications
                sharedPreferencesManager.saveRawReferrerArray(rawReferrerArray);
            }
        } catch (JSONException e) {
            clickHandler.logger.error("Send saved raw referrers error (%s)", e.getMessage());
        }
    }
}
