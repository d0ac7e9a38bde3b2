/*
 * Routes login requests to one of several pluggable login back ends named in the resource config,
 * and forwards their results to the bridge callback. init reads the configured platform names,
 * creates each named class by reflection, initialises it with a callback bound to that name, and
 * stores it by name; it has to run before any login call. A login goes to a named platform or,
 * with no name, to the remembered platform, the only configured one, or a choice dialog with a
 * button for each platform. The chosen platform and its name sit in shared fields, and the isLogin
 * flag, set by the platform callbacks on login and logout success, makes each login entry method
 * refuse while a user is logged in.
 */
package com.misarel.gsp.android.he;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.misarel.gsp.android.R;
import com.misarel.gsp.android.bridge.GspBridge;
import com.misarel.gsp.android.config.GspResConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GspBridgeForHe extends GspBridge {
    private static final String TAG= "GspBridgeForHe";
    private boolean isLogin;
    private Map<String, LoginPlatform> loginPlatformMap;
    private LoginPlatform currentLoginPlatform;
    private String currentLoginPlatformName;
    /**
     * Builds a callback that knows which platform name it serves, so a successful login can be
     * tagged with that name; every other event except token refresh is forwarded unchanged to
     * gspBridgeCallback.
     */
    LoginPlatform.LoginPlatformCallback createLoginPlatformCallback(final String platformName) {
        return new LoginPlatform.LoginPlatformCallback() {
            @Override
            public void onLoginAbort() {
                gspBridgeCallback.onLoginAbort();
            }

            @Override
            public void onLoginFailure() {
                gspBridgeCallback.onLoginFailure();
            }

            @Override
            public void onLoginSuccess(String userID, String token, String userName) {
                // Set before forwarding, so a login request made from inside the success handler
                // is already refused.
                isLogin= true;
                // The user id is prefixed only when present, so a null stays null. For
                // example, with platform "p" and "123" the result is "p:123".
                if(userID!= null) {
                    userID = platformName + ":" + userID;
                }
                // The token is always prefixed, so a null here becomes "p:null".
                token= platformName+":"+token;
                gspBridgeCallback.onLoginSuccess(userID, token, userName);
            }

            @Override
            public void onLogoutFailure() {
                gspBridgeCallback.onLogoutFailure();
            }

            @Override
            public void onLogoutSuccess() {
                isLogin= false;
                gspBridgeCallback.onLogoutSuccess();
            }

            @Override
            public void onRefreshToken(String newId, String newToken, String newUserName) {
                // Token refresh is not supported here: a platform that reports one gets a
                // NoSuchMethodError thrown back into its own call.
                throw new NoSuchMethodError("Unsupport onRefreshToken on HE platform");
            }
        };
    }

    @Override
    protected void exitInUIThread() {
        // No exit flow runs here; the exit request is reported straight back through onNoSDKExit.
        gspBridgeCallback.onNoSDKExit();
    }

    public String getCurrentLoginPlatformName() {
        return currentLoginPlatformName;
    }

    @Override
    public void init() {
        // An empty platform list aborts init with a RuntimeException, as does the catch below for
        // any platform whose class fails, so a completed init leaves a map with at least one
        // entry.
        String[] platforms= GspResConfig.getHeLoginPlatforms(activity);
        if(platforms.length== 0) {
            Log.e(TAG, "No login platforms");
            throw new RuntimeException("msg");
        }
        // Keyed by platform name; a name listed twice would keep only the instance created last.
        loginPlatformMap= new HashMap<String, LoginPlatform>(platforms.length);
        for(String platform: platforms) {
            String platformClassName= GspResConfig.getHeLoginPlatformClassName(activity, platform);
            try {
                // The class must be loadable by this name, have a no-argument constructor usable
                // by newInstance and implement LoginPlatform; any failure here, or in its init, is
                // turned into a RuntimeException by the catch.
                Class<?> clazz= Class.forName(platformClassName);
                LoginPlatform loginPlatform= (LoginPlatform) clazz.newInstance();
                loginPlatform.init(activity, createLoginPlatformCallback(platform));
                loginPlatformMap.put(platform, loginPlatform);
            } catch (Exception e) {
                Log.e(TAG, String.format("Unable to find login platform:%s for class:%s", platform,
                        platformClassName));
                throw new RuntimeException("msg");
            }
        }
        isLogin= false;
    }

    @Override
    public void login(String platform) {
        // A second login is answered with onLoginFailure instead of being ignored, so the caller
        // always gets a result.
        if(isLogin) {
            Log.e(TAG, String.format("User has login into platform:%s, please logout first",
                    currentLoginPlatformName));
            gspBridgeCallback.onLoginFailure();
            return;
        }
        LoginPlatform loginPlatform= loginPlatformMap.get(platform);
        if(loginPlatform== null) {
            Log.e(TAG, String.format("Unable to find platform:%s", platform));
            gspBridgeCallback.onLoginFailure();
            return;
        }
        // The choice is stored before the platform login is posted to the UI thread, so a later
        // login without a name reuses this platform even if this attempt fails.
        currentLoginPlatform= loginPlatform;
        currentLoginPlatformName= platform;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentLoginPlatform.login();
            }
        });
    }

    @Override
    protected void loginInUIThread() {
        if(isLogin) {
            Log.e(TAG, String.format("User has login into platform:%s, please logout first",
                    currentLoginPlatformName));
            gspBridgeCallback.onLoginFailure();
            return;
        }
        // Once any platform has been chosen, later logins without a name go straight back to it
        // without showing the dialog again.
        if(currentLoginPlatform!= null) {
            currentLoginPlatform.login();
        } else {
            // With one configured platform it is used without asking; for example, a list holding
            // only "p" logs in to "p" directly. With two or more, the dialog records the choice
            // only when a button is clicked.
            if(loginPlatformMap.size()== 1) {
                Iterator<Map.Entry<String,LoginPlatform>> iterator=
                        loginPlatformMap.entrySet().iterator();
                if(iterator.hasNext()) {
                    Map.Entry<String, LoginPlatform> entry= iterator.next();
                    currentLoginPlatform= entry.getValue();
                    currentLoginPlatformName= entry.getKey();
                    currentLoginPlatform.login();
                    return;
                }
            } else {
                showChoosePlatformDialog();
            }
        }
    }


    /**
     * Buttons follow the order of the resource config rather than map order, each showing the
     * platform's display name and icon; a click records that platform as current and starts its
     * login.
     */
    protected void showChoosePlatformDialog() {
        String[] heLoginPlatforms= GspResConfig.getHeLoginPlatforms(activity);
        List<ButtonInfo> buttonInfoList= new ArrayList<ButtonInfo>(heLoginPlatforms.length);
        for(final String platformName: heLoginPlatforms) {
            // Looked up by the same names init used, so each name maps to the instance created
            // there.
            final LoginPlatform platform= loginPlatformMap.get(platformName);
            String displayName= platform.getDisplayName();
            int iconResId= platform.getIconResId();
            ButtonInfo buttonInfo= new ButtonInfo(platformName, displayName, iconResId, new Runnable() {
                @Override
                public void run() {
                    currentLoginPlatform= platform;
                    currentLoginPlatformName= platformName;
                    platform.login();
                }
            });
            buttonInfoList.add(buttonInfo);
        }
        // The layout must contain a LinearLayout with id layoutButtons, which ChooseDialog fills
        // with one button per entry.
        Dialog dialog= new ChooseDialog(activity, R.layout.gsp_he_login_platform_choose_dialog,
                buttonInfoList);
        dialog.show();
    }

    /**
     * Builds its content in onCreate, so the button list given to the constructor is read when the
     * dialog is first shown.
     */
    private class ChooseDialog extends Dialog {
        private int resourceId;
        private List<ButtonInfo> buttonInfos;
        public ChooseDialog(Context context, int resourceId, List<ButtonInfo> buttonInfos) {
            super(context);
            this.resourceId= resourceId;
            this.buttonInfos= buttonInfos;
        }

        private Button createButton(ButtonInfo buttonInfo) {
            Button button= new Button(getContext());
            Drawable background= getContext().getResources().getDrawable(buttonInfo.getIcon());
            // setCompoundDrawables draws with the drawable's own bounds, so the icon is given a
            // fixed 48 by 48 pixel box first.
            background.setBounds(0,0,48,48);
            button.setCompoundDrawables(background, null, null, null);
            button.setText(buttonInfo.getDisplayName());
            return button;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android needs window features requested before content is set, so this has to stay
            // ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(resourceId);
            LinearLayout rootView= (LinearLayout) findViewById(R.id.layoutButtons);
            for(ButtonInfo info: buttonInfos) {
                final Runnable runnable= info.getOnClickHandler();
                Button button= createButton(info);
                // The platform name is kept as the tag so a button can be matched back to its
                // platform.
                button.setTag(info.getName());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the handler runs, so it is gone before the
                        // platform's login screen appears, and it stays closed whatever the login
                        // result.
                        dismiss();
                        runnable.run();
                    }
                });
                rootView.addView(button);
            }
        }
    }

    /**
     * Holds one dialog button: the name becomes the button tag, the display name and drawable
     * resource id form its face, and the handler runs on click.
     */
    public static class ButtonInfo {
        private String name;
        private String displayName;
        private int icon;
        private Runnable onClickHandler;

        public ButtonInfo(String name, String displayName, int icon, Runnable onClickHandler) {
            this.name = name;
            this.displayName = displayName;
            this.icon = icon;
            this.onClickHandler = onClickHandler;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public Runnable getOnClickHandler() {
            return onClickHandler;
        }
    }

    @Override
    protected void switchAccountInUIThread() {
        // Only logs out of the platform chosen by an earlier login; isLogin is cleared when that
        // platform reports logout success, and a new login must then be requested separately.
        currentLoginPlatform.logout();
    }

    @Override
    protected void loginInUIThread(String platform) {
        if(isLogin) {
            Log.e(TAG, String.format("User has login into platform:%s, please logout first",
                    currentLoginPlatformName));
            gspBridgeCallback.onLoginFailure();
            return;
        }
        // The platform argument is used only while none is chosen; once one is remembered, that
        // platform logs in again and the argument is ignored.
        if(currentLoginPlatform!= null) {
            currentLoginPlatform.login();
        } else {
              // Names not present in the config map are reported as a login failure.
              if(loginPlatformMap.containsKey(platform)) {
                  currentLoginPlatform= loginPlatformMap.get(platform);
                  currentLoginPlatformName= platform;
                  currentLoginPlatform.login();
              } else {
                  Log.e(TAG, String.format("gsp.xml not config the platform:%s, please config first", platform));
                  gspBridgeCallback.onLoginFailure();
              }
        }

    }
}
