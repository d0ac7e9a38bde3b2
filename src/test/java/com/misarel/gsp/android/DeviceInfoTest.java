/*
 * Robolectric tests of device and package details. They cover GspMetaInfo's resolution and screen
 * size, the comment read from a written APK's end record and split into fields, GetDeviceId and
 * SimplePreferences persistence, the MAC address through GSPAPI, AppTaskManager pausing in the
 * background and resuming, and PerformanceCounter logging. writeZip builds temp APKs, and
 * metaInfoForApkComment points the app's sourceDir at one before creating a GspMetaInfo.
 */
package com.misarel.gsp.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.vallelor.gspapi.GSPAPI;
import com.vallelor.gspapi.GetDeviceId;
import com.vallelor.gspapi.SimplePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends GspHost {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void resolutionPutsTheLongerSideFirst() {
        GspMetaInfo info = GspMetaInfo.getInstance();
        assertEquals("1920*1080", info.getResolution());
        assertEquals("4.6", info.getClientsize());

        // Landscape makes the width 1920, yet a fresh GspMetaInfo still reports "1920*1080", so
        // the order does not follow orientation.
        RuntimeEnvironment.setQualifiers("+land"); assertEquals(1920, app().getResources().getDisplayMetrics().widthPixels);
        assertEquals("1920*1080", new GspMetaInfo(BasicEnvironment.getInstance()).getResolution());
    }

    @Test
    public void zipCommentIsReadFromTheEndRecord() throws Exception {
        // The end record is 22 fixed bytes plus this 13-byte comment, 35 bytes in all.
        File zip = writeZip("hello comment");
        GspMetaInfo info = GspMetaInfo.getInstance();
        assertEquals("hello comment", info.getZipComment(zip.getPath(), 2048));
        // 60 bytes cover those 35 and 20 do not, which fits a search limited to the file's last n
        // bytes; the 20-byte case is expected to give null.
        assertEquals("hello comment", info.getZipComment(zip.getPath(), 60));
        assertNull(info.getZipComment(zip.getPath(), 20));
        // A null comment is written with zero length and read back as "", not null.
        assertEquals("", info.getZipComment(writeZip(null).getPath(), 2048));
    }

    @Test
    public void apkCommentFieldsDropBadFields() throws Exception {
        // The fields sit in parentheses, separated by '|'; the first three are channel, platform
        // and sub-platform.
        GspMetaInfo info = metaInfoForApkComment("(ch1|google|sub-1)");
        assertEquals("ch1", info.getApkCommentChannelId());
        assertEquals("google", info.getApkCommentPlatform());
        assertEquals("sub-1", info.getApkCommentSubPlatform());

        // A new char array is all '\0', so replacing that gives 101 'x' characters.
        String longField = new String(new char[101]).replace('\0', 'x');
        // Twelve fields go in and eleven slots come out. The 101-character field and slot 10 are
        // expected to be null, while the short fields keep their text.
        info = metaInfoForApkComment("(ch1|" + longField + "|s|3|4|5|6|7|8|9|10|11)");
        String[] fields = info.getApkCommentFields();
        assertEquals(11, fields.length);
        assertEquals("ch1", fields[0]);
        assertNull(fields[1]);
        assertEquals("s", fields[2]);
        assertNull(fields[10]);

        // A space inside one field is expected to void the whole comment: no fields and a null
        // channel id.
        info = metaInfoForApkComment("(ch1|bad field)");
        assertEquals(0, info.getApkCommentFields().length);
        assertNull(info.getApkCommentChannelId());
    }

    @Test
    public void deviceIdIsMadeOnceAndReadBack() {
        String id = GetDeviceId.getDeviceId(app());
        // The first call makes 32 lower-case hex characters, and later calls return the same id
        // until saveDeviceID replaces it.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, GetDeviceId.getDeviceId(app()));
        GetDeviceId.saveDeviceID("stored-id", app());
        assertEquals("stored-id", GetDeviceId.getDeviceId(app()));
    }

    @Test
    public void simplePreferencesStoreValues() {
        // An unset key reads as "".
        assertEquals("", SimplePreferences.getValue("k", app()));
        SimplePreferences.setValue("k", "v", app());
        assertEquals("v", SimplePreferences.getValue("k", app()));
    }

    @Test
    public void macAddressComesFromTheGameActivityWifi() {
        // The game is launched first, because the MAC is expected to be read through the game
        // activity.
        launchGame();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("aa:bb:cc:dd:ee:ff", GSPAPI.getMacAddr());
    }

    @Test
    public void taskStopsInBackgroundAndStartsOnResume() {
        final List<TimerTask> tasks = new ArrayList<>();
        final int[] runs = {0};
        Timer timer = new Timer(true);
        // The factory makes a new counting TimerTask on each call. The delay and period are one
        // hour, so no task fires on its own during the test.
        AppTaskManager manager = new AppTaskManager(timer, () -> {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runs[0]++;
                }
            };
            tasks.add(task);
            return task;
        }, 3600000, 3600000, true);
        manager.addApplicationEventListener();
        launchGame();
        manager.schdule();
        // A second schdule is expected to reuse the scheduled task, leaving exactly one made.
        manager.schdule();
        assertEquals(1, tasks.size());

        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // After going to the background the task is expected to have run once. cancel returning
        // false shows it was already cancelled.
        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertEquals(1, runs[0]);
        assertFalse("cancelled", tasks.get(0).cancel());

        launchGame();
        // Two resumes are expected to make just one new task. cancel returning true shows it was
        // still scheduled.
        launchGame();
        assertEquals(2, tasks.size());
        assertTrue("scheduled", tasks.get(1).cancel());
        // The daemon timer is stopped so its thread does not outlive the test.
        timer.cancel();
    }

    @Test
    public void performanceCounterLogsStepsOnlyWhenEnabled() {
        PerformanceCounter counter = PerformanceCounter.getInstance();
        counter.reset();
        // Steps added while the counter is disabled are expected to leave no trace in the dump.
        counter.add("off");
        counter.setEnabled(true);
        try {
            counter.add("a");
            counter.add("b");
            // Clearing the log keeps only the dump's lines for the assert below.
            ShadowLog.clear();
            counter.dump();
        } finally {
            // The singleton's state is restored even if the block throws, so later tests see a
            // disabled, empty counter.
            counter.setEnabled(false);
            counter.reset();
        }
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PerformanceCounter")) {
            // Millisecond counts vary from run to run, so they are masked as N.
            lines.add(item.msg.replaceAll("\\d+ ms", "N ms"));
        }
        assertArrayEquals(new String[] {"From 'a' to 'b', cost N ms", "Total cost: N ms"}, lines.toArray());
    }

    private GspMetaInfo metaInfoForApkComment(String fields) throws Exception {
        // URL-safe Base64 without line wrapping, the alphabet webSafeBase64DecodeToString decodes.
        String comment = Base64.encodeToString(fields.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        // A GspMetaInfo created after this reads its comment from the temp APK.
        app().getApplicationInfo().sourceDir = writeZip(comment).getPath();
        GspMetaInfo info = new GspMetaInfo(BasicEnvironment.getInstance());
        assertEquals(comment, info.getApkComment());
        return info;
    }

    private File writeZip(String comment) throws Exception {
        File file = File.createTempFile("game", ".apk");
        file.deleteOnExit();
        // Closing the zip writes the central directory and the end record that carries the
        // comment.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
            zip.setComment(comment);
        }
        return file;
    }
}
