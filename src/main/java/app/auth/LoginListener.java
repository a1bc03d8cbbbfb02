package app.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * Callbacks for one login flow; every callback carries the login type it reports on.
 */
public interface LoginListener {
    
    /**
     * Login success
     */
    void onLoginSuccess(int type, Bundle profile);
    
    /**
     * Login error
     *
     * @param type login type
     * @param code error code
     * @param desc error description
     */
    void onLoginError(int type, int code, String desc);
    
    /**
     * Login cancelled
     */
    void onLoginCancel(int type);
    
    /**
     * Login start
     */
    void onLoginStart(int type);
    
    /**
     * Create authentication session
     */
    Object createAuthSession(int type, Context context);
}
