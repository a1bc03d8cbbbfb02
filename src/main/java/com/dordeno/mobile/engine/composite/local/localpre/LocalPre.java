/*
 * Runs on-device preprocessing of a template's images: each clip's effects are applied to a source
 * picture in order, cropping first, then segmentation, head or cloth segmentation or face
 * morphing, and the final image is copied to an output path. initStep creates step objects on
 * first use and keeps them in fields for reuse across images until releaseSteps frees them. Masks
 * and target images produced along the way are collected on the shared ImageSegmentInfo. Static
 * helpers check whether the engine client classes can be loaded, to tell which effect types this
 * build can run and which codes to report. Most failures come back as nonzero codes instead of
 * exceptions.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.facemorphing.QEFaceMorphingClient;
import com.dordeno.mobile.component.segcloth.QESegClothClient;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.component.segment.QESegmentClient;
import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import ke.ExportClip;
import ke.ExportData;
import ke.ExportEffect;
import ke.ExportProject;
import app.segment2.HeadInfo;
import app.segment2.SegmentEngine;
import app.segment.ImageSegmentInfo;
import ai.segment.SegConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallarix.utils.QRect;

/**
 * 本地预处理：按模版片段的效果顺序调用各步骤处理图片，并负责各步骤的初始化与释放
 */
public class LocalPre {

    //探测类型
    public enum AIType {
        Crop,
        Segment,
        Face,
        SegHead,
        SegCloth,
        FaceMorphing
    }

    /**
     * Face has no entry here, so getAvailableCodes never lists it even when it is available.
     */
    public static final Map<AIType, String> codeByType = new HashMap<>();

    static {
        codeByType.put(AIType.Crop, "1");
        codeByType.put(AIType.Segment, "2");
        codeByType.put(AIType.SegHead, "100");
        codeByType.put(AIType.SegCloth, "15");
        codeByType.put(AIType.FaceMorphing, "13");
    }

    public LocalPre() {

    }

    public LocalPre(int i) {

    }

    //各步骤执行类
    public CropStep cropStep;
    public SegmentMaskPreprocessor segmentStep;
    public FaceStep faceStep;
    public SegHeadPreprocessor segHeadStep;
    public SegClothStep segClothStep;
    public ResultStep morphingStep;


    /**
     * 返回图片处理的错误码，0 表示成功
     */
    public int processImages(String prjDir, List<String> resources, List<String> outRes, CompositeModel processParam, ImageSegmentInfo integrator, ExportProject exportProject) {
        // An empty resource list fails with 1. A template without clips passes every resource
        // through unchanged and succeeds.
        if (resources == null || resources.size() == 0) {
            return 1;
        }

        if (exportProject == null || exportProject.clips == null || exportProject.clips.length == 0) {
            outRes.addAll(resources);
            return 0;
        }

        int errorCode = 0;
        int i = 0;
        // Clips and resources share the index i. A clip whose mode is above 0 processes one
        // resource and wraps with modulo when there are more clips than resources: three such
        // clips over two images use images 0, 1 and 0.
        for (; i < exportProject.clips.length; i++) {
            ExportClip clip = exportProject.clips[i];
            // mode > 0 时该片段只处理一张图片，否则用该片段处理剩余的全部图片
            if (clip.mode > 0) {
                String srcRes = resources.get(i % resources.size());
                // prjDir is joined without a separator, so it must end with one. The name combines
                // the current time and the Md5Utils digest of the source path.
                String destRes = prjDir + "output-" + System.currentTimeMillis() + Md5Utils.md5(srcRes) + ".PNG";
                errorCode = processSource(prjDir, srcRes, destRes, processParam, integrator, clip);
                if (errorCode != 0) {
                    return errorCode;
                }
                outRes.add(destRes);
            } else {
                // This loop advances the outer index, so the clip takes every remaining resource
                // and any later clip starts past the end.
                for (; i < resources.size(); i++) {
                    String srcRes = resources.get(i % resources.size());
                    String destRes = prjDir + "output-" + System.currentTimeMillis() + Md5Utils.md5(srcRes) + ".PNG";
                    errorCode = processSource(prjDir, srcRes, destRes, processParam, integrator, clip);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    outRes.add(destRes);
                }
            }
        }

        // Resources that no clip consumed are appended unchanged, so outRes keeps one entry per
        // input unless a clip wrapped.
        for (; i < resources.size(); i++) {
            outRes.add(resources.get(i));
        }

        return errorCode;
    }

    /**
     * 根据指定的图片，先旋转，再按效果顺序依次处理
     */
    public final int processSource(String prjDir, String srcImg, String destImg, CompositeModel processParam, ImageSegmentInfo integrator, ExportClip processDataSource) {
        // A clip with no effects fails with 1. The source is first rotated into a temporary copy;
        // an empty rotation result keeps the original path.
        if (processDataSource == null || processDataSource.effects == null || processDataSource.effects.length < 1) {
            return 1;
        }
        List<String> maskPaths = new ArrayList<>();
        String tmpRotate = PreprocessHelper.rotateToTemp(srcImg, prjDir);
        if (!TextUtils.isEmpty(tmpRotate)) {
            srcImg = tmpRotate;
        }

        //先顺序查裁图效果，根据执行结果来确定后续算法是否使用原图还是裁图结果来处理
        String tmpSrc = "";
        // Only the first crop effect (type 1 or 16) runs, and it runs before all other effects so
        // they see the cropped image. The second loop skips every crop effect, so further crops in
        // the clip have no effect.
        for (ExportEffect event : processDataSource.effects) {
            if (event.type == 1 || event.type == 16) {
                tmpSrc = prjDir + "temp-" + System.currentTimeMillis() + FileUtils2.getFileNameWithoutExtension(srcImg) + ".PNG";
                int errorCode = initStep(AIType.Crop);
                if (errorCode != 0) {
                    return errorCode;
                }
                errorCode = cropStep.cropImage(srcImg, tmpSrc, event.resize);
                if (errorCode != 0) {
                    return errorCode;
                }
                // If the crop wrote nothing, later effects keep using the uncropped image. tmpSrc
                // still names the missing file, so a clip with no other effect ends with 305.
                if (FileUtils2.isFileExists(tmpSrc)) {
                    srcImg = tmpSrc;
                }

                // 有人头点参数时，先在这一步探测人头
                if (processParam != null && processParam.getHeadPoint() != null) {
                    // The head check only passes or fails the run; detectHead discards the mask it
                    // produces.
                    errorCode = detectHead(srcImg);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                }
                break;
            }
        }

        // 依次执行其余效果
        for (ExportEffect event : processDataSource.effects) {
            if (event.type == 1 || event.type == 16) {
                continue;
            }

            String sourceImg = srcImg;
            String targetImg = prjDir + "temp-" + System.currentTimeMillis() + FileUtils2.getFileNameWithoutExtension(sourceImg) + ".PNG";

            // Starting at 302 means an effect type that no branch handles ends the run with that
            // code.
            int errorCode = 302;
            if (event.type == 2) {
                errorCode = initStep(AIType.Segment);
                if (errorCode != 0) {
                    return errorCode;
                }
                // 目标类型为 2 时，先探测人脸位置
                QRect faceInfo = null;
                // The rectangle comes from the first detected face. Any error while reading it is
                // printed, and segmentation then runs with faceInfo null.
                if (processDataSource.hasTarget && processDataSource.target != null && processDataSource.target.type == 2) {
                    errorCode = initStep(AIType.Face);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    try {
                        faceInfo = faceStep.detectFaces(sourceImg).faceinfo[0].faceRect;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                errorCode = segmentStep.preprocessMask(prjDir, sourceImg, targetImg, processDataSource, faceInfo, maskPaths);
            } else {
                switch (event.type) {
                    case 100:
                    case 5: {
                        // 人头分割
                        errorCode = initStep(AIType.SegHead);
                        if (errorCode != 0) {
                            return errorCode;
                        }
                        errorCode = segHeadStep.process(event.type, prjDir, sourceImg, targetImg, processParam, integrator, event, processDataSource, maskPaths);
                    }
                    break;
                    case 15: {
                        // 衣服分割
                        errorCode = initStep(AIType.SegCloth);
                        if (errorCode != 0) {
                            return errorCode;
                        }
                        errorCode = segClothStep.segmentCloth(prjDir, sourceImg, targetImg, event, maskPaths);
                    }
                    break;
                    case 13: {
                        // 变脸：图片中有人脸时才获取结果，图片本身不变
                        errorCode = initStep(AIType.Face);
                        if (errorCode != 0) {
                            return errorCode;
                        }
                        // Morphing needs a face in the current image; without one the clip fails
                        // with 306 before any download.
                        boolean hasFace = faceStep.hasFace(sourceImg);
                        if (!hasFace) {
                            return 306;
                        }
                        errorCode = initStep(AIType.FaceMorphing);
                        if (errorCode != 0) {
                            return errorCode;
                        }
                        // processParam must not be null here, because its SDK operate type is
                        // read.
                        errorCode = morphingStep.applyResult(integrator, event, processParam.getEsSdkOperateType());
                        if (errorCode != 0) {
                            return errorCode;
                        }
                        // Morphing writes no new image, so the target is set to the current source
                        // and that image stays the chain's result.
                        targetImg = sourceImg;
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }

            if (errorCode != 0) {
                return errorCode;
            }
            // tmpSrc follows the last intended output, while srcImg moves forward only when that
            // file exists. A step that wrote nothing therefore makes the next step reuse its
            // input.
            tmpSrc = targetImg;
            if (FileUtils2.isFileExists(targetImg)) {
                srcImg = targetImg;
            }
        }

        //所有步骤完成，结束
        integrator.addMaskPaths(maskPaths);
        // Fails with 305 when no effect named an output or the last named file is missing;
        // otherwise that file is copied to destImg.
        if (TextUtils.isEmpty(tmpSrc) || !FileUtils2.isFileExists(tmpSrc)) {
            return 305;
        }
        FileUtils2.copyFileStream(tmpSrc, destImg);
        return 0;
    }


    /**
     * The codes come in HashMap iteration order, which is unspecified.
     */
    public static List<String> getAvailableCodes() {
        List<String> ret = new ArrayList<>();
        for (AIType type : codeByType.keySet()) {
            if (probeAvailability(type) == 0) {
                ret.add(codeByType.get(type));
            }
        }
        return ret;
    }

    /**
     * Returns the first nonzero code found: 1 for a null clip or a clip with no effects, 302 for
     * an unknown effect type, or 303 when a needed engine client cannot be loaded. A template with
     * no clips, or whose effects all pass, gives 0; template.project must not be null.
     */
    public static int resolveExportCode(final ExportData template) {
        // 空模版
        if (template.project.clips == null || template.project.clips.length < 1) {
            return 0;
        }

        int code = 0;
        for (ExportClip clip : template.project.clips) {
            if (clip == null) {
                code = 1;
                break;
            }
            if (clip.effects == null || clip.effects.length < 1) {
                code = 1;
                break;
            }

            for (ExportEffect op : clip.effects) {
                if (op.type == 1 || op.type == 16) {
                    code = probeAvailability(AIType.Crop);
                } else if (op.type == 2) {
                    code = probeAvailability(AIType.Segment);
                } else if (op.type == 100 || op.type == 5) {
                    code = probeAvailability(AIType.SegHead);
                } else if (op.type == 15) {
                    code = probeAvailability(AIType.SegCloth);
                } else if (op.type == 13) {
                    code = probeAvailability(AIType.FaceMorphing);
                } else {
                    code = 302;
                }

                if (code != 0) {
                    return code;
                }
            }
        }

        return code;
    }

    /**
     * Evaluating a client's class literal loads that class, so a client missing from the build
     * raises an error that is caught and reported as 303. Combined kinds need every listed client,
     * so SegHead needs three classes. Only loading happens here, and initStep does the
     * initialization.
     */
    public static int probeAvailability(AIType type) {
        try {
            if (type == AIType.Crop) {
                QESmartClient.class.toString();
            } else if (type == AIType.Segment) {
                QESegmentClient.class.toString();
            } else if (type == AIType.Face) {
                QEFaceClient.class.toString();
            } else if (type == AIType.SegHead) {
                QEFaceClient.class.toString();
                QESegmentClient.class.toString();
                QESegHeadClient.class.toString();
            } else if (type == AIType.SegCloth) {
                QEFaceClient.class.toString();
                QESegmentClient.class.toString();
                QESegClothClient.class.toString();
            } else if (type == AIType.FaceMorphing) {
                QEFaceClient.class.toString();
                QEFaceMorphingClient.class.toString();
            } else {
                return 302;
            }
            return 0;
        } catch (Throwable e) {
        }
        return 303;
    }

    /**
     * Each step is created at most once, after its engine clients are initialized with the
     * application context, and later calls reuse the field. Any error is swallowed and returned as
     * 303 and leaves the field null, so a later call retries; an unknown type gives 302.
     */
    public final int initStep(AIType type) {
        try {
            if (type == AIType.Crop) {
                if (cropStep == null) {
                    QESmartClient.init(CompositeManager.SingletonHolder.instance.getContext());
                    cropStep = new CropStep();
                }
            } else if (type == AIType.Segment) {
                if (segmentStep == null) {
                    QESegmentClient.init(CompositeManager.SingletonHolder.instance.getContext());
                    segmentStep = new SegmentMaskPreprocessor();
                }
            } else if (type == AIType.Face) {
                if (faceStep == null) {
                    QEFaceClient.init(CompositeManager.SingletonHolder.instance.getContext());
                    faceStep = new FaceStep();
                }
            } else if (type == AIType.SegHead) {
                if (segHeadStep == null) {
                    QESegHeadClient.init(CompositeManager.SingletonHolder.instance.getContext());
                    segHeadStep = new SegHeadPreprocessor();
                }
            } else if (type == AIType.SegCloth) {
                if (segClothStep == null) {
                    QEFaceClient.init(CompositeManager.SingletonHolder.instance.getContext());
                    QESegClothClient.init(CompositeManager.SingletonHolder.instance.getContext());
                    segClothStep = new SegClothStep();
                }
            } else if (type == AIType.FaceMorphing) {
                if (morphingStep == null) {
                    QEFaceClient.init(CompositeManager.SingletonHolder.instance.getContext());
                    QEFaceMorphingClient.init(CompositeManager.SingletonHolder.instance.getContext());
                    morphingStep = new ResultStep(0);
                }
            } else {
                return 302;
            }
            return 0;
        } catch (Throwable e) {
        }
        return 303;
    }

    /**
     * Each step is released before its field is nulled, so a later initStep builds fresh ones. The
     * morphing step has nothing to free and is only dropped.
     */
    public void releaseSteps() {
        if (cropStep != null) {
            cropStep.release();
            cropStep = null;
        }
        if (segmentStep != null) {
            segmentStep.release();
            segmentStep = null;
        }
        if (faceStep != null) {
            faceStep.release();
            faceStep = null;
        }
        if (segHeadStep != null) {
            segHeadStep.release();
            segHeadStep = null;
        }
        if (segClothStep != null) {
            segClothStep.release();
            segClothStep = null;
        }
        if (morphingStep != null) {
            morphingStep = null;
        }
    }

    /**
     * Runs head segmentation only to confirm that a mask comes back: the result is 503 when none
     * does and 0 otherwise. The engine is released right after use, and the decoded bitmap and the
     * mask are recycled on both paths.
     */
    public final int detectHead(String img) {
        int errorCode = initStep(AIType.SegHead);
        if (errorCode != 0) {
            return errorCode;
        }

        SegmentEngine engine = new SegmentEngine(new SegConfig());
        Bitmap source = FileUtils2.decodeBitmap(CompositeManager.SingletonHolder.instance.getContext(), img);
        HeadInfo headInfo = engine.getImageMask(source, null);
        engine.release();

        if (headInfo == null || headInfo.mask == null) {
            if (source != null && !source.isRecycled()) {
                source.recycle();
            }
            return 503;
        }

        if (source != null && !source.isRecycled()) {
            source.recycle();
        }
        if (headInfo.mask != null && !headInfo.mask.isRecycled()) {
            headInfo.mask.recycle();
        }
        return 0;
    }
}
