/*
 * Checks downloaded model items and files: the required fields of a response item, whether a
 * stored ModelInfo matches an item, and whether a file on disk matches the item's hash. It also
 * unzips a model archive into a target directory and formats a Throwable into a short text for
 * error reports.
 */
package app.ai.model;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.ModelInfo;
import com.dordeno.mobile.component.common._QAIFileUtils;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import java.io.File;
import java.util.Objects;

public final class ModelValidator {

    public static boolean isItemValid(AlgoModelV2Response.Item item) {
        return item.modelPlatform >= 0
                && item.modelAccuracy >= 0
                && item.algoType >= 0
                && !TextUtils.isEmpty(item.downUrl)
                && !TextUtils.isEmpty(item.modelVersion)
                && !TextUtils.isEmpty(item.hash);
    }

    /**
     * The message, or "request exception" when it is null, is followed directly by the class and
     * file name of at most the first 10 stack frames, each with a trailing space, e.g.
     * "timeoutcom.a.B B.java ".
     */
    public static String getErrorDetail(Throwable err) {
        StringBuilder builder = new StringBuilder();
        if (err.getMessage() == null) {
            builder.append("request exception");
        } else {
            builder.append(err.getMessage());
        }
        try {
            StackTraceElement[] stackTraceElements = err.getStackTrace();
            if (stackTraceElements.length > 0) {
                int idx = 0;
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    if (idx >= 10) {
                        break;
                    }
                    builder.append(stackTraceElement.getClassName());
                    builder.append(" ");
                    builder.append(stackTraceElement.getFileName());
                    builder.append(" ");
                    idx++;
                }
            }
        } catch (Throwable err1) {
            builder.append("request exception 2");
        }
        return builder.toString();
    }

    /**
     * 判断模型信息与下发的模型条目是否为同一个模型
     */
    public static boolean isSameModel(ModelInfo dbModelInfo,
                                      AlgoModelV2Response.Item dbOldItem) {
        if (dbModelInfo == null) {
            return false;
        }

        try {
            // The platform enum is compared by ordinal with the item's integer platform;
            // Objects.equals lets both versions be null.
            return dbModelInfo.platform.ordinal() == dbOldItem.modelPlatform
                    && dbModelInfo.accuracyType == dbOldItem.modelAccuracy
                    && Objects.equals(dbModelInfo.modelVersion, dbOldItem.modelVersion);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the comparison, such as from a null item or a null platform, makes
            // the models count as the same.
            return true;
        }
    }

    /**
     * Returns modelPath only when the zip exists and unzips without an exception, with no entry
     * filter; otherwise returns null.
     */
    public static String unzipModel(String modelZipPath, String modelPath) {
        try {
            if (_QAIFileUtils.isFileExisted(modelZipPath)) {
                ZipUtils.unzip(modelZipPath, modelPath, null);
                return modelPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isFileValid(AlgoModelV2Response.Item item, String filePathToCheck) {
        try {
            File checkFile = new File(filePathToCheck);
            if (!(checkFile.exists() && checkFile.isFile())) {
                return false;
            }
            if (_QAIFileUtils.fileSize(filePathToCheck) <= 0) {
                return false;
            }
            // The hash is compared case-sensitively with the lowercase hex from FileMd5, so a hash
            // with uppercase letters does not match.
            return !TextUtils.isEmpty(item.hash) && item.hash.equals(FileMd5.computeMd5(filePathToCheck));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
