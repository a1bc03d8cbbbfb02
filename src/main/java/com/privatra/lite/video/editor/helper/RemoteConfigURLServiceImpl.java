/*
 * Refreshes host URLs from remote config on demand: refreshConfig re-parses a JSON string from
 * RemoteConfigManager into a fresh RemoteConfigApiBean singleton, and if its isOpen field reads
 * OPEN it hands each URL to the matching RemoteApiUrlUpdater setter, which drops empty or
 * unchanged values. The nested bean holds built-in defaults that parsed keys overwrite. The
 * service lifecycle hooks do nothing.
 */
package com.privatra.lite.video.editor.helper;

import androidx.annotation.Keep;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.IRemoteConfigURLService;

import app.config3.AppConfig;
import app.log.Logger;
import app.json.RemoteConfigManager;
import tree.Branch;
import tree.Leaf;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@Leaf(branch = @Branch(name = "com.selterel.module.app.fragment.RouterAppFramework"), leafType = LeafType.SERVICE)
public class RemoteConfigURLServiceImpl implements IRemoteConfigURLService {
    private static final String TAG = "NetRemoteConfigHelper";

    @Override
    public void refreshConfig() {
        Logger.info(TAG, "=================== refreshConfig");
        // init runs first so the getInstance calls below read this refresh's config rather than an
        // earlier parse.
        RemoteConfigApiBean.init();
        // The flag is logged even when it is false, before any URL is applied.
        RemoteApiUrlUpdater.setIsOpenRelease(RemoteConfigApiBean.getInstance().isOpen());
        // When the flag is not OPEN, no setter runs and the updater keeps whatever URLs it already
        // holds.
        if (RemoteConfigApiBean.getInstance().isOpen()) {
            RemoteApiUrlUpdater.setBaseApi(RemoteConfigApiBean.getInstance().getBaseApi());
            RemoteApiUrlUpdater.setVideoDetailApi(RemoteConfigApiBean.getInstance().getVideoDetailApi());
            RemoteApiUrlUpdater.setVideoHost(RemoteConfigApiBean.getInstance().getVideoHost());
            RemoteApiUrlUpdater.setSApi(RemoteConfigApiBean.getInstance().getSApi());
            RemoteApiUrlUpdater.setTApi(RemoteConfigApiBean.getInstance().getTApi());
            RemoteApiUrlUpdater.setMApi(RemoteConfigApiBean.getInstance().getMApi());
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onStop() {
    }

    public static class RemoteConfigApiBean implements Serializable {

        /**
         * Replaced wholesale on every init; volatile lets other threads see the newest bean
         * reference.
         */
        static volatile RemoteConfigApiBean defaultInstance;
        /**
         * FALSE keeps isOpen() false unless config supplies OPEN.
         */
        private String isOpen = "FALSE";
        private String baseApi = "https://api.video-editor.example";
        private String videoDetailApi = "";
        private String tApi = "https://media.video-editor.example";
        private String sApi = "https://media.video-editor.example";
        private String mApi = "https://media.video-editor.example";
        private String videoHost = "";

        private RemoteConfigApiBean() {
        }

        /**
         * Parses lazily on first use; later calls return the cached bean until refreshConfig
         * triggers init again.
         */
        public static RemoteConfigApiBean getInstance() {
            if (defaultInstance == null) {
                init();
            }
            if (defaultInstance == null) {
                defaultInstance = new RemoteConfigApiBean();
            }

            return defaultInstance;
        }

        /**
         * Reads the debug or release config key by AppConfig.debugEnabled, starts from a new
         * default bean and overwrites its fields from the JSON.
         */
        private static void init() {
            String configJson;
            if (AppConfig.debugEnabled) {
                configJson = RemoteConfigManager.getInstance().getString("debug_remote_host_config_v_3_0_1");
            } else {
                configJson = RemoteConfigManager.getInstance().getString("RELEASE_REMOTE_HOST_CONFIG_V_3_0_1");
            }
            Logger.verbose(TAG, "====== configJson start ====== ");
            // The raw JSON, URLs included, goes to the verbose log.
            Logger.verbose(TAG, "====== configJson: " + configJson);
            Logger.verbose(TAG, "====== configJson end ======== ");
            defaultInstance = new RemoteConfigApiBean();
            JSONObject object = null;
            // Malformed JSON is swallowed here, leaving object null and every default in place.
            try {
                object = new JSONObject(configJson);
            } catch (JSONException e) {
            }
            // optString yields an empty string for a missing key, so a partial config blanks the
            // rest: {"isOpen":"OPEN","baseApi":"b"} leaves tApi, sApi and mApi empty, and the
            // updater setters then skip them.
            if (object != null) {
                try {
                    defaultInstance.isOpen = object.optString("isOpen");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.baseApi = object.optString("baseApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.videoDetailApi = object.optString("videoDetailApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.tApi = object.optString("tApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.sApi = object.optString("sApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.mApi = object.optString("mApi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    defaultInstance.videoHost = object.optString("videoHost");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.verbose(TAG, "====== defaultInstance value ======= ");
            Logger.verbose(TAG, defaultInstance.toString());
        }

        public String getBaseApi() {
            return baseApi;
        }

        public String getMApi() {
            return mApi;
        }

        public String getSApi() {
            return sApi;
        }

        public String getTApi() {
            return tApi;
        }

        public String getVideoDetailApi() {
            return videoDetailApi;
        }

        public String getVideoHost() {
            return videoHost;
        }

        /**
         * Case-insensitive: open or Open count, while the default FALSE or a missing key (empty)
         * give false.
         */
        public boolean isOpen() {
            return "OPEN".equalsIgnoreCase(isOpen);
        }

        /**
         * Printed by init's verbose log after parsing.
         */
        @Override
        public String toString() {
            return "RemoteConfigApiBean{" +
                    "isOpen='" + isOpen + '\'' +
                    ", baseApi='" + baseApi + '\'' +
                    ", videoDetailApi='" + videoDetailApi + '\'' +
                    ", tApi='" + tApi + '\'' +
                    ", sApi='" + sApi + '\'' +
                    ", mApi='" + mApi + '\'' +
                    ", videoHost='" + videoHost + '\'' +
                    '}';
        }
    }
}
