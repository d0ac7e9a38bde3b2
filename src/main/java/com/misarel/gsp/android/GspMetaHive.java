/*
 * Keeps the current game user's id, role, zone, server and level in memory. User id and level are
 * also saved to GspLocalStorage. The *InStorage getters fall back to those saved values while the
 * field is null, such as after a restart before any setter runs. Setting the user id also
 * registers it with GspNotificationAgent when a notification token was stored earlier.
 */
package com.misarel.gsp.android;

import android.app.Application;
import android.util.Log;

import com.misarel.gsp.android.config.GspResConfig;
import com.misarel.gsp.android.notification.GspNotificationAgent;

/**
 * Holds the game user information of the environment,
 * such as user id, zone, server, role and level.
 */
public class GspMetaHive{

	/**
	 * Taken from environment.getApplication() at construction, so under GspEnvironment it is that
	 * class's appContext field.
	 */
	private Application context = null;
	private String gspAppId;
	private String gameUserId;
	private String gameZoneId;
	private String gameServerId;
	private String gameServerName;
	private String gameRoleId;
	private String gameRoleName;
	private String gameLevel;

	public GspMetaHive(BasicEnvironment environment,String gspAppId) {
		context = environment.getApplication();
		this.gspAppId = gspAppId;
	}
    
    public static GspMetaHive getInstance(){
        return BasicEnvironment.getInstance().getMetaHive();
    }
	/**
	 * @return the gameLevel
	 */

	public String getGameLevel() {
	    return gameLevel;
	}

	public String getGameLevelInStorage() {
		if(gameLevel != null){
			return gameLevel;
		}
		// The null default means a level that was never saved comes back as null.
		return GspLocalStorage.getStringValueByKey(context, GspLocalStorage.KEY.metahive_game_level, null);
	}

	/**
	 * @return the gameRoleId
	 */
	public String getGameRoleId() {
		return gameRoleId;
	}
	public String getGameRoleName(){
		return gameRoleName;
	}
	
	public String getGameServerId() {
		return gameServerId;
	}
	
	public String getGameServerName(){
		return gameServerName;
	}

	/**
	 * @return the userId
	 */
	public String getGameUserId() {
		return gameUserId;
	}


	/**
	 * @return the userId
	 */
	public String getGameUserIdInStorage() {
		if(gameUserId != null){
			return gameUserId;
		}
		return GspLocalStorage.getStringValueByKey(context, GspLocalStorage.KEY.metahive_game_userid, null);
	}
	
	public String getGameZoneId() {
		return gameZoneId;
	}
	
	public String getGspAppId() {
		return gspAppId;
	}
	
	/**
	 * @param gameLevel the game level to set
	 */
	public void setGameLevel(String gameLevel) {
		GspLocalStorage.setStringValueByKey(context, GspLocalStorage.KEY.metahive_game_level, gameLevel);
		this.gameLevel = gameLevel;
	}
	
	/**
	 * Memory only; these three values are not saved to storage.
	 */
	public void setGameServer(String gameZoneId, String gameServerId, String gameServerName) {
		this.gameServerName = gameServerName;
		this.gameServerId = gameServerId;
		this.gameZoneId = gameZoneId;
	}
	
	public void setGameUserId(String gameUserId,String gameRoleName){
		this.gameUserId = gameUserId;
		this.gameRoleName = gameRoleName;
		GspLocalStorage.setStringValueByKey(context, GspLocalStorage.KEY.metahive_game_userid, gameUserId);
		// The null default lets a missing token be told apart from a stored one; without a token,
		// registration is skipped.
		String token = GspLocalStorage.getStringValueByKey(context, GspLocalStorage.KEY.gcm_notification_token, null);
        if(token != null){
            Log.i("GcmNotification", "token is get from localstorage");
            String gspAppId = GspResConfig.getGspAppId(context);
            String notificationKey = GspResConfig.getNotificationKey(context);
            String notificationPushUrl = GspResConfig.getNotificationPushUrl(context);
            // Registration uses the push URL, app id and key read from GspResConfig, not the
            // gspAppId field passed to the constructor.
            GspNotificationAgent.getInstance().registerGsp(notificationPushUrl, gspAppId, gameUserId, token, notificationKey);
        }
	}

	public void setGameUserId(String gameUserId, String gameZoneId, String gameServerId, String gameServerName, String gameRoleId, String gameRoleName) {
		// Delegating first means storage and notification registration happen before zone, server
		// and role id are updated; both steps set gameRoleName to the same value.
		setGameUserId(gameUserId, gameRoleName);
		this.gameZoneId = gameZoneId;
		this.gameServerId = gameServerId;
		this.gameServerName = gameServerName;
		this.gameRoleId = gameRoleId;
		this.gameRoleName = gameRoleName;
	}
}
