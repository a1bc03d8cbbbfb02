/*
 * Resolves and creates, on first use, the two working directories for composing: an export temp
 * directory and an image-preprocess cache, both under .QECompose in the app's files area. Either
 * synchronized getter runs initDirs when its field is empty, and initDirs fills both fields at
 * once. It then calls ensureDirectory and createNoMediaFile on each directory.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 记录了合成所需的各个目录
 */
public class ComposeDirs {

    public static final String COMPOSE_DIR_NAME = ".QECompose" + File.separator;

    /**
     * 合成导出的临时目录
     */
    public static final String EXPORT_TMP_DIR_NAME = ".exportTmp" + File.separator;

    /**
     * 图片预处理缓存目录
     */
    public static final String IMAGE_PRE_TMP_DIR_NAME = ".imagePreTmp " + File.separator;



    public static String composeRootDir;

    /**
     * 应用文件目录 + {@link #COMPOSE_DIR_NAME} + {@link #EXPORT_TMP_DIR_NAME}
     *
     * @return 合成导出的临时目录
     */
    public synchronized static String getComposeRootDir(Context context) {
        if (TextUtils.isEmpty(composeRootDir)) {
            initDirs(context);
        }
        return composeRootDir;
    }

    public static String imagePreTmpDir;

    /**
     * @return 图片预处理缓存目录， 应用文件目录 + {@link #COMPOSE_DIR_NAME} + {@link #IMAGE_PRE_TMP_DIR_NAME}
     */
    public synchronized static String getImagePreTmpDir(Context context) {
        if (TextUtils.isEmpty(imagePreTmpDir)) {
            initDirs(context);
        }
        return imagePreTmpDir;
    }


    /**
     * Has no lock of its own; the getters hold the class lock when they call it. Each base path
     * ends in a separator so the folder constants append directly, e.g.
     * <files>/.QECompose/.exportTmp/.
     */
    public static void initDirs(Context context) {
        // 优先使用外部存储，不可用时使用内部存储
        String har = null;

        // getExternalFilesDir may return null when external storage is unavailable, and then the
        // internal files directory is used.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            har = externalFilesDir.getAbsolutePath();
            if (!TextUtils.isEmpty(har)) {
                if (!har.endsWith(File.separator)) {
                    har = har + File.separator;
                }
            }
        }

        if (TextUtils.isEmpty(har)) {
            har = context.getFilesDir().getAbsolutePath();
            if (!har.endsWith(File.separator)) {
                har = har + File.separator;
            }
        }

        //过渡区域根目录
        composeRootDir = har + COMPOSE_DIR_NAME + EXPORT_TMP_DIR_NAME;
        FileUtils2.ensureDirectory(composeRootDir);
        FileUtils2.createNoMediaFile(composeRootDir);

        imagePreTmpDir = har + COMPOSE_DIR_NAME + IMAGE_PRE_TMP_DIR_NAME;
        FileUtils2.ensureDirectory(imagePreTmpDir);
        FileUtils2.createNoMediaFile(imagePreTmpDir);
    }


}
