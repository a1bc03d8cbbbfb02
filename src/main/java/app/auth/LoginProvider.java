package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordeno.vivashow.video.share.ShareCallback;

/**
 * 三方登录渠道
 */
public abstract class LoginProvider {
    
    // Profile field keys
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESS_TOKEN = "accesstoken";
    public static final String KEY_REFRESH_TOKEN = "refreshtoken";
    public static final String KEY_NAME = "name";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_EXPIRED_TIME = "expiredtime";
    public static final String KEY_UPDATE_TIME = "updatetime";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_UNION_ID = "unionid";
    public static final String KEY_EXTRA = "extra";
    
    /** Application context */
    public Context context;
    /** Callback interface */
    public ShareCallback callback;
    /** Login listener */
    public LoginListener listener;
    /** Login configuration */
    public LoginConfig config;
    
    /**
     * Only the application context is kept, so a passed Activity is not retained. context must be
     * non-null.
     */
    public LoginProvider(Context context) {
        this.context = context.getApplicationContext();
    }
    
    /**
     * Set the callback
     */
    public final void setCallback(Context context, ShareCallback callback) {
        // The context argument is not used.
        this.callback = callback;
    }
    
    public void onAttach(Context context) {
        // default implementation
    }
    
    /**
     * Invoke authorization
     */
    public abstract void authorize(Activity activity);
    
    /**
     * Start login flow
     */
    public final void startLogin(Activity activity, LoginConfig config) {
        // config and its listener are stored before the skipAuth check, so they are set even when
        // authorize is not called. config must be non-null.
        this.config = config;
        this.listener = config.listener;
        if (config.skipAuth) {
            return;
        }
        authorize(activity);
    }
    
    /**
     * Perform login
     *
     * @param context  context
     * @param type     expected profile type
     * @param listener listener
     */
    public final void login(Context context, int type, LoginListener listener) {
        // Replaces any listener stored by startLogin.
        this.listener = listener;
        performLogin(context, type);
    }
    
    /**
     * Perform the actual login process
     */
    public abstract void performLogin(Context context, int type);
    
    /**
     * Handle activity result
     */
    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);
    
    /**
     * Check if silent login is supported
     */
    public boolean supportsSilentLogin() {
        // Defaults to false; subclasses that support silent login override it.
        return false;
    }
    
    public void onResume(Activity activity) {
        // default implementation
    }
}
