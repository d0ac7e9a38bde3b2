/*
 * Sets up the GSP environment when the application process starts. onCreate creates the
 * GspEnvironment singleton, then loads a schema text from assets into GspDcAgent. A failure to
 * read the asset is only logged, but a GspException during setup ends the process with exit code
 * 1.
 */
package com.vallelor.gspapi;

import android.app.Application;
import android.util.Log;

import com.misarel.gsp.android.GspEnvironment;
import com.misarel.gsp.android.dc.GspDcAgent;
import com.misarel.gsp.android.exception.GspException;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class GSPApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initEnvironment();
    }

    private void initEnvironment() {
        try {
            // 初始化 {@link GspEnvironment} 单例类
            GspEnvironment.create(this);

            // 从 assets 读取 schema 配置并加载到GSP中
            try {
                String dcPropertiesContent = readAsset("colegion_schema_meta_info");
                GspDcAgent.getInstance().updateSchemaContentString(dcPropertiesContent);
            } catch (IOException ex) {
                Log.e("GSPApplication", "Unable to read gts_schema_meta_info", ex);
            }
        } catch (GspException ex) {
            // NOTE: 没有初始化成功，只能退出应用了
            Log.e("GSPApplication", "Unable to init Gsp Environment", ex);
            System.exit(1);
        }
    }

    private String readAsset(String fileName) throws IOException {
        InputStream input = this.getAssets().open(fileName);
        try {
            // Reads the whole stream as text. The finally block closes the stream whether or not
            // reading fails.
            return IOUtils.toString(input);
        } finally {
            IOUtils.closeQuietly(input);
        }
    }
}
