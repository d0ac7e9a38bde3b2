package signin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.misarel.gsp.android.config.GspResConfig;
import com.misarel.gsp.android.he.LoginPlatform;

import java.util.UUID;

/**
 * Stand-in for a sign-in service (not rebuilt): each platform signs in one account of this
 * device, made the first time and kept, with a new token each login; logout always succeeds.
 */
public class SignInStandIn implements LoginPlatform {
    private final String name;
    private Activity activity;
    private LoginPlatformCallback callback;

    protected SignInStandIn(String name) {
        this.name = name;
    }

    @Override
    public void init(Activity activity, LoginPlatformCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void login() {
        SharedPreferences accounts = activity.getSharedPreferences("signin_stand_in", Activity.MODE_PRIVATE);
        String account = accounts.getString(name, null);
        if (account == null) {
            account = UUID.randomUUID().toString();
            accounts.edit().putString(name, account).commit();
        }
        Log.i("SignInStandIn", name + " login " + account);
        // Unlike a real Facebook or Google sign-in, no dialog or network call happens: login
        // succeeds at once with the kept device account and a fresh random token.
        callback.onLoginSuccess(account, UUID.randomUUID().toString(), getDisplayName() + " player");
    }

    @Override
    public void logout() {
        Log.i("SignInStandIn", name + " logout");
        callback.onLogoutSuccess();
    }

    @Override
    public String getDisplayName() {
        return GspResConfig.getHeLoginPlatformDisplayName(activity, name);
    }

    @Override
    public int getIconResId() {
        return GspResConfig.getHeLoginPlatformIconId(activity, name);
    }
}
