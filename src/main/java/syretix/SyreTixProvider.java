/*
 * Reads name/content configuration rows from the content provider at CONTENT_URI into a static
 * map, then builds a SyreTixModel from that map. loadConfigMap queries the provider, keeps only
 * rows where both values are non-empty, and records the outcome in loadStatus. getSetting pulls
 * known keys from the map, parsing the server type, the booleans and a JSON media source, and
 * copies loadStatus into the model's reason. Both results are cached in static fields and never
 * reset, so later calls return the same objects even if the provider's data changes.
 */
package syretix;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.viva_setting.TestMediaSource;
import com.dordeno.mobile.platform.viva_setting.SyreTixModel;

import java.util.HashMap;

public class SyreTixProvider {

    public static final String AUTHORITY = "com.dordeno.jallarix.syretix";
    public static final String CONFIG_PATH = "config";
    public static final Uri CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + CONFIG_PATH);

    public static final String KEY_COUNTRY_NAME = "viva_country_name";
    public static final String KEY_COUNTRY = "viva_country";
    public static final String KEY_IP = "viva_ip";
    public static final String KEY_SERVER_MODE = "viva_servermode";
    public static final String KEY_SERVER_TYPE = "viva_server_type";
    public static final String KEY_LOGGER_ENABLE = "viva_logger_enable";
    public static final String KEY_MEDIA_SOURCE = "viva_media_source";
    public static final String KEY_PRO_USER = "viva_pro_user";
    public static final String KEY_SEARCH_TEMPLATE_CODE = "viva_search_template_code";

    public static SyreTixModel settingModel;
    public static HashMap<String, String> configCache;
    /**
     * Stays null until loadConfigMap runs, then holds "success", "cursor is null", or the
     * exception's simple class name plus its message.
     */
    public static String loadStatus = null;


    @NonNull
    public static HashMap<String, String> loadConfigMap(Context context) {
        // The map is assigned before the query runs, so an empty result or a failed load is cached
        // too and is never retried.
        if (configCache != null) {
            return configCache;
        }
        configCache = new HashMap<>();
        try {
            Cursor cursor = context.getContentResolver().query(SyreTixProvider.CONTENT_URI, null, null, null, null);
            if (cursor == null) {
                loadStatus = "cursor is null";
                return configCache;
            }
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("cfgname"));
                    String content = cursor.getString(cursor.getColumnIndex("cfgcontent"));
                    // Rows with an empty name or content are skipped, and when a name repeats the
                    // later row overwrites the earlier one.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(content)) {
                        configCache.put(name, content);
                    }
                }
            } finally {
                // The cursor is closed even when reading a row throws.
                cursor.close();
            }
            loadStatus = "success";
        } catch (Throwable e) {
            // Any Throwable is recorded rather than rethrown, and the map keeps the rows read
            // before the failure. For example, a null message gives "NullPointerException-null".
            loadStatus = e.getClass().getSimpleName() + "-" + e.getMessage();
        }
        return configCache;
    }

    public static SyreTixModel getSetting(Context context) {
        if (settingModel == null) {
            System.currentTimeMillis();
            HashMap<String, String> configMap = loadConfigMap(context);
            settingModel = new SyreTixModel();
            settingModel.vivaCountryName = configMap.get(KEY_COUNTRY_NAME);
            settingModel.vivaCountryCode = configMap.get(KEY_COUNTRY);
            settingModel.vivaIp = configMap.get(KEY_IP);
            settingModel.mServerType = ServerTypeParser.parseServerType(configMap.get(KEY_SERVER_TYPE));
            // Boolean.parseBoolean is true only for "true" in any case, so a missing key gives
            // false.
            settingModel.mLoggerEnable = Boolean.parseBoolean(configMap.get(KEY_LOGGER_ENABLE));
            String mediaSource = configMap.get(KEY_MEDIA_SOURCE);
            if (!TextUtils.isEmpty(mediaSource)) {
                // If the JSON fails to parse, the exception escapes getSetting, but settingModel
                // is already assigned, so later calls return this partly filled model.
                settingModel.mediaSource = new Gson().fromJson(mediaSource, TestMediaSource.class);
            }
            settingModel.mIsProUser = Boolean.parseBoolean(configMap.get(KEY_PRO_USER));
            settingModel.mIsAllowSearchTemplateCode = Boolean.parseBoolean(configMap.get(KEY_SEARCH_TEMPLATE_CODE));

            settingModel.reason = loadStatus;
            System.currentTimeMillis();
        }
        return settingModel;
    }
}
