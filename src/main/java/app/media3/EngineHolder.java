/*
 * Creates, configures and tears down the single QEngine held by this object, and supplies the
 * engine's callbacks. initEngine builds the engine from the license asset, sets a long run of
 * numbered properties, paths and callback objects, then sets up QMonitor logging. getEngine
 * creates the engine lazily and discards it if setup fails. enableEngine and release manage the
 * engineReady flag that setTextTransformer checks. The nested FontFinder and TemplateAdapter2
 * answer the engine's lookups: font files by index, and template ids versus template file paths
 * through a static cache.
 */
package app.media3;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.config3.AppConfig;
import app.config3.FileHelper;
import app.crash.EngineParams;
import app.crash.FileUtils2;
import app.crash.LogUtils2;
import app.crash.PathConfig;
import app.log.Logger;

import appcontext.AppContextHolder;

import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.template.model.XytExtraInfo;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.subtitle.TextTemplate;
import texttemplate.TextTokens;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.engine.base.IQTextTransformer;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.monitor.IQMonitorListener;
import jallarix.engine.base.monitor.QMonitor;
import jallarix.utils.QPoint;

public class EngineHolder {
    public static final String TAG = "AppContext";
    public static final String ENGINE_LICENSE_PATH = "assets_android://engine/ini/license.txt";
    /**
     * 4096 by 2160 is the same size as the QPoint that initEngine passes as property 9.
     */
    public static final int MAX_WIDTH = 4096;
    public static final int MAX_HEIGHT = 2160;

    /**
     * Null until initEngine succeeds and again after destroyEngine; getEngine uses null to decide
     * whether to create it.
     */
    public QEngine engine;

    /**
     * Set only by enableEngine and cleared by release; setTextTransformer and release both check
     * it.
     */
    public boolean engineReady = false;
    public boolean loggingEnabled = false;
    public TemplateAdapter2 templateAdapter = new TemplateAdapter2();
    /**
     * Handed to the engine as property 31 during initEngine.
     */
    public NativeAdItem textTransformer = new NativeAdItem();
    public FontFinder fontFinder = new FontFinder();
    public TextTemplate textTemplate;
    /**
     * Static, so the setting applies to every holder; one of three conditions that raise the
     * QMonitor level in initEngine.
     */
    public static boolean uploadExportErrorLog;

    /**
     * Returns 0 when the engine already exists or setup finished, 3 when QEngine.create reports a
     * nonzero code, and 1 when creation throws. A failure in the QMonitor stage is logged and
     * still returns 0.
     */
    @SuppressLint("UseValueOf")
    public final int initEngine() {
        if (engine != null) {
            return 0;
        }

        try {
            // The field is assigned before create runs, so a nonzero create result leaves a
            // non-null engine behind; getEngine destroys it in that case.
            engine = new QEngine();
            int ret = engine.create(ENGINE_LICENSE_PATH);
            if (ret != 0) {
                return 3;
            }
            QStyle.QTemplateIDUtils.setEngine(engine);
        } catch (Throwable e) {
            e.printStackTrace();
            return 1;
        }

        // Properties can be set only after create has succeeded, which is why this run follows the
        // try block.
        engine.setProperty(32, AppContextHolder.getContext());
        engine.setProperty(26, EngineParams.property26Value);
        engine.setProperty(27, EngineParams.property27Value);
        engine.setProperty(7, Boolean.FALSE);
        engine.setProperty(6, new Integer(100));
        Integer num2 = 4;
        engine.setProperty(2, num2);
        Integer num3 = 4;
        engine.setProperty(3, num3);
        Integer num4 = 2;
        engine.setProperty(4, num4);
        engine.setProperty(112, 393216);
        // Sets property 68 to a fixed path first; setDefaultPaths below replaces it when
        // PathConfig.appDataPath is set.
        engine.setProperty(68,
                "/sdcard/Android/data/com.privatra.lite.video.editor/files/mAst lite/ini/bifxsl/vtaefxbuildin.json");

        // setFrameRate sets properties 47 and 44 to 30, and the call for property 44 further down
        // sets it to 10 afterwards.
        setFrameRate();
        Integer num5 = 65537;
        engine.setProperty(5, num5);
        engine.setProperty(1, PathConfig.enginePath);
        QPoint qPoint = new QPoint(4096, 2160);
        engine.setProperty(9, qPoint);
        Integer num6 = 35000;
        engine.setProperty(19, num6);
        engine.setProperty(50, 0);
        engine.setProperty(50, 1);
        // The adapter, transformer and font finder instances are created with the holder and
        // reused for its lifetime.
        engine.setProperty(25, templateAdapter);
        engine.setProperty(31, this.textTransformer);
        engine.setProperty(20, 0);
        engine.setProperty(33, this.fontFinder);
        engine.setProperty(44, 10);
        // Runs after the engine exists, since setDefaultPaths dereferences engine without a null
        // check.
        setDefaultPaths();
        TextTemplate textTemplate2 = new TextTemplate();
        this.textTemplate = textTemplate2;
        textTemplate2.token = new TextTokens.Token("End", "");
        // setTextTransformer applies this only when engineReady is already true, so on a first
        // init before enableEngine the engine does not receive it.
        setTextTransformer(new TimestampTextTransformer(this.textTemplate));
        try {
            QMonitor createInstance = QMonitor.createInstance();
            boolean isDebug = AppConfig.isDebug;
            // The level is 4 if any of uploadExportErrorLog, AppConfig.fromNotification or
            // AppConfig.isDebug is true, and 0 otherwise.
            int setPropResult = createInstance.setProp(1,
                    !uploadExportErrorLog && !AppConfig.fromNotification && !isDebug ? 0 : 4);
            Logger.info(TAG, "needUploadExportErrorLog:" + uploadExportErrorLog);
            createInstance.setProp(3, Boolean.TRUE);
            createInstance.setProp(4, -4611686018419523585L);
            Logger.info(TAG, "iSetPropLog:" + setPropResult);
            // The anonymous listener forwards the engine's log and trace lines to Logger under the
            // tags "EngineLog" and "traceLog".
            Logger.info(TAG, "setExternalRes:" + createInstance.setProp(2, new IQMonitorListener() {
                @Override
                public void printLog(String str) {
                    Logger.info("EngineLog", str);
                }

                @Override
                public void traceLog(String str) {
                    Logger.info("traceLog", str);
                }
            }));
            return 0;
        } catch (Throwable th) {
            Logger.error("RouterEngineMetaInfo", "Exception", th);
            return 0;
        }
    }

    /**
     * Creates the engine on first use; any nonzero initEngine code destroys the partial engine and
     * returns null, so a later call tries again.
     */
    public QEngine getEngine() {
        if (engine == null) {
            Logger.debug(TAG, "createAMVEEngine");
            if (initEngine() != 0) {
                destroyEngine();
                return null;
            }
        }
        return engine;
    }

    /**
     * Only flips engineReady and always returns 0; it does not create the engine.
     */
    public int enableEngine() {
        if (!engineReady) {
            engineReady = true;
            return 0;
        }
        return 0;
    }

    public void setLogging(boolean loggingEnable) {
        this.loggingEnabled = loggingEnable;
    }

    public boolean isLogging() {
        return this.loggingEnabled;
    }

    /**
     * Sets the text transformer.
     *
     * @param textTransformer The {@link IQTextTransformer}.
     */
    public void setTextTransformer(IQTextTransformer textTransformer) {
        // Is ignored unless the engine exists and enableEngine has run.
        if (engine != null && engineReady) {
            engine.setProperty(34, textTransformer);
        }
    }

    /**
     * Does nothing unless enableEngine ran; an engine created without enableEngine stays alive
     * until destroyEngine is called directly.
     */
    public void release() {
        if (!engineReady) {
            return;
        }
        destroyEngine();
        engineReady = false;
    }

    /**
     * Throwables from the native destroy are swallowed; if destory throws, the null assignment is
     * skipped and the field keeps the old engine.
     */
    public final void destroyEngine() {
        try {
            if (engine != null) {
                engine.destory();
                engine = null;
            }
        } catch (Throwable ignored) {
        }
    }

    public void setDefaultPaths() {
        // With no app data path, only the codec capability file is set, to the bundled asset, and
        // the property 68 path set in initEngine stays.
        if (PathConfig.appDataPath == null) {
            engine.setProperty(38, "assets_android://engine/ini/hw_codec_cap.xml");
            return;
        }
        // File names are appended straight to appDataPath, so that path is expected to end with a
        // separator.
        engine.setProperty(35, PathConfig.appDataPath + "ini/elnerex_default_corrupt_image.png");
        engine.setProperty(38, PathConfig.appDataPath + "ini/hw_codec_cap.xml");
        engine.setProperty(68, PathConfig.appDataPath + "ini/bifxsl/vtaefxbuildin.json");
    }

    /**
     * Returns the result of setting property 44, or 0 when there is no engine yet.
     */
    public int setFrameRate() {
        if (this.engine != null) {
            this.engine.setProperty(47, (Integer) 30);
            return this.engine.setProperty(44, (Integer) 30);
        }
        return 0;
    }

    /**
     * Maps the engine's font index to a file under appDataPath/fonts, named with the index as
     * zero-padded hex.
     */
    public static class FontFinder implements IQFontFinder {
        public static final String TTF_EXT = ".ttf";
        public static final String OTF_EXT = ".otf";

        /**
         * Tries the .otf name first and then the .ttf name; returns null when neither exists.
         * Index 255, for example, is checked as 0x000000ff.otf and then as 0x000000ff.ttf.
         */
        @Override
        public String FindFont(int fontIndex) {
            Logger.verbose("devtag", "FindFont i=" + fontIndex);
            StringBuilder fontNameOtf = toHexName(fontIndex).append(OTF_EXT);
            String fontPath = PathConfig.appDataPath + "fonts" + File.separator + fontNameOtf;
            File fontFile = new File(fontPath);
            if (fontFile.exists()) {
                Logger.verbose("devtag", "FindFont path =" + fontPath);
                Logger.verbose("devtag", "FindFont path exist =" + fontFile.exists());
                return fontPath;
            }
            StringBuilder fontNameTtf = toHexName(fontIndex).append(TTF_EXT);
            fontPath = PathConfig.appDataPath + "fonts" + File.separator + fontNameTtf;
            fontFile = new File(fontPath);
            if (fontFile.exists()) {
                Logger.verbose("devtag", "FindFont path =" + fontPath);
                Logger.verbose("devtag", "FindFont path exist =" + fontFile.exists());
                return fontPath;
            }
            Logger.verbose("devtag", "No FindFont path =" + fontPath);
            return null;
        }

        // Zero-padded hex name, e.g. "0x0000abcd".
        public StringBuilder toHexName(int i) {
            String hexString = Integer.toHexString(i);
            StringBuilder sb = new StringBuilder("0x00000000");
            // The hex digits overwrite the tail of the template; for 255, "ff" replaces positions
            // 8 to 10. A negative index gives eight digits and fills the whole field after "0x".
            sb.replace(10 - hexString.length(), 10, hexString);
            return sb;
        }
    }

    /**
     * The template adapter implementation.
     */
    public static class TemplateAdapter2 implements IQTemplateAdapter {

        /**
         * Static, so every adapter shares it; maps a template path to its id. The 50 is only an
         * initial capacity, not a limit.
         */
        public static Map<String, Long> templateCache = new HashMap<String, Long>(50);

        /**
         * Reads the id from a hex file name; "0x000000ff" with "0x" removed parses as 255.
         * Unparsable names return 0.
         */
        public final long parseTemplateId(String templateFilePath) {
            String fileName = FileUtils2.getFileNameWithoutExtension(templateFilePath);
            try {
                return Long.parseLong(fileName.replaceAll("0x", ""), 16);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public long getTemplateID(String path) {
            // A null path returns -1 without any lookup.
            if (path == null) {
                return -1;
            }
            Long cacheIdL = templateCache.get(path);
            // Only positive cached ids are trusted, so a cached 0 from a failed parse leads to a
            // fresh lookup.
            if (cacheIdL != null && cacheIdL > 0) {
                return cacheIdL;
            }
            long id = -1;
            VidTemplate vidTemplate = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByPath(path);
            if (vidTemplate != null) {
                id = vidTemplate.getTtidLong();
            }
            // The fallback applies only when the service has no template and the path is a
            // packaged .xyt asset; the asset is installed, and its id is then read from the file
            // name.
            if (id == -1 && path.contains(".xyt") && path.startsWith("assets_android://")) {
                ArrayList<String> list = new ArrayList<>(1);
                list.add(path);
                XytManager.installAsset(list, null);
                id = parseTemplateId(path);
            }
            LogUtils2.logInfo("QTemplateAdapter", "-------getTemplateID id:" + id);
            // Caches every result other than -1, including 0.
            if (id != -1) {
                templateCache.put(path, id);
            }
            return id;
        }

        /**
         * Checks the cache by value, then the template service, then XytManager. The first cached
         * path found for the id is returned when it is non-empty.
         */
        @Override
        public String getTemplateFile(long id) {
            // containsValue and findKeyByValue both scan every entry, so the cost grows with the
            // cache size.
            if (templateCache.containsValue(id)) {
                String path = findKeyByValue(templateCache, id);
                if (!TextUtils.isEmpty(path)) {
                    return path;
                }
            }
            String path = null;
            VidTemplate template = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByTtidLong(id);
            if (template != null && !TextUtils.isEmpty(template.getFilePath())) {
                path = template.getFilePath();
            } else {
                XytInfo xytInfo = XytManager.getXytInfo(id);
                if (xytInfo != null && !TextUtils.isEmpty(xytInfo.filePath)) {
                    path = xytInfo.filePath;
                }
            }
            LogUtils2.logInfo("QTemplateAdapter", "-------getTemplateFile path:" + path);
            // The pair is cached whenever id is not -1, even if no path was found and path is
            // null.
            if (id != -1) {
                templateCache.put(path, id);
            }
            return path;
        }

        /**
         * Returns the key of the first entry, in the map's iteration order, whose value equals the
         * given value, or null if none matches.
         */
        public static <T, E> T findKeyByValue(Map<T, E> map, E value) {
            T key = null;
            Set<Map.Entry<T, E>> entries = map.entrySet();

            Iterator<Map.Entry<T, E>> iterator = entries.iterator();
            while (iterator.hasNext()) {

                Map.Entry<T, E> entry = iterator.next();

                if (Objects.equals(value, entry.getValue())) {
                    key = entry.getKey();
                    break;
                }
            }
            return key;
        }

        /**
         * Prefers XytManager's extra file when that file exists; otherwise it searches the
         * template's extra-info JSON array for a matching entry.
         */
        @Override
        public String getTemplateExternalFile(long id, int subId, int externalId) {
            String path = null;
            XytExtraInfo xytExtInfo = XytManager.getExtInfo(id, subId, externalId);
            if (xytExtInfo != null && FileHelper.exists(AppContextHolder.getContext(), xytExtInfo.filePath)) {
                path = xytExtInfo.filePath;
                return path;
            }

            VidTemplate template = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByTtidLong(id);
            if (template != null) {
                String extraInfo = template.getExtraInfo();
                try {
                    // A malformed extra-info string is logged and leaves path null.
                    JSONArray jsonArray = new JSONArray(extraInfo);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        int subTemplateId = json.optInt("subTemplateID");
                        int fileId = json.optInt("fileID");
                        // optInt returns 0 for a missing key, so a request for subId 0 and
                        // externalId 0 matches an entry that lacks both fields. Only the first
                        // match is used.
                        if (subId == subTemplateId && externalId == fileId) {
                            String fileName = json.optString("fileName");
                            path = template.getDirPath() + File.separator + fileName;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return path;
        }

    }
}
