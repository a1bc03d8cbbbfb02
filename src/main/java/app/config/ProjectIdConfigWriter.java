/*
 * Runnable that stores one project's settings as JSON under its project id, in an encrypted config
 * read and written through CanvasSizeUtils. The stored text is decrypted with ConfigCipher.key and
 * the project's entry is set on the root object. The whole object is then encrypted and written
 * back, and any failure is only logged.
 */
package app.config;

import android.text.TextUtils;

import org.json.JSONObject;

import app.common.ProjectEntity;
import app.common2.ConfigCipher;
import app.utils.CanvasSizeUtils;
import app.utils.LogUtils;

public class ProjectIdConfigWriter implements Runnable {


    public final ProjectConfigManager configManager;
    public final ProjectEntity projectEntity;
    public final String projectId;


    public ProjectIdConfigWriter(ProjectConfigManager configManager, ProjectEntity projectEntity, String projectId) {
        super();
        this.configManager = configManager;
        this.projectEntity = projectEntity;
        this.projectId = projectId;
    }

    @Override
    public void run() {
        // Adds this project's entry to the stored encrypted config, starting a new one when none can be read
        try {
            String config = CanvasSizeUtils.readConfig();
            boolean configEmpty = TextUtils.isEmpty(config);
            if (configEmpty) {
                JSONObject root = new JSONObject();
                JSONObject projectJson = configManager.toJson(projectEntity);
                root.put(projectId, projectJson);
                String encrypted = ConfigCipher.encrypt(root.toString(), ConfigCipher.key);
                CanvasSizeUtils.writeConfig(encrypted);
            } else {
                String key = ConfigCipher.key;
                // Decryption can yield an empty string, which is handled like a missing config.
                config = ConfigCipher.decrypt(config, key);
                boolean decryptedEmpty = TextUtils.isEmpty(config);
                if (!decryptedEmpty) {
                    // Text that decrypts but is not valid JSON throws here, and nothing is
                    // written.
                    JSONObject root = new JSONObject(config);
                    JSONObject projectJson = configManager.toJson(projectEntity);
                    // put replaces an existing entry for the same project id and leaves other
                    // projects' entries unchanged.
                    root.put(projectId, projectJson);
                    String json = root.toString();
                    String encrypted = ConfigCipher.encrypt(json, key);
                    CanvasSizeUtils.writeConfig(encrypted);
                } else {
                    JSONObject root = new JSONObject();

                    JSONObject projectJson = configManager.toJson(projectEntity);
                    root.put(projectId, projectJson);
                    String encrypted = ConfigCipher.encrypt(root.toString(), ConfigCipher.key);
                    CanvasSizeUtils.writeConfig(encrypted);
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including encryption and write errors, is logged and not rethrown, so
            // the caller of run never sees it.
            LogUtils.error("ConfigEntityManager", "putProjectIdConfigBySP Throwable:" + e.getMessage());
        }
    }
}
