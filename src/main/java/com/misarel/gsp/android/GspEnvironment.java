/*
 * Full SDK environment: extends BasicEnvironment with a GspBridge loaded by reflection, two
 * dynamic config managers and a notification agent. create reads every setting from GspResConfig,
 * runs the base init, then builds the bridge and the managers, each given this environment. After
 * a user id change the bridge's setExtraFunction is called.
 */
package com.misarel.gsp.android;

import android.app.Application;
import android.util.Log;

import com.misarel.gsp.android.bridge.GspBridge;
import com.misarel.gsp.android.config.GspDynamicConfigManager;
import com.misarel.gsp.android.config.GspResConfig;
import com.misarel.gsp.android.config.PaymentDynamicConfigManager;
import com.misarel.gsp.android.exception.GspException;
import com.misarel.gsp.android.notification.GspNotificationAgent;

/**
 * @ClassName: GspEnvironment
 * @Description: The GspEnvironment is the context of GSP-Android SDK and
 *               management all elements in SDK.
 */
public class GspEnvironment extends BasicEnvironment {
    /**
     * Set before super.init because getApplication is overridden to return this field, and the
     * constructors run by the base init read the Application through getApplication.
     */
    private Application appContext;
    private GspBridge bridge;
    private GspNotificationAgent notificationAgent;
    private GspDynamicConfigManager gspDynamicConfigManager;
    private PaymentDynamicConfigManager paymentDynamicConfigManager;

    protected GspEnvironment() {
    }
    
    /**
     * Uses the same once-only guard on the shared instance as BasicEnvironment.create, so calling
     * both create methods in one process throws.
     */
    public static GspEnvironment create(final Application application) throws GspException {
        if (instance != null) {
            throw new GspException("Environment has been initialize twice");
        }
        instance = new GspEnvironment();
        ((GspEnvironment)instance).init(application);
        return (GspEnvironment)instance;
    }

    /**
     * Throws ClassCastException if the environment was made by BasicEnvironment.create, and
     * RuntimeException if none exists yet.
     */
    public static GspEnvironment getInstance(){
        return (GspEnvironment)BasicEnvironment.getInstance();
    }
    
    public void changeGameUserId(String gameUserId, String gameRoleName) {
        super.changeGameUserId(gameUserId, gameRoleName);
        getBridge().setExtraFunction();
    }
    
    @Override
    public Application getApplication() {
        return appContext;
    }

    public GspBridge getBridge() {
        return bridge;
    }

    public GspDynamicConfigManager getGspDynamicConfigManager() {
        return gspDynamicConfigManager;
    }
    
    public GspNotificationAgent getNotificationAgent(){
    	return notificationAgent;
    }
    
    public PaymentDynamicConfigManager getPaymentDynamicConfigManager() {
        return paymentDynamicConfigManager;
    }

    protected void init(Application appContext) throws GspException {
        this.appContext = appContext;
        super.init(appContext, GspResConfig.getGspAppId(appContext),GspResConfig.getDcServerNode(appContext),
        		GspResConfig.getDcUniqueKey(appContext), GspResConfig.getDcPlatform(appContext),GspResConfig.getDcSubPlatform(appContext),
        		GspResConfig.getDefaultZoneId(appContext),GspResConfig.getDefaultServerId(appContext),GspResConfig.getDefaultServerName(appContext));
        String gspBridgeClassName = GspResConfig.getBridgeClassName(appContext);
        try{
        	// The configured class needs a public no-argument constructor and must implement
        	// GspBridge. Any failure, including a cast error, is logged and ends the process with
        	// System.exit(1).
        	bridge = (GspBridge)Class.forName(gspBridgeClassName).newInstance();
        }catch (Exception e){
        	Log.e(TAG, "Unable to init '"+gspBridgeClassName+"' for GspBridge", e);
        	System.exit(1);
        }
        // Each manager is built after the base init and the bridge, so it receives an environment
        // with those parts already set.
        gspDynamicConfigManager = new GspDynamicConfigManager(this);
        PerformanceCounter.getInstance().add("GspDynamicConfigManager created");
        paymentDynamicConfigManager = new PaymentDynamicConfigManager(this);
        PerformanceCounter.getInstance().add("PaymentDynamicConfigManager created");
        notificationAgent = new GspNotificationAgent(this);
        PerformanceCounter.getInstance().add("GspNotificationAgent created");
    }

	public void changeGameUserId(String gameUserId, String gameZoneId,
			String gameServerId, String gameServerName, String gameRoleId,
			String gameRoleName) throws GspException {
		super.changeGameUserId(gameUserId, gameZoneId, gameServerId, gameServerName, gameRoleId, gameRoleName);
        // Same order as the two-argument form: the base stores the user data first, then
        // setExtraFunction is called on the bridge.
        getBridge().setExtraFunction();
	}
}
