/*
 * Converts OCV inputs and results between the types around them, and caches results in a key-value
 * database table. buildCacheKey names an input, saveOcvCache stores an OcvCache as text under that
 * key, and loadOcvCache reads it back. The other methods map clip records and face points between
 * formats.
 */
package app.ocv;

import android.text.TextUtils;

import com.dordeno.mobile.component.common.ModelInfo;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.component.ocv.model.OcvCache;
import com.dordeno.mobile.component.ocv.model.OcvInput;
import com.dordeno.mobile.component.ocv.model.OcvOutput;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.KeyResultModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.SimpleValmeVikMakeRequest;

import java.util.ArrayList;
import java.util.List;

import database.CompositeDatabase;
import thumbnail.BitmapUtil;
import jallarix.engine.base.QThemeClipList;

public class OcvDataConverter {
    private static final String TAG = "_QDataConvert";

    /**
     * 存储OcvCache
     */
    public static void saveOcvCache(String cacheKey, OcvCache ocvCache) {
        // A null cache is ignored, and any failure while serializing or inserting is swallowed, so
        // callers never learn whether the write succeeded.
        if (ocvCache != null) {
            try {
                // This text is what loadOcvCache later passes to OcvCache.fromJson, so toString
                // and fromJson must agree on the format.
                String json = ocvCache.toString();
                CLogger.logNormal(TAG, "addOcvCache2DB: json = " + json);
                KeyResultModel keyResultModel = new KeyResultModel();
                keyResultModel.cacheKey = cacheKey;
                keyResultModel.result = json;
                CompositeDatabase.getInstance().keyResultDao().insert(keyResultModel);
            } catch (Throwable e) {

            }
        }
    }
    /** 创建缓存key */
    public static String buildCacheKey(OCVCompositeModel.MediaItemModel mediaItemModel, float desireRate) {
        // The parts are joined without separators. The default model's type and version are part
        // of the key, so a change of model normally gives a different key.
        StringBuilder cacheKeyBuilder = new StringBuilder();
        cacheKeyBuilder.append(mediaItemModel.getPath());

        ModelInfo qModelInfo = _QModelManager.getCacheModelApi(15).getDftModelInfo();
        if(qModelInfo != null){
            cacheKeyBuilder.append(qModelInfo.modelType.name());
            cacheKeyBuilder.append(qModelInfo.modelVersion);
        }

        // The rate becomes a frame interval in milliseconds as a double: a rate of 25 appends
        // 40.0, and a rate of 0 appends Infinity.
        cacheKeyBuilder.append(1000.0 / desireRate);
        cacheKeyBuilder.append(mediaItemModel.getStartTime());
        cacheKeyBuilder.append(mediaItemModel.getEndTime());

        return cacheKeyBuilder.toString();
    }
    /**
     * 获得OcvCache
     */
    public static OcvCache loadOcvCache(String cacheKey) {
        // Returns null for an empty key, a missing row, empty stored text or text that fails to
        // parse.
        if (!TextUtils.isEmpty(cacheKey)) {
            KeyResultModel keyResultModel = CompositeDatabase.getInstance().keyResultDao().query(cacheKey);
            if (keyResultModel != null) {
                String json = keyResultModel.getResult();
                CLogger.logNormal(TAG, "getOcvCacheByFilePath: json = " + json);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        return OcvCache.fromJson(json);
                    } catch (Throwable e) {

                    }
                }
            }
        }
        return null;
    }

    public static QThemeClipList.QThemeClipOutInfo toThemeClipOutInfo(OcvOutput.Output output, OcvInput.Clip clip) {
        if (output == null) return null;

        QThemeClipList.QThemeClipOutInfo info = new QThemeClipList.QThemeClipOutInfo();
        // Equal start and end times mark a single point in time, so a thumbnail is saved from that
        // frame and used from position 0. Otherwise the source file is used from startTime. clip
        // must be non-null whenever output is.
        if (output.endTime == output.startTime) {
            info.strFilename = BitmapUtil.saveThumbnail(output.fileName, output.startTime);
            info.nLen = clip.duration;
            info.nPos = 0;
        } else {
            info.strFilename = output.fileName;
            info.nLen = clip.duration;
            info.nPos = output.startTime;
        }
        info.nCheckKind = output.supportedScript;
        return info;
    }

    public static OcvInput.Clip toOcvClip(QThemeClipList.QThemeClipInfo clipInfo) {
        // Only clips whose cover type is 0 are converted; null input and every other cover type
        // give null.
        if (clipInfo == null || clipInfo.nClipCoverType != 0) return null;

        OcvInput.Clip clip = new OcvInput.Clip();
        clip.checkScript = clipInfo.nCheckKind;
        clip.duration = clipInfo.nDuration;
        clip.mediaType = clipInfo.nMediaType;
        return clip;
    }

    public static List<SimpleValmeVikMakeRequest.FacePoint> toSimpleFacePoints(List<ValmeVikMakeRequest.ImageFacePoint> points) {
        // A null list gives null and an empty list gives an empty one. Points keep their order,
        // and only their X and Y coordinates are copied.
        if (points == null) return null;
        ArrayList<SimpleValmeVikMakeRequest.FacePoint> ret = new ArrayList<>();
        for (ValmeVikMakeRequest.ImageFacePoint point : points) {
            SimpleValmeVikMakeRequest.FacePoint facePoint = new SimpleValmeVikMakeRequest.FacePoint();
            facePoint.coordinateX = point.getCoordinateX();
            facePoint.coordinateY = point.getCoordinateY();
            ret.add(facePoint);
        }
        return ret;
    }
}
