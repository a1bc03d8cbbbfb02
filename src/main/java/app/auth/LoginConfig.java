/*
 * Collects login options through a chainable builder and copies them into a LoginConfig, whose
 * listener and skipAuth flag LoginProvider.startLogin reads. Each setter stores its argument and
 * returns the builder; build copies all six fields into a new config.
 */
package app.auth;

import java.util.ArrayList;
import java.util.List;

public class LoginConfig {
    
    /** Login mode */
    public int mode;
    /** Login result listener */
    public LoginListener listener;
    /** Whether to use silent login */
    public boolean silent;
    /** Source */
    public String source;
    /** Requested scopes */
    public List<String> scopes;
    /** Skip authorization step */
    public boolean skipAuth;
    
    /**
     * The scopes list is assigned by reference, so every config built from one builder shares its
     * list, and later changes to it show in all of them.
     */
    public LoginConfig(LoginConfigBuilder builder) {
        this.mode = builder.mode;
        this.listener = builder.listener;
        this.silent = builder.silent;
        this.source = builder.source;
        this.scopes = builder.scopes;
        this.skipAuth = builder.skipAuth;
    }
    
    public static final class LoginConfigBuilder {
        
        public int mode;
        public LoginListener listener;
        public boolean silent;
        /**
         * These defaults give non-null source and scopes when the setters aren't called; mode is
         * 0, listener null, flags false. The setters can still store null.
         */
        public String source = "";
        public List<String> scopes = new ArrayList<>();
        public boolean skipAuth;
        
        public LoginConfigBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }
        
        public LoginConfigBuilder setListener(LoginListener listener) {
            this.listener = listener;
            return this;
        }
        
        public LoginConfigBuilder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }
        
        /**
         * Set source
         */
        public LoginConfigBuilder setSource(String source) {
            this.source = source;
            return this;
        }
        
        /**
         * Set scopes
         */
        public LoginConfigBuilder setScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }
        
        /**
         * Skip authorization step
         */
        public LoginConfigBuilder setSkipAuth(boolean skipAuth) {
            this.skipAuth = skipAuth;
            return this;
        }
        
        /**
         * Can be called repeatedly; each result holds the builder's values at that moment but
         * shares the same scopes list.
         */
        public LoginConfig build() {
            return new LoginConfig(this);
        }
    }
}
