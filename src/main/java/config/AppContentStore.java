package config;

import app.config3.PreferenceHelper;

/**
 * Keeps the last released app content (the privacy text the server sent) across launches.
 */
public final class AppContentStore {

    public static final String KEY_APP_CONTENT = "sp_key_app_content_release";

    private AppContentStore() {
    }

    public static void saveContent(String content) {
        PreferenceHelper.putString(KEY_APP_CONTENT, content);
    }
}
