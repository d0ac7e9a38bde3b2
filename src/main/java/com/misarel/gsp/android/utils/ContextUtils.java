/*
 * Static helpers around an Android Context. They run an AsyncTask on the shared thread pool where
 * the platform allows it, read a raw resource whole as bytes or as UTF-8 text, and look up a
 * resource id by type and name in the app's own package.
 */
package com.misarel.gsp.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class ContextUtils {
    /**
     * Shared by getResDataToString, which decodes resource bytes as UTF-8.
     */
    private static Charset utf8 = Charset.forName("UTF-8");
    @SuppressLint("NewApi")
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeTask(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // From Honeycomb on, plain execute() runs tasks one at a time, so the pool executor is
        // named to let tasks run side by side; older levels take execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return task.execute(params);
        }
    }

    public static byte[] getResData(Context context, int id) throws IOException {
        final InputStream stream = context.getResources().openRawResource(id);
        // The buffer is sized from available() and filled by a single read, so the whole resource
        // is expected to arrive at once.
        final byte [] data = new byte[stream.available()];
        stream.read(data);
        stream.close();
        
        return data;
    }
    
    public static String getResDataToString(Context context, int id) throws IOException {
        final byte [] data = getResData(context, id);
        return new String(data, ContextUtils.utf8);
    }
    
    public static int getResIdByString(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists, so callers must
        // treat 0 as "not found".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
