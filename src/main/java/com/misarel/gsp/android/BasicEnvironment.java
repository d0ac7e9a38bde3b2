/*
 * Process-wide holder of the SDK's core objects, reached through the static instance. create
 * builds it once, and init wires the Application, GspMetaInfo, ApplicationLifeCycle (API 14+),
 * GspMetaHive and GspDcAgent in that order. getInstance throws until create has run.
 * changeGameUserId forwards user data into the GspMetaHive that init built.
 */
package com.misarel.gsp.android;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.misarel.gsp.android.dc.GspDcAgent;
import com.misarel.gsp.android.dc.model.DcServerNode;
import com.misarel.gsp.android.exception.GspException;

/**
 * Base environment; GspEnvironment builds on it with more features.
 */
public class BasicEnvironment {
    protected static final String TAG = "Environment";

    /**
     * Shared with subclasses; GspEnvironment.create assigns it too, so whichever create runs first
     * owns the slot and the other then throws.
     */
    protected static BasicEnvironment instance = null;
    private ApplicationLifeCycle applicationLifeCycle;
    private GspMetaHive metaHive;
    private GspDcAgent dcAgent;
    private Application application;
    private GspMetaInfo metaInfo;

    protected BasicEnvironment() {
    }

    public static BasicEnvironment create(final Application application,
                                          final DcServerNode dcServerNode,
                                          final String dcUniqueKey,
                                          final String dcPlatform,
                                          final String dcSubPlatform) throws GspException {
        // Delegates with "" as gspAppId and null zone id, server id and server name.
        return create(application, "", dcServerNode, dcUniqueKey, dcPlatform, dcSubPlatform, null, null, null);
    }

    public static BasicEnvironment getInstance() {
        if (instance == null) {
            throw new RuntimeException("Environment has not been initialize yet");
        }
        return instance;
    }

    /**
     * Rejects a null or empty user id with GspException before anything is stored; otherwise hands
     * all six values to GspMetaHive, which persists the user id. Needs init to have run, since
     * metaHive is null before that.
     */
    public void changeGameUserId(String gameUserId, String gameZoneId, String gameServerId, String gameServerName, String gameRoleId, String gameRoleName)
            throws GspException {
        if (TextUtils.isEmpty(gameUserId)) {
            throw new GspException("the input param gameUserId is null");
        }
        Log.i(TAG, "game userId set to: " + gameUserId);
        // save key into manager
        metaHive.setGameUserId(gameUserId, gameZoneId, gameServerId, gameServerName, gameRoleId, gameRoleName);
    }

    public Application getApplication() {
        return application;
    }

    public ApplicationLifeCycle getApplicationLifeCycle() {
        return applicationLifeCycle;
    }

    public GspDcAgent getDcAgent() {
        return dcAgent;
    }

    public GspMetaHive getMetaHive() {
        return metaHive;
    }
    
    public GspMetaInfo getMetaInfo() {
        return metaInfo;
    }

    /**
     * The application field must be set first, because ApplicationLifeCycle and GspMetaHive call
     * getApplication() on this environment in their constructors.
     */
    protected void init(final Application theApplication, String gspAppId,
                        final DcServerNode dcServerNode,
                        final String dcUniqueKey,
                        final String dcPlatform,
                        final String dcSubPlatform,
                        String gameZoneId,
                        String gameServerId,
                        String gameServerName
    ) {
        Log.d(TAG, ">>>>> Begin init Gsp Service ");
        PerformanceCounter.getInstance().add("GspEnvironment start create");
        this.application = theApplication;
        metaInfo = new GspMetaInfo(this);
        PerformanceCounter.getInstance().add("GspMetaInfo created");
        // Below API 14 applicationLifeCycle stays null, so getApplicationLifeCycle and
        // ApplicationLifeCycle.getInstance return null there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            applicationLifeCycle = new ApplicationLifeCycle(this);
        }
        metaHive = new GspMetaHive(this, gspAppId);
        // Zone, server id and server name start from the create arguments; the six-argument
        // changeGameUserId can replace them later.
        metaHive.setGameServer(gameZoneId, gameServerId, gameServerName);
        dcAgent = new GspDcAgent(this, dcServerNode, dcUniqueKey, dcPlatform, dcSubPlatform);
        PerformanceCounter.getInstance().add("GspDcAgent created");
    }

    public static BasicEnvironment create(final Application application,
                                          String gspAppId,
                                          final DcServerNode dcServerNode,
                                          final String dcUniqueKey,
                                          final String dcPlatform,
                                          final String dcSubPlatform,
                                          String gameZoneId,
                                          String gameServerId,
                                          String gameServerName) throws GspException {
        if (instance != null) {
            throw new GspException("Environment has been initialize twice");
        }
        // The instance is assigned before init runs, so code reached from init that calls
        // getInstance finds this object instead of throwing.
        instance = new BasicEnvironment();
        instance.init(application, gspAppId, dcServerNode, dcUniqueKey, dcPlatform, dcSubPlatform, gameZoneId, gameServerId, gameServerName);
        return instance;
    }

    /**
     * Older variant: throws IllegalArgumentException instead of GspException and stores only the
     * user id and role name, leaving zone, server and role id unchanged.
     */
    @Deprecated
    public void changeGameUserId(String gameUserId, String gameRoleName) {
        if (TextUtils.isEmpty(gameUserId)) {
            throw new IllegalArgumentException("the input param gameUserId is null");
        }
        Log.i(TAG, "game userId set to: " + gameUserId);
        // save key into manager
        metaHive.setGameUserId(gameUserId, gameRoleName);
    }
}
