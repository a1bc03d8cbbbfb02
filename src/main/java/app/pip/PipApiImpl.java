/*
 * Turns a set of picture-in-picture source descriptions into one camera effect. setSources wraps
 * each file in a one-clip storyboard through createStoryboard and createPipClip, which open, copy,
 * rotate, crop and template-style the clip. applySources then builds a fresh QPIPFrameParam and
 * installs it as a single effect on the engine the callback supplies. The time and canvas size are
 * read only when applySources runs, so setTime and setCanvasSize must come before setSources to
 * take effect.
 */
package app.pip;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privatra.jallarix.common.MSize;
import com.pririvex.engine.QCamEffect;
import com.pririvex.engine.QPIPFrameParam;
import com.pririvex.engine.QPIPSource;

import app.media3.HwCodecUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.bgm.Placement;

import app.camera.CameraListenerAdapter;

import app.log.Logger;

import app.pipsource.PipSourceItem;

import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;

public class PipApiImpl extends CameraListenerAdapter implements PipApi {
    public static final String TAG = "PipAPIImpl";
    public static final int DEFAULT_WIDTH = 720;
    public static final int DEFAULT_HEIGHT = 720;
    /**
     * Supplies both the engine that receives the effect and the camera config whose engine builds
     * clips and storyboards, so it must be non-null.
     */
    public PipCallback callback;
    /**
     * Frame parameter currently handed to the engine; each applySources call uninitialises it
     * before replacing it.
     */
    public QPIPFrameParam frameParam;
    /**
     * Passed to the frame parameter's init; stays 0 until setTime is called.
     */
    public long time;
    /**
     * The canvas is 720x720 until setCanvasSize changes it.
     */
    public int canvasWidth = DEFAULT_WIDTH;
    public int canvasHeight = DEFAULT_HEIGHT;

    /**
     * Created on the first createPipClip that gets a valid clip, then reused for every later clip.
     */
    public TemplateEffectHelper effectHelper;

    public PipApiImpl(@NonNull PipCallback callback) {
       super(0);
       this.callback = callback;
    }

    /**
     * Returns the engine's setEffect result. Each source is placed at the slot given by its own
     * idx field.
     */
    public final int applySources(List<QPIPSource> sources) {
        if (this.frameParam != null) {
            // Releasing the previous frame parameter first keeps repeated calls from leaving
            // earlier ones initialised.
            this.frameParam.uninit();
        }

        this.frameParam = new QPIPFrameParam();

        this.frameParam.init(callback.getCameraConfig().engine, time, canvasWidth, canvasHeight, 0);

        for (QPIPSource source : sources) {
            this.frameParam.setElementSource(source.idx, source);
        }

        QCamEffect[] effects = new QCamEffect[1];
        QCamEffect effect = new QCamEffect();
        effect.type = 3;
        effect.src = this.frameParam;
        effect.startPos = 0;
        effect.isExported2Video = false;
        effect.ZOrder = 105;
        effects[0] = effect;

        return callback.getEngine().setEffect(false, effects);
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void setSources(Collection<PipSourceItem> sources) {
        // A null or empty collection returns early and leaves the current frame parameter, and so
        // the previous sources, in place.
        if (sources == null || sources.size() == 0) return;

        List<QPIPSource> highResSources = new ArrayList<>(sources.size());

        // createStoryboard returns null for an empty path or a failed init, and that value is
        // passed to setSrc as it is.
        for (PipSourceItem source : sources) {
            QPIPSource highResSource = new QPIPSource();

            highResSource.setType(source.getType());
            highResSource.idx = source.getIndex();
            highResSource.setRotation(source.getRotation());
            // The item's width and height become the crop Placement, while the stream size serves
            // as both the storyboard property and the fit target in createPipClip.
            highResSource.setSrc(createStoryboard(source.getFilePath(), source.getWidth(), source.getHeight(), new QPoint(source.getStreamWidth(), source.getStreamHeight())));

            highResSources.add(highResSource);
        }

        applySources(highResSources);
    }

    @Override
    public void setCanvasSize(int width, int height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
    }

    /**
     * Copies src into a new clip. On a nonzero duplicate result the partly filled copy is
     * uninitialised and null is returned, and a null src also gives null.
     */
    public final QClip duplicateClip(QClip src) {
        if (src == null) return null;

        QClip dst = new QClip();

        if (src.duplicate(dst) != 0) {
            dst.unInit();

            return null;
        }

        return dst;
    }

    public final QClip createClip(String filePath, QEngine engine) {
        QClip clip = new QClip();

        if (clip.init(engine, new QMediaSource(0, false, filePath)) != 0) {
            return null;
        }

        return clip;
    }

    public final QClip createPipClip(String filePath, Placement placement, QPoint streamSize) {

        if (!TextUtils.isEmpty(filePath)) {
            // The clip opened from the file serves only as the source for the copy and is
            // uninitialised right after, so the clip returned is the duplicate.
            QClip tempClip = createClip(filePath, callback.getCameraConfig().getEngine());
            QClip qClip = null;
            if (tempClip != null) {
                qClip = duplicateClip(tempClip);
                tempClip.unInit();
            }

            if (qClip != null) {
                QVideoInfo videoInfo = (QVideoInfo) (qClip.getProperty(12291));
                // Width and height stay 0 when the clip exposes no video info.
                int width = 0, height = 0;
                if (null != videoInfo) {
                    width = videoInfo.get(3);
                    height = videoInfo.get(4);
                    Logger.log(TAG, "[createQClip] width: " + width + " height: " + height + " path: " + filePath);
                }

                // 方向
                if (placement.getRotation() > 0)
                    qClip.setProperty(12315, placement.getRotation());

                // For example, a 720x1280 placement writes 720 and 560 into the range. The range
                // is only set when neither side is -1.
                int needCropSize = placement.getHeight() - placement.getWidth();

                if (placement.getWidth() != -1 && placement.getHeight() != -1) {

                    QRange range = new QRange();
                    range.set(0, placement.getWidth());
                    range.set(1, needCropSize);
                    qClip.setProperty(12318, range);
                }


                // A 1920x1080 video gives a ratio of about 1.78.
                float videoRatio = width * 1.0f / height;

                //模板上的，目标在画布中的矩形
                MSize sourceInCanvasSize = HwCodecUtils.fitSize(new MSize(width, height), new MSize(streamSize.x, streamSize.y));
                // Stream width plus 10, divided by the fitted width that HwCodecUtils.fitSize
                // returns for the video inside the stream.
                float pipScale = (streamSize.x + 10) * 1.0f / sourceInCanvasSize.width;
                MSize outSize = new MSize(streamSize.x, streamSize.y);
                // For a 1.78 ratio in a 1080x1920 stream this gives left 0, top 3419, right 10000,
                // bottom 6580 in 1/10000 units of the stream.
                Rect rect = SizeUtils.computeCropRect(SizeUtils.fitToRatio(outSize, videoRatio), outSize);


                qClip.setProperty(12321, true);
                if (effectHelper == null) {
                    effectHelper = new TemplateEffectHelper(callback.getCameraConfig().getEngine());
                }

                // Attaches the template effect to this clip and fills effectHelper.propertyData
                // with that effect's values.
                effectHelper.fetchPropertyData(qClip);
                if (effectHelper != null) {
                    QStyle.QEffectPropertyData[] propertyDatas = effectHelper.propertyData;
                    if (propertyDatas != null) {
                        // Slots 0 to 5 and 9 to 12 are written by position, so the template must
                        // expose at least 13 properties in this order.
                        propertyDatas[0].mValue = 0;
                        propertyDatas[1].mValue = 0;
                        propertyDatas[2].mValue = 0;
                        propertyDatas[3].mValue = 255;
                        // For example, a pipScale of 1.0 gives (10 + 1.0) * 5000 = 55000 for both
                        // slots 4 and 5.
                        propertyDatas[4].mValue = propertyDatas[5].mValue = (int) ((10 + pipScale) * 5000);
                        propertyDatas[9].mValue = rect.left;
                        propertyDatas[10].mValue = rect.top;
                        propertyDatas[11].mValue = rect.right;
                        propertyDatas[12].mValue = rect.bottom;

                        TemplateEffectHelper.applyPropertyData(qClip, propertyDatas);
                    }
                }
                return qClip;
            }
        }

        return null;
    }

    /**
     * Returns null for an empty path or a nonzero storyboard init. The stream size is set before
     * the clip is inserted, and the result of createPipClip, which may be null, is inserted at
     * index 0 either way.
     */
    public final QStoryboard createStoryboard(String filePath, int width, int height, QPoint streamSize) {
        if (TextUtils.isEmpty(filePath)) return null;

        QStoryboard storyboard = new QStoryboard();

        if (storyboard.init(callback.getCameraConfig().getEngine(), null)!=0) {
            return null;
        }

        storyboard.setProperty(16395, streamSize);

        storyboard.insertClip(createPipClip(filePath, new Placement(width, height), streamSize), 0);

        return storyboard;
    }
}
