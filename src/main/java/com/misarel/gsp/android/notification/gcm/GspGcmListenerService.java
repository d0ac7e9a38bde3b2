/*
 * Receives push messages and decides whether to pass them on. When the app's own screen is in
 * front and the device is not locked, the message is dropped; otherwise its data payload goes to
 * GspNotificationAgent. The foreground check takes one of two paths by API level: the top running
 * task before Lollipop, and a reflected process state from Lollipop on. Both paths use the lock
 * state that is read first.
 */
package com.misarel.gsp.android.notification.gcm;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.misarel.gsp.android.notification.GspNotificationAgent;

import java.lang.reflect.Field;
import java.util.List;

public class GspGcmListenerService extends FirebaseMessagingService {
	 @Override
	    public void onMessageReceived(RemoteMessage message) {
		 KeyguardManager km = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
		 // This is read once up front; while it is true neither foreground check returns early, so
		 // messages that arrive on a locked screen are always passed on.
		 boolean inKeyguardRestrictedInputMode = km.inKeyguardRestrictedInputMode();
		 
		 ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
	        
		 // 应用在前台且未锁屏时不处理推送消息
		 if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
	            Log.i("GcmNotification","app is running....");
	            // Only the single topmost task is requested, so the check is whether this package
	            // owns the activity currently in front.
	            List<ActivityManager.RunningTaskInfo>  runningTaskInfos = activityManager.getRunningTasks(1);
	            if (runningTaskInfos != null && runningTaskInfos.size()>0) {
	               if(runningTaskInfos.get(0).topActivity.getPackageName().equals(this.getApplicationInfo().packageName)){
	            	   if(!inKeyguardRestrictedInputMode){
	            		   Log.i("GcmNotification","app is running, stop poll notification msg");
	            		   return;
	            	   }	                   
	               }
	            }	            
	        }else{
	        	 Field processStateField  = null;
	        	try {
		        	 // processState is read by reflection. If the lookup fails the field stays
		        	 // null, getInt below throws into the catch, state stays null, and the message
		        	 // is passed on.
		        	 processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
				} catch (Exception e) {}
	        	 List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
	        	 Log.i("GcmNotification","appList.size="+appList.size());
	        	 for (ActivityManager.RunningAppProcessInfo app : appList) {
					Log.i("GcmNotification","app.importance="+app.importance);
	        		 if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	        			 Log.i("GcmNotification","app.importance="+app.importance);
	        		        Integer state = null;
	        		        try {
	        		            state = processStateField.getInt(app);
	        		        }
	        		        catch (Exception e) {
	        		        	Log.e("GcmNotification",e.getMessage(),e);
	        		        }
	        		        // Only a process of foreground importance whose process state equals 2
	        		        // and whose name equals the package name exactly counts as the app
	        		        // being in front.
	        		        if (state != null && state == 2) {
	        		            if(app.processName.equals(this.getApplicationInfo().packageName))
	        		            	if(!inKeyguardRestrictedInputMode){
	        		            		Log.i("GcmNotification","app is running........");
	        		            		return;
	        		            	}
	        		            	
	        		        }
	        		    }
				}
	        	
	        }
		 
	        String from = message.getFrom();
	        Log.i("GcmNotification", "From: " + from);
	        if (message.getData().size() > 0) {
	            Log.i("GcmNotification", "Message data payload: " + message.getData());
	        }

	        if(message.getNotification()!=null){
	        	Log.i("GcmNotification", "Message Notification Body: " + message.getNotification().getBody());
	        }
	        // Only the data map is handed on; the notification part is only logged above.
	        GspNotificationAgent.getInstance().handleNotification(this.getApplicationContext(), message.getData());
		 
	 }
}
