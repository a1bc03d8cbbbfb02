/*
 * Detects faces in image files through a detector that is created once in the constructor and
 * released in onDestroy. isFacePicture reports whether at least one face was found and logs the
 * time taken. detectFaces hands back the raw result, and the rotation helpers read the first face
 * of such a result.
 */
package app.face.detect;

import android.text.TextUtils;

import app.crash.PathConfig;
import appcontext.AppContextHolder;
import app.log.Logger;
import app.media3.MediaEnv;

import com.privatra.lite.video.editor.ad.AdLogHelper;
import com.dordeno.mobile.component.evvirix.FacePictureChecker;

import jallarix.engine.base.QFaceDTUtils;

public class FaceDetector implements FacePictureChecker {
    public QFaceDTUtils detector = new QFaceDTUtils();

    public FaceDetector() {
        detector.Create(MediaEnv.getInstance().getConfig().getEngine(), AppContextHolder.getContext(), PathConfig.getPath());
    }

    @Override
    public boolean isFacePicture(String imagePath) {
        QFaceDTUtils.QFaceDTResult result =
                new QFaceDTUtils.QFaceDTResult();
        long startTime = System.currentTimeMillis();
        try {
            detector.DetectFaceByImage(imagePath, result);
        } catch (Exception e) {
            Logger.error("EvviRix", "isFacePicture Exception:" + e.getMessage());
            return false;
        }
        long duration = (System.currentTimeMillis() - startTime);
        AdLogHelper.logInt(new StringBuilder("single image detect cost time:").append(duration).append("ms & face count:"), result.faceCount, "EvviRix");
        return result.faceCount > 0;
    }

    public QFaceDTUtils.QFaceDTResult detectFaces(String imagePath) {
        // A null or empty path returns null, but a detection exception returns the untouched
        // result object.
        if (TextUtils.isEmpty(imagePath)) return null;
        QFaceDTUtils.QFaceDTResult result = new QFaceDTUtils.QFaceDTResult();
        try {
            detector.DetectFaceByImage(imagePath, result);
        } catch (Exception e) {
            Logger.error("EvviRix", "isFacePicture Exception:" + e.getMessage());
            return result;
        }
        return result;
    }

    public float[] getFaceRotation(QFaceDTUtils.QFaceDTResult result) {
        if (result.faceCount > 0) {
            return result.faceinfo[0].rotation;
        }
        return null;
    }

    /**
     * Returns element 2 of the first face's rotation. With no face it returns 0, which looks the
     * same as a zero value.
     */
    public float getFaceRoll(QFaceDTUtils.QFaceDTResult result) {
        if (result.faceCount > 0) {
            return result.faceinfo[0].rotation[2];
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        if (detector != null) {
            detector.Destroy();
        }
    }
}
