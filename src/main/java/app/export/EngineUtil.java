/*
 * Engine-level helpers that check whether parsed export data and template JSON can be handled, and
 * that describe the engine's support list as JSON. They also save a slide-show storyboard and
 * block until it is done, and convert TTIDs between hex strings and longs. checkEngineSupport
 * parses a template's engineFunction array and passes it to checkEngineFunctions, which compares
 * it with the engine's support list, so both report 0, 601 or 602. The methods share no state, and
 * saveSlideShow's lock and flag are local to each call.
 */
package app.export;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.mobile.engine.composite.local.localpre.LocalPre;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.SupportConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import ke.ExportClip;
import ke.ExportData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jallarix.engine.QEngine;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.utils.QRect;

/**
 * 引擎层面的工具类
 */

public class EngineUtil {
    /**
     * 提取工程文件中的模板信息
     */
    public static int exportUniversalData(String dataStr) {
        //提取工程文件中的信息
        ExportData exportData = ExportData.parse(dataStr);
        // Null data, a missing project, or a type other than "universal" (case ignored) yields
        // 204. Otherwise the code comes from LocalPre.resolveExportCode.
        if (exportData == null || exportData.project == null || !exportData.type.equalsIgnoreCase("universal")) {
            return 204;
        }
        return LocalPre.resolveExportCode(exportData);
    }

    //返回引擎兼容结果.
    //0,兼容.
    //601不兼容.
    //602,缺少某项功能点.
    public static int checkEngineSupport(String templateExtend) {
        //解析模板信息
        if (TextUtils.isEmpty(templateExtend)) {
            // Empty text, invalid JSON and a missing engineFunction array all give 601, the same
            // code as an unavailable engine support list.
            return 601;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(templateExtend);
        } catch (JSONException e) {
            e.printStackTrace();
            return 601;
        }
        JSONArray jsonArray = jsonObject.optJSONArray("engineFunction");
        if (jsonArray == null) {
            return 601;
        }
        return checkEngineFunctions(toStringArray(jsonArray));
    }

    /**
     * 检查模板所需的功能点是否都被引擎支持
     */
    public static int checkEngineFunctions(String[] templateEngineFuncs) {
        //提取支持的功能点.
        HashSet<String> engineFunctions = new HashSet<>();
        // The support list is read once per call. If it is null or the call throws, the result is
        // 601 whatever the template asks for.
        String[] supportedEngineFuntions = null;
        try {
            supportedEngineFuntions = (String[]) QEngine.getEngineSupportList();
            if (supportedEngineFuntions != null) {
                engineFunctions.addAll(new ArrayList(Arrays.asList(supportedEngineFuntions)));
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (supportedEngineFuntions == null) {
            return 601;
        }
        //检测模板中的功能点.
        if (templateEngineFuncs != null) {
            // Stops at the first function missing from the engine set and returns 602, so template
            // {"a","b"} against support {"a"} returns 602 at "b". A null or empty template array
            // passes with 0.
            for (int i = 0; i < templateEngineFuncs.length; i++) {
                if (!engineFunctions.contains(templateEngineFuncs[i])) {
                    return 602;
                }
            }
        }
        return 0;
    }

    /**
     * Same test that exportUniversalData applies before resolving a code.
     */
    public static boolean isUniversal(ExportData exportData) {
        return (exportData != null && exportData.project != null && exportData.type.equalsIgnoreCase("universal"));
    }


    public static String getSingleClipEffectJson(ExportData exportData) {
        // JSON is produced only when mode is 3 and the project has exactly one clip with exactly
        // one effect. Every other shape returns null.
        if (exportData != null && exportData.project != null && exportData.project.mode == 3) {
            ExportClip[] clips = exportData.project.clips;
            if (clips != null && clips.length == 1 && clips[0] != null
                    && clips[0].effects != null && clips[0].effects.length == 1) {
                return new Gson().toJson(exportData.project.clips[0].effects[0]);
            }
        }
        return null;
    }

    public static String getEngineInfoJson() {
        List<String> availableEffectCodeList = LocalPre.getAvailableCodes();

        // A null support list becomes an empty list, so the JSON still carries the available
        // effect codes.
        String[] engineSupportList = (String[]) QEngine.getEngineSupportList();
        List<String> engineFunctionList = new ArrayList<>();
        if (engineSupportList != null) {
            engineFunctionList = Arrays.asList(engineSupportList);
        }
        SupportConfig supportConfig = new SupportConfig(engineFunctionList, availableEffectCodeList);

        return supportConfig.toJson();
    }

    /**
     * Logs the raw array, then copies each element as text via optString, keeping order and
     * length.
     */
    public static String[] toStringArray(JSONArray jsonArray) {
        String[] functions = new String[jsonArray.length()];
        CLogger.logNormal("engineFunction", jsonArray.toString());
        for (int i = 0; i < jsonArray.length(); i++) {
            functions[i] = jsonArray.optString(i);
        }
        return functions;
    }

    public static boolean isEmptyRect(QRect qRect) {
        // Null counts as empty, as does a rect whose four edges are all zero. A zero-area rect
        // with nonzero edges does not count.
        return (null == qRect || (qRect.left == 0 && qRect.top == 0 && qRect.right == 0 && qRect.bottom == 0));
    }

    public static int saveSlideShow(final String path, QSlideShowSession slideShowSession) {
        final Object lock = new Object();
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        // Without a storyboard nothing is saved, and 1044487 is returned before the parent
        // directory is touched.
        if (slideShowSession.GetStoryboard() == null) {
            return 1044487;
        }
        //为ProjectPath申请本地存储空间.
        FileUtils2.ensureDirectory(FileUtils2.getParentDirectory(path));
        //执行保存
        int result = slideShowSession.SaveStoryboard(path, state -> {
            // A null state makes the callback return 1044487. Status 4 sets the flag and wakes the
            // waiting caller, and other statuses just return 0.
            if (state == null) {
                return 1044487;
            }
            if (4 == state.getStatus()) {
                synchronized (lock) {
                    atomicBoolean.set(true);
                    lock.notify();
                }
            }
            return 0;
        });
        // When SaveStoryboard returns 0, blocks the caller until the callback reports status 4. The flag is checked under the
        // lock, so a callback that finishes before this point does not leave the wait hanging. An
        // interrupt ends the wait early. The value returned is SaveStoryboard's result, not the
        // callback status.
        synchronized (lock) {
            try {
                if (result == 0 && !atomicBoolean.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 字符串的TTID（hexadecimal） 转换成 10进制(decimal) 的long型
     * @param ttidHexStr TTID的16进制字符串（带0x）
     * @return ttid的long值
     */
    public static long parseTtid(String ttidHexStr) {
        // Null or empty input gives -1, as does any text that is not valid hex.
        if(TextUtils.isEmpty(ttidHexStr)) {
            return -1;
        }

        // Only a lowercase "0x" prefix is stripped, so "0X1A" fails to parse and returns -1.
        if(ttidHexStr.startsWith("0x")) {
            ttidHexStr = ttidHexStr.substring(2);
        }

        long ttid = -1;
        try {
            // Parses as signed base 16, so "0x1A" gives 26. Values above 7FFFFFFFFFFFFFFF overflow
            // the parse and also give -1.
            ttid = Long.parseLong(ttidHexStr, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return ttid;
    }

    /**
     * 将long型转换成 格式化的TTID字符串（hexadecimal）;
     *
     * @param ttid TTID的long值
     * @return 格式化的TTID字符串（hexadecimal），长度为16（不包含0x）
     */
    public static String formatTtid(long ttid) {
        // Zero and negative values give null, so parseTtid's -1 never formats.
        if (ttid <= 0) {
            return null;
        }
        // Upper-case hex, left-padded with zeros to 16 digits and then prefixed with 0x. For
        // example, 26 becomes 0x000000000000001A, 18 characters in all.
        StringBuilder ttidBuilder = new StringBuilder(Long.toHexString(ttid).toUpperCase(Locale.US));

        final int count = 16 - ttidBuilder.length();
        for (int i = 0; i < count; i++) {
            ttidBuilder.insert(0, "0");
        }

        ttidBuilder.insert(0, "0x");

        return ttidBuilder.toString();
    }
}
