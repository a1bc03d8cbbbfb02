/*
 * Produces a mask Bitmap for an image file with one of two segmentation clients, chosen by
 * getSegmentByType: person type 2 goes to the head segmenter and any other value to the general
 * one. Both paths decode the file, create an engine from a SegConfig with alphaMask set, read the
 * mask, then release the engine before returning the bitmap. canSegment is a separate pre-check
 * that accepts only image files that are not GIF.
 */
package app.media4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.component.segment.QESegmentClient;

import ai.segment.BaseSegmenter;
import ai.segment.SegConfig;
import app.segment2.SegmentEngine;

/**
 * 分割工具类
 */
public class SegmentUtil {

    /**
     * 获取图片的分割蒙版
     *
     * @param filePath 图片路径
     * @return 蒙版图片，失败时返回 null
     */
    @Nullable
    public static Bitmap getSegmentMask(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Any Throwable from engine creation, decoding or segmentation is printed and becomes a
        // null result.
        try {
            if (!TextUtils.isEmpty(QESegmentClient.class.toString())) {
                SegConfig config = new SegConfig();
                config.alphaMask = true;
                BaseSegmenter segmenter = QESegmentClient.createAISegment(config);
                Bitmap bitmap = segmenter.XYAIGetImageMaskFromBuffer(BitmapFactory.decodeFile(filePath), 0, 0.01f);
                // Each call creates its own segmenter and frees it once the mask is obtained.
                segmenter.XYAIReleaseSegHandler();
                return bitmap;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    public static Bitmap getSegHeadMask(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        try {
            if (!TextUtils.isEmpty(QESegHeadClient.class.toString())) {
                SegConfig config = new SegConfig();
                config.alphaMask = true;
                SegmentEngine segmentEngine = QESegHeadClient.createAISegHead(config);
                // The point passed to getHeadMask is fixed at 0,0 for every call.
                AIPoint point = new AIPoint();
                point.ix = 0;
                point.iy = 0;
                Bitmap bitmap = segmentEngine.getHeadMask(BitmapFactory.decodeFile(filePath), point);
                segmentEngine.release();
                return bitmap;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 根据抠图人物类型进行抠图
     * @param filePath 图片路径
     * @param personType 抠图人物类型，为 2 时进行头部分割
     */
    @Nullable
    public static Bitmap getSegmentByType(final String filePath, int personType) {
        if (personType == 2) {
            return getSegHeadMask(filePath);
        } else {
            return getSegmentMask(filePath);
        }
    }


    // 仅非 GIF 的图片文件可以分割
    public static boolean canSegment(String path) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        int fileType = MediaFileUtils.getFileType(path);
        // Both checks must pass: the type lookup must report an image, and the path must not be a
        // GIF.
        if (MediaFileUtils.isImageType(fileType) && !MediaFileUtils.isGifFile(path)) {
            return true;
        }

        return false;
    }

}
