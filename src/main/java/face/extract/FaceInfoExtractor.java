/*
 * Turns image files into per-face age, gender and race values and packs them into one JSON-text
 * entry of a map. init must be called first: it creates the attribute model and landmark detector
 * on the shared INSTANCE, and the static extraction methods use them. extractPhotoInfos loops over
 * the paths and calls extractFaceInfo for each one. extractFaceInfo decodes the file, reads key
 * points for the faces found, and feeds each face's slice of points with the bitmap to the
 * attribute model. attrInfoToJson then converts each result into a JSON object.
 */
package face.extract;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dordeno.mobile.component.faceattrdt.AIFaceAttrDt;
import com.dordeno.mobile.component.faceattrdt.FaceAttrDtInfo;
import com.dordeno.mobile.component.faceattrdt.QEFaceAttrDtClient;
import com.dordeno.mobile.component.facelandmark.AIFaceCfg;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo;
import com.dordeno.mobile.component.facelandmark.a_2;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceInfoExtractor {

    /**
     * 单例
     */
    public static final FaceInfoExtractor INSTANCE = new FaceInfoExtractor(0);

    /**
     * 日志tag
     */
    public static final String TAG = "FaceInfoExtractor";

    /**
     * 人脸属性分析
     */
    public AIFaceAttrDt faceAttrDt;

    /**
     * 人脸关键点检测
     */
    public a_2 faceLandmark;

    /**
     * Set on the first init call; later calls see it and return without touching the clients.
     */
    public static Boolean initialized = false;

    public FaceInfoExtractor() {
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }

        // The flag is set before the client setup, so a later call returns early even if the setup
        // below throws.
        initialized = true;
        QEFaceAttrDtClient.init(context);
        QEFaceClient.init(context);

        long start = System.currentTimeMillis();
        // Both detectors live on INSTANCE; until this runs the fields are null, and extraction
        // cannot get key points or attributes.
        INSTANCE.faceAttrDt = QEFaceAttrDtClient.createAIFaceAttrDt();
        INSTANCE.faceLandmark = QEFaceClient.createAIFace(new AIFaceCfg());
        QEFaceAttrDtClient.getVersion();
        long end = System.currentTimeMillis();
    }

    /**
     * 传入图片路径，返回一个包含所有照片人脸信息的map
     *
     * @param photoPaths 图片路径
     * @return 以"photo_info"为key、json字符串为值的map
     */
    public static HashMap<String, String> extractPhotoInfos(String[] photoPaths) {
        HashMap<String, String> map = new HashMap<>();
        // An empty array gives an empty map with no "photo_info" key; photoPaths must not be null,
        // since its length is read.
        if (photoPaths.length == 0) {
            return map;
        }
        long start = System.currentTimeMillis();
        JSONArray photoArray = new JSONArray();
        // Photos are numbered from 1 in input order, as strings. A photo with no faces still takes
        // a number and gets an empty info array, so paths [a, b] always map to "1" and "2".
        int photoId = 1;
        // 给每个photo_id人脸分组
        for (String photoPath : photoPaths) {
            JSONArray faceArray = extractFaceInfo(photoPath);
            JSONObject photoObject = new JSONObject();
            try {
                // 多人脸放到一个数组里
                photoObject.put("photo", String.valueOf(photoId++));
                photoObject.put("info", faceArray);
                photoArray.put(photoObject);
            } catch (JSONException e) {
                // JSON errors are rethrown unchecked, so callers need not catch JSONException.
                throw new RuntimeException(e);
            }

        }


        String photoString;
        try {
            // join writes each photo object as JSON text separated by commas, without the
            // enclosing brackets, e.g. {"photo":"1","info":[...]},{"photo":"2","info":[]}; a
            // reader must wrap it in [ ] to parse it as an array.
            photoString = photoArray.join(",");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        map.put("photo_info", photoString);

        long end = System.currentTimeMillis();
        return map;
    }

    /**
     * Returns one JSON object per face, in the order the landmark result lists them, or an empty
     * array when no face is found.
     */
    public static JSONArray extractFaceInfo(String photoPath) {
        long start = System.currentTimeMillis();
        // 加载bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        {
            // 抽取关键点
            QFaceLandmarkInfo qFaceLandmarkInfo = INSTANCE.faceLandmark.a(bitmap, false, false);

            qFaceLandmarkInfoToString(qFaceLandmarkInfo);

            // 创建一个存放人脸的array
            JSONArray faceArray = new JSONArray();
            // A faceCount of 0 or less skips the loop. Key points for all faces sit in one flat
            // array, 202 floats per face: face i takes indices 202*i through 202*i+201, so the
            // second face (i = 1) uses 202..403.
            if (qFaceLandmarkInfo.faceCount > 0) {

                // 遍历人脸次数
                for (int i = 0; i < qFaceLandmarkInfo.faceCount; i++) {
                    // 截取当前人脸关键点
                    float[] copy = Arrays.copyOfRange(qFaceLandmarkInfo.faceKeyPoints, 202 * i, 202 * (i + 1));
                    // 提取特征
                    FaceAttrDtInfo faceAttrDtInfo = INSTANCE.faceAttrDt.forward(bitmap, copy);
                    // 转成json
                    JSONObject object = attrInfoToJson(faceAttrDtInfo);
                    //加入array
                    faceArray.put(object);
                    // attr转string
                    attrInfoToString(faceAttrDtInfo);
                }

            }
            long end = System.currentTimeMillis();
            return faceArray;
        }
    }


    /**
     * 转string
     *
     * @param info 属性info
     * @return string
     */
    public static String attrInfoToString(FaceAttrDtInfo info) {
        return "FaceAttrDtInfo{" +
                "age=" + info.age +
                ", gender=" + info.gender +
                ", race=" + info.race +
                '}';
    }

    /**
     * info -》json
     *
     * @param info attr info
     * @return json
     */
    public static JSONObject attrInfoToJson(FaceAttrDtInfo info) {
        // Keys are age, gender and race, and these objects become the entries of each photo's info
        // array.
        JSONObject faceObject = new JSONObject();
        try {
            faceObject.put("age", info.age);
            faceObject.put("gender", info.gender);
            faceObject.put("race", info.race);
            return faceObject;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 关键点信息转string
     *
     * @param qFaceLandmarkInfo 关键点信息
     * @return string
     */
    public static String qFaceLandmarkInfoToString(QFaceLandmarkInfo qFaceLandmarkInfo) {
        return "QFaceLandmarkInfo{" +
                "faceKeyPoints=" + Arrays.toString(qFaceLandmarkInfo.faceKeyPoints) +
                ", faceCount=" + qFaceLandmarkInfo.faceCount +
                '}';
    }

    public FaceInfoExtractor(int i) {
    }
}
