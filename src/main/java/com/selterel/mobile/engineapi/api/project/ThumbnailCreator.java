/*
 * Renders one cover image for a project. createCover builds a storyboard from the project, applies
 * a collage theme, and starts a ThumbnailTask with a ThumbnailParams holding the size, frame time
 * and target path. The task copies the storyboard and its data clip, picks a thumbnail size, grabs
 * the frame into a QBitmap, converts it to an Android Bitmap, saves it and asks the media scanner
 * to index it. Results come back through ProjectOperator.EffectCallback: onThumbnailSaved with the
 * path once the file is written, then onSuccess or onFailed after the task ends.
 */
package com.selterel.mobile.engineapi.api.project;

import android.graphics.Bitmap;

import com.privatra.jallarix.common.ExAsyncTask;

import appcontext.AppContextHolder;

import app.bgm.StoryboardUtils;
import app.bgm.VideoUtils;

import java.io.File;

import app.log.Logger;

import app.media3.MediaEnv;

import app.config3.ClickUtils;
import app.export.ExportImageUtil;
import android.media.MediaScannerConnection;

import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

public class ThumbnailCreator {

    /**
     * Holds the task started by the latest createCover call; each call replaces it.
     */
    public ThumbnailTask task;

    public ThumbnailCreator() {
    }

    public void createCover(String collageTemplatePath, int outWidth, int outHeight,
                            String mRawProjectTitle, String thumbnailPath, int actualDuration, ProjectOperator.EffectCallback callback) {
        int VIDEO_FIXED_WIDTH = 720;
        int VIDEO_FIXED_HEIGHT = 1280;

        // Builds the storyboard from the project named by mRawProjectTitle using MediaEnv's
        // engine, then applies the collage template as its theme before the background copy is
        // taken.
        QStoryboard storyboard = StoryboardUtils.buildStoryboardWithoutRange(MediaEnv.getInstance().getConfig().getEngine(), mRawProjectTitle, true, false);
        StoryboardUtils.applyTheme(MediaEnv.getInstance().getConfig(), storyboard,
                collageTemplatePath);
        // onFinish fires here, before the task is even created, so it precedes onThumbnailSaved,
        // onSuccess and onFailed.
        if (callback != null) {
            callback.onFinish();
        }
        task = new ThumbnailTask(callback);
        ThumbnailParams params = new ThumbnailParams();
        // A zero width or height falls back to 720 or 1280 separately, so outWidth 0 and outHeight
        // 500 give 720 by 500.
        params.width = outWidth == 0 ? VIDEO_FIXED_WIDTH : outWidth;
        params.height = outHeight == 0 ? VIDEO_FIXED_HEIGHT : outHeight;
        params.time = actualDuration;
        params.storyboard = storyboard;
        params.projectPath = mRawProjectTitle;
        params.thumbnailPath = thumbnailPath;
        task.execute(new ThumbnailParams[]{params});
    }

    public ThumbnailCreator(int value) {
    }

    public class ThumbnailTask extends ExAsyncTask<ThumbnailParams, ThumbnailParams, Boolean> {

        /**
         * Set by doInBackground on each failure path and read by onPostExecute; it stays empty on
         * success.
         */
        public String errorMessage = "";
        public ProjectOperator.EffectCallback callback;

        public ThumbnailTask(ProjectOperator.EffectCallback callback) {
            this.callback = callback;

        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // Receives doInBackground's result: true means the file was written, and onSuccess
            // then gets null rather than a QEffect.
            if (aBoolean) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } else {
                Logger.info("ThumbTask", "Error:" + errorMessage);
                if (callback != null) {
                    callback.onFailed(errorMessage);
                }
            }
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Boolean doInBackground(ThumbnailParams... params) {
            ThumbnailParams paramsItem = params[0];
            Logger.info("ThumbTask", "开始截取封面: " + paramsItem.thumbnailPath);
            int result;
            QClip dstClip;
            // Works on copies (the storyboard duplicated into srcStoryboard and its data clip into
            // dstClip), so the thumbnail manager is never attached to the caller's storyboard.
            // Every return path unInits both copies.
            QStoryboard srcStoryboard = new QStoryboard();
            dstClip = new QClip();
            paramsItem.storyboard.duplicate(srcStoryboard);
            if (srcStoryboard.getDataClip() != null) {
                result = srcStoryboard.getDataClip().duplicate(dstClip);
                // A nonzero result from duplicate counts as failure; both fresh objects are
                // released before returning false.
                if (result != 0) {
                    dstClip.unInit();
                    srcStoryboard.unInit();
                    errorMessage = "复制clip失败 ";
                    return false;
                }
            }
            int tc_w, tc_h;
            // The output aspect is compared with 9:16. A wider output fixes the width at 720: for
            // 1920x1080, 1.78 > 0.5625, so the height is 720/1920*1080 = 405. An output at 9:16 or
            // narrower fixes the height at 1280: exactly 720x1280 is not greater, so the width is
            // 1280/1280*720 = 720.
            if (1.0f * paramsItem.width / (1.0f * paramsItem.height) > 9.0f / 16.0f) {
                tc_w = 720;
                tc_h = (int) (tc_w * 1.0f / paramsItem.width * paramsItem.height);
            } else {
                tc_h = 1280;
                tc_w = (int) (tc_h * 1.0f / paramsItem.height * paramsItem.width);
            }
            // Both sides go through VideoUtils.alignUp with 4 before anything is sized, so the
            // thumbnail manager, QBitmap and Bitmap all share the same dimensions.
            tc_w = VideoUtils.alignUp(tc_w, 4);
            tc_h = VideoUtils.alignUp(tc_h, 4);
            // The thumbnail manager must exist before getThumbnailFrame. From here on, failure
            // paths also call destroyThumbnailManager.
            result =
                    dstClip.createThumbnailManager(tc_w, tc_h, 65538, false,
                            false);
            if (result != 0) {
                dstClip.unInit();
                srcStoryboard.unInit();
                errorMessage = "createThumbnailManager failed: " + result;
                return false;
            }
            // The engine frame lands in an A8R8G8B8 QBitmap and is converted into the ARGB_8888
            // Bitmap. Both are recycled on every later exit.
            QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(tc_w, tc_h,
                    QColorSpace.QPAF_RGB32_A8R8G8B8);
            Bitmap bm;
            bm = Bitmap.createBitmap(tc_w, tc_h, Bitmap.Config.ARGB_8888);
            File file = new File(paramsItem.thumbnailPath);
            // An old file at thumbnailPath is removed before the frame is fetched, so if a later
            // step fails the path holds no stale cover.
            if (file.exists()) {
                file.delete();
                Logger.info("ThumbTask", "file.exists() ");
            }
            // paramsItem.time is the actualDuration passed to createCover and is used as the frame
            // position.
            result = VideoUtils.getThumbnailFrame(dstClip, qBitmap, paramsItem.time, false);
            if (result != 0) {
                qBitmap.recycle();
                bm.recycle();
                dstClip.destroyThumbnailManager();
                dstClip.unInit();
                srcStoryboard.unInit();
                errorMessage = "getClipThumbnail failed: " + result;
                return false;
            }
            result = QAndroidBitmapFactory.transformQBitmapIntoBitmap(qBitmap, bm);
            if (result != 0) {
                qBitmap.recycle();
                bm.recycle();
                dstClip.destroyThumbnailManager();
                dstClip.unInit();
                srcStoryboard.unInit();
                errorMessage = "transformQBitmapIntoBitmap failed: " + result;
                return false;
            }
            ExportImageUtil.saveBitmap(paramsItem.thumbnailPath, bm);
            // notify gallery
            MediaScannerConnection.scanFile(AppContextHolder.getContext(), new String[]{paramsItem.thumbnailPath
            }, null, null);
            // recycle bitmap
            qBitmap.recycle();
            // On success, bitmaps and the thumbnail manager are released after the file is saved
            // and scanned.
            bm.recycle();
            dstClip.destroyThumbnailManager();
            dstClip.unInit();
            srcStoryboard.unInit();
            // Runs from doInBackground, before onPostExecute delivers onSuccess.
            if (callback != null) {
                callback.onThumbnailSaved(paramsItem.thumbnailPath);
            }
            return true;
        }
    }

    /**
     * Carries one request from createCover to doInBackground; only the first element of the params
     * array is read.
     */
    public class ThumbnailParams {

        public int width, height;
        public int time;
        public QStoryboard storyboard;
        public String projectPath;
        public String thumbnailPath;

        public ThumbnailParams() {
        }
    }
}
