/*
 * Feeds media into a slideshow session. The init methods walk lists of local paths or URLs, skip
 * empty entries, and insert one source node per entry in list order. getSourceType decides each
 * node's type. Image nodes get face-centre data and, for local paths, head cut-out entries from
 * precomputed segmentation; video nodes get a fixed range. updateSlideResolution separately pushes
 * a size to the session as two properties.
 */
package app.slideshow;

import android.text.TextUtils;

import app.segment.ImageHeadInfo;
import app.segment.ImageSegmentInfo;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.local.util.FileTypes;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;

import java.util.List;

import jallarix.engine.base.QRange;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;

public class SlideUtils {
    public static final String TAG = "QESlideUtils";

    /**
     * preResultData and compositeModel may be null; they only add data to image nodes.
     */
    public static void initSourceNodes(List<String> nodePathList, ImageSegmentInfo preResultData,
                                       CompositeModel compositeModel, QEComposePrjResult composePrjResult) {
        // composePrjResult must not be null; a null session fails only once a non-empty path
        // reaches InsertSource.
        QSlideShowSession slideShowSession = composePrjResult.slideShowSession;
        CLogger.logNormal(TAG, "initSourceNode");
        // index follows the position in nodePathList, not the count of inserted nodes, so skipped
        // entries still advance it. For example, with paths [a, "", c], c is built with index 2
        // and gets the head infos stored for position 2.
        for (int index = 0; index < nodePathList.size(); index++) {
            String nodePath = nodePathList.get(index);
            if (TextUtils.isEmpty(nodePath)) {
                continue;
            }
            slideShowSession.InsertSource(buildSourceNode(index, nodePath, preResultData, compositeModel));
        }
    }

    public static void initUniversalSources(List<LocalCloudModel.Universal> universals, QEComposePrjResult composePrjResult) {
        QSlideShowSession slideShowSession = composePrjResult.slideShowSession;
        CLogger.logNormal(TAG, "initSourceNode");
        // Each URL of each universal becomes its own node, flattened in list order, so two
        // universals with two URLs each insert four sources.
        for (int index = 0; index < universals.size(); index++) {
            LocalCloudModel.Universal universal = universals.get(index);
            for (LocalCloudModel.Universal.Urls urls : universal.urls) {
                String nodePath = urls.url;
                if (TextUtils.isEmpty(nodePath)) {
                    continue;
                }
                // urls.point may be null; the built node then leaves the app face centre unset.
                slideShowSession.InsertSource(buildSourceNodeFromUrl(nodePath, urls.point));
                CLogger.LogLevel logLevel = CLogger.LogLevel.NONE;
            }

        }
    }

    /**
     * Builds one node for a local path. Type 1 gets image info, type 2 gets video info, and type 0
     * leaves mSourceInfoObj unassigned.
     */
    public static QSlideShowSession.QSourceInfoNode buildSourceNode(int index, String nodePath,
                                                                    ImageSegmentInfo preResultData,
                                                                    CompositeModel compositeModel) {
        QSlideShowSession.QSourceInfoNode sourceNode = new QSlideShowSession.QSourceInfoNode();
        sourceNode.mstrSourceFile = nodePath;
        sourceNode.mSourceType = getSourceType(nodePath);
        if (sourceNode.mSourceType == 1) {
            QSlideShowSession.QImageSourceInfo imageSourceInfo = new QSlideShowSession.QImageSourceInfo();
            sourceNode.mSourceInfoObj = imageSourceInfo;

            //人脸定位数据部分
            if (compositeModel != null && compositeModel.getHeadPoint() != null) {
                // The head point fills the app face centre only when present; otherwise those
                // fields keep their defaults.
                imageSourceInfo.mAppFaceCenterX = compositeModel.getHeadPoint().ix;
                imageSourceInfo.mAppFaceCenterY = compositeModel.getHeadPoint().iy;
            }
            // Without a face point, the face centre falls back to 5000 on both axes, whereas a
            // missing head point gets no such fallback.
            if (compositeModel != null && compositeModel.getFacePoint() != null) {
                imageSourceInfo.mFaceCenterX = compositeModel.getFacePoint().ix;
                imageSourceInfo.mFaceCenterY = compositeModel.getFacePoint().iy;
            } else {
                imageSourceInfo.mFaceCenterX = 5000;
                imageSourceInfo.mFaceCenterY = 5000;
            }

            //抠图部分
            if (preResultData != null) {
                // getHeadInfos must return a non-null list for this index; an empty list yields a
                // zero-length mHeadInfo array rather than null.
                List<ImageHeadInfo> list = preResultData.getHeadInfos(index);
                int maskFace = list.size();
                imageSourceInfo.mHeadInfo = new QSlideShowSession.QSourceHeadInfo[maskFace];
                // Each head copies its image name and size, startPoint as the anchor within the
                // head, and endPoint as the anchor within the source.
                for (int j = 0; j < maskFace; j++) {
                    imageSourceInfo.mHeadInfo[j] = new QSlideShowSession.QSourceHeadInfo();
                    imageSourceInfo.mHeadInfo[j].mHeadPath = list.get(j).imageName;
                    imageSourceInfo.mHeadInfo[j].mHeadSize = list.get(j).size;
                    imageSourceInfo.mHeadInfo[j].mAnchroInHead = list.get(j).startPoint;
                    imageSourceInfo.mHeadInfo[j].mAnchroInSource = list.get(j).endPoint;
                }
            }
        } else if (sourceNode.mSourceType == 2) {
            QSlideShowSession.QVideoSourceInfo imageSourceInfo = new QSlideShowSession.QVideoSourceInfo();
            sourceNode.mSourceInfoObj = imageSourceInfo;
            // Both builders give video sources the same fixed range of (0, -1).
            imageSourceInfo.mSrcRange = new QRange(0, -1);
        }

        return sourceNode;
    }

    /**
     * URL variant of buildSourceNode, with the same typing and video range. It has no 5000
     * face-centre fallback and no head cut-outs; only the app face centre is set, from
     * point.point.
     */
    public static QSlideShowSession.QSourceInfoNode buildSourceNodeFromUrl(String url,
                                                                           LocalCloudModel.Universal.Urls.Point point) {
        QSlideShowSession.QSourceInfoNode sourceNode = new QSlideShowSession.QSourceInfoNode();
        sourceNode.mstrSourceFile = url;
        sourceNode.mSourceType = getSourceType(url);
        if (sourceNode.mSourceType == 1) {
            QSlideShowSession.QImageSourceInfo imageSourceInfo = new QSlideShowSession.QImageSourceInfo();
            sourceNode.mSourceInfoObj = imageSourceInfo;

            //人脸定位数据部分
            if (point != null && point.point != null) {
                // Both point and its nested point must be non-null; otherwise the app face centre
                // keeps its default.
                imageSourceInfo.mAppFaceCenterX = point.point.x;
                imageSourceInfo.mAppFaceCenterY = point.point.y;
            }
        } else if (sourceNode.mSourceType == 2) {
            QSlideShowSession.QVideoSourceInfo imageSourceInfo = new QSlideShowSession.QVideoSourceInfo();
            sourceNode.mSourceInfoObj = imageSourceInfo;
            imageSourceInfo.mSrcRange = new QRange(0, -1);
        }

        return sourceNode;
    }

    /**
     * 0-Unknown 1-Image 2-Video
     */
    public static int getSourceType(String path) {
        // Null or empty paths return 0 before any file-type check runs.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // The image check runs first, so a path that both checks accept is typed 1.
        if (FileTypes.isImageFile(path)) {
            return 1;
        } else if (FileTypes.isVideoFile(path)) {
            return 2;
        } else {
            return 0;
        }
    }

    public static void updateSlideResolution(QSlideShowSession slideShowSession, _LocalSize compressSize) {
        CLogger.logNormal(TAG, "updateSlideSessionResolution");
        // The log line above is written before this check, so it appears even when nothing is
        // updated.
        if (compressSize == null || slideShowSession == null) {
            return;
        }
        // The same width and height are sent twice: first as a QPoint under property 20484, then
        // as a QSize under 20485.
        slideShowSession.setProperty(20484,
                new QPoint(compressSize.width, compressSize.height));

        slideShowSession.setProperty(20485,
                new QSize(compressSize.width, compressSize.height));
    }
}
