/*
 * Wraps engine calls that open media files and check them before use. checkFile sorts a path by
 * file type. Images are probed for their bounds with BitmapFactory without decoding pixels. Videos
 * are handed to checkInsertFile, and any other type yields 2. checkInsertFile reads the video info
 * through the engine, then maps the engine's editability code onto its own result codes, which
 * checkFile maps a second time. createClip and setStoryboardSize are independent single-step
 * wrappers.
 */
package app.engine;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.privatra.jallarix.common.MSize;

import app.crash.MediaFileUtils;

import jallarix.engine.QEngine;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;

import app.log.Logger;

public class CommonEngineServiceImpl implements CommonEngineService {

    public static final String TAG = "CommonEngineServiceImpl";

    public CommonEngineServiceImpl() {
    }

    public CommonEngineServiceImpl(int i) {
    }

    @Override
    public QClip createClip(String filePath, QEngine engine) {

        QClip clip = new QClip();
        // A nonzero init result means the engine could not open the source, so the caller gets
        // null instead of a clip that failed to set up.
        if (clip.init(engine, new QMediaSource(0, false, filePath)) != 0) {
            return null;
        }
        return clip;
    }

    @Override
    public int checkFile(String strMediaPath, QEngine engine) {
        int mediaType = MediaFileUtils.getFileType(strMediaPath);
        if (MediaFileUtils.isImageType(mediaType)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no bitmap, which is enough to tell whether the image can be read.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(strMediaPath, opts);
            // BitmapFactory leaves the bounds at -1 when the file cannot be decoded, so a -1 side
            // or a cancelled decode is reported as 2.
            if (opts.mCancel || (opts.outWidth == -1) || (opts.outHeight == -1)) {
                return 2;
            }
            Logger.log(TAG, "; orig resol = " + opts.outWidth + "x" + opts.outHeight);
            // only image types 301 and 303 are reported as normal
            if (301 != mediaType && 303 != mediaType) {
                return 4;
            }
        } else if (MediaFileUtils.isVideoType(mediaType)) {
            // For example, an editability code of 3 becomes 10 in checkInsertFile and then 4 here.
            int engineRet = checkInsertFile(strMediaPath, engine);
            // Engine codes 9 to 12 map to 4 and codes 2 and 13 map to 2. Any other value, including
            // 1 and 7, falls through to 0.
            if (12 == engineRet) {
                return 4;
            } else if (10 == engineRet) {
                return 4;
            } else if (11 == engineRet) {
                return 4;
            } else if (9 == engineRet) {
                return 4;
            } else if (13 == engineRet || 2 == engineRet) {
                return 2;
            }


        } else {
            return 2;
        }
        // Reached by image types 301 and 303, and by a video whose engine result is not one of the
        // codes mapped above.
        return 0;
    }

    /**
     * 配置Storyboard属性
     */
    @Override
    public boolean setStoryboardSize(QStoryboard storyboard, MSize streamSize) {
        // Either argument being null returns false before the storyboard is touched.
        if (streamSize == null || storyboard == null) {
            return false;
        }
        // 传递分辨率
        QPoint quvPoint = new QPoint(streamSize.width, streamSize.height);
        // This is the same storyboard property that PipApiImpl.createStoryboard sets with the
        // stream size, carried as a QPoint of width and height.
        storyboard.setProperty(16395, quvPoint);
        return true;
    }

    @Override
    public int checkInsertFile(String strMedia, QEngine engine) {
        // TextUtils.isEmpty also covers null, so no engine call is made for a missing path.
        if (TextUtils.isEmpty(strMedia))
            return 7;

        //get origin resolution
        QVideoInfo info = QUtils.getVideoInfo(engine, strMedia);
        // No video info means the engine cannot read the file, and the result is 2 before any
        // editability check.
        if (info == null) {
            //this file not support
            return 2;
        }

        Logger.log(TAG, "InsertFile: file = " + strMedia + " orig resol = " + info.get(3) + "x" + info.get(4));
        int checkRet = QUtils.isFileEditable(engine, strMedia, 65539);
        // 13 remains the result for any editability code the switch does not list, including
        // unknown or negative ones.
        int pipResult = 13;
        switch (checkRet) {
            case 0:
                // Code 0 returns 1 directly, and the other listed codes only set pipResult. For
                // example, code 6 becomes 9, which checkFile then turns into 4.
                return 1;
            case 2:
                pipResult = 12;
                break;
            case 3:
                pipResult = 10;
                break;
            case 4:
                pipResult = 11;
                break;
            case 6:
                pipResult = 9;
                break;
        }

        return pipResult;
    }
}
