/*
 * Makes a segmentation mask for each image and crops both the image and its mask to sizes from a
 * JSON template rule, optionally using face detection to set head width. Successful output paths
 * accumulate in two shared lists until clearResults empties them, and applyToTemplate copies the
 * rule's image count onto a VidTemplate. getInstance hands out one shared instance.
 * setTemplateRuleFromJson must run before processImages or applyToTemplate, as both read the rule
 * without a null check.
 */
package com.lorlavia.mobile.project.bodysegmentation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.media3.MediaEnv;

import app.crash.PathConfig;
import app.crash.FileUtils2;
import app.media3.EngineHolder;

import jallarix.engine.base.QFaceDTUtils;
import jallarix.engine.base.QSegmentUtils;
import jallarix.engine.base.QUtils;
import jallarix.utils.QBitmap;
import jallarix.utils.QRect;

import app.log.Logger;

import app.storage.StoragePaths;

/**
 * 人体抠图工具类
 *
 */
public class BodySegmentationHelper {

    /**
     * Evaluated once when the class loads; every output, mask and mask output file goes directly
     * inside this directory.
     */
    public static final String OUTPUT_DIR = StoragePaths.getBodySegmentDir();

    public static final String MULTI_BODY_SEGMENTATION_TYPE = "multi_body_segmentation";

    public final QFaceDTUtils faceUtils = new QFaceDTUtils();
    public final QSegmentUtils segmentUtils = new QSegmentUtils();

    /**
     * Successful image outputs of processImages, appended on every call and never deduplicated;
     * only clearResults empties them.
     */
    public List<String> processedPaths = new ArrayList<>();

    /**
     * Appended independently of processedPaths, so the two lists can differ in length and an index
     * in one need not match the other.
     */
    public ArrayList<String> maskOutputPaths = new ArrayList<>();

    /**
     * Null until setTemplateRuleFromJson parses a non-empty string.
     */
    public TemplateRuleModel templateRule;

    /**
     * Reads the engine and context from MediaEnv, so MediaEnv must be set up before the first
     * instance is built, including the one getInstance creates.
     */
    public BodySegmentationHelper() {
        segmentUtils.Create(MediaEnv.getInstance().getConfig().getEngine(), MediaEnv.getInstance().getContext(), PathConfig.getFaceModelPath());
        faceUtils.Create(MediaEnv.getInstance().getConfig().getEngine(), MediaEnv.getInstance().getContext(), PathConfig.getFaceModelPath());
    }

    /**
     * Returns the holder's instance, built when SingletonHolder initialises, which the first call
     * triggers.
     */
    public static BodySegmentationHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final BodySegmentationHelper INSTANCE = new BodySegmentationHelper();

        public static BodySegmentationHelper getInstance() {
            return INSTANCE;
        }
    }

    public ArrayList<String> getMaskOutputPaths() {
        return maskOutputPaths;
    }

    public QBitmap getMaskBitmap(String imgPath) {
        return segmentUtils.GetMaskByBMPByImgPath(imgPath, 0);
    }

    public List<String> getProcessedPaths() {
        return processedPaths;
    }

    /**
     * 是否是多图合成模板
     *
     * @return 是否是多图合成模板
     */
    public boolean isMultiBodySegmentation() {
        // Null-safe: false before any rule is parsed, or when the JSON left out type, since it
        // then keeps its empty default.
        return null != templateRule && MULTI_BODY_SEGMENTATION_TYPE.equals(templateRule.getType());
    }

    public void setTemplateRuleFromJson(String templateRuleJson) {
        // Empty or null input leaves the previous rule in place rather than clearing it.
        if (!TextUtils.isEmpty(templateRuleJson)) {
            Gson gson = new Gson();
            // Gson fills the model through its private no-arg constructor, so JSON keys must match
            // field names such as rule, cropMode and targetHeight.
            templateRule = gson.fromJson(templateRuleJson, TemplateRuleModel.class);
        }

    }

    public final QFaceDTUtils.QFaceDTResult detectFace(String sourceImagePath) {
        QFaceDTUtils.QFaceDTResult result = new QFaceDTUtils.QFaceDTResult();
        faceUtils.DetectFaceByImage(sourceImagePath, result);
        return result;
    }

    /**
     * 清除抠像结果
     */
    public void clearResults() {
        processedPaths.clear();
        maskOutputPaths.clear();
    }

    /**
     * 执行预处理
     *
     * @param sourceImagePaths 图片列表
     */
    public void processImages(List<String> sourceImagePaths) {
        // Creates OUTPUT_DIR when it is missing, before any file inside it is written.
        File file = new File(OUTPUT_DIR);
        if (!file.exists() && file.mkdirs()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        QRect rect = null;
        for (String srcPath : sourceImagePaths) {
            String fileName = FileUtils2.getFileName(srcPath);
            // The image output keeps the source's own name and extension, e.g. photo.jpg gives
            // output-photo.jpg.
            String outputPath = OUTPUT_DIR + File.separator + "output-" + fileName;
            // Mask names are forced to .png: photo.jpg becomes photo.png, image with no dot
            // becomes image.png, and A.PNG becomes A.png because the check is case-sensitive.
            if (!fileName.endsWith(".png")) {
                int dotIndex = fileName.lastIndexOf(".");
                fileName = (dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName) + ".png";
            }
            String maskPath = OUTPUT_DIR + File.separator + "mask-" + fileName;
            String maskOutputPath = OUTPUT_DIR + File.separator + "maskOutput-" + fileName;

            // An OutOfMemoryError from mask extraction is logged and not rethrown, so the loop
            // continues with the next image.
            try {
                // The mask at maskPath becomes the input of the second preprocessImg below, and
                // the returned rectangle sets the crop geometry.
                rect = segmentUtils.GetMaskRectByImgPath(srcPath, maskPath, 0);
            } catch (OutOfMemoryError e) {
                Logger.log("BodySegmentationHelper", e.getLocalizedMessage());
                e.printStackTrace();
            }
            // Preprocessing needs a rectangle; a null one skips both outputs for this image.
            if (null != rect) {
                QUtils.PreprocessArgs args = new QUtils.PreprocessArgs();
                // cropMode 1 selects type 2 with face detection and falls back to type 1 when no
                // face info comes back; any other cropMode uses type 1.
                if (templateRule.getRule().getCropMode() == 1) {
                    args.type = 2;
                    QFaceDTUtils.QFaceDTResult result = detectFace(srcPath);
                    QFaceDTUtils.QFaceInfo[] faceInfo = result.faceinfo;
                    if (null == faceInfo) {
                        args.type = 1;
                    } else {
                        QRect faceRect = faceInfo[0].faceRect;
                        // Head width is a tenth of the first face's width, e.g. left 100 and right
                        // 350 give 25.
                        args.geo.headWidth = ((faceRect.right - faceRect.left) / 10);
                    }
                } else {
                    args.type = 1;
                }
                // Crop geometry is the mask rectangle: left 100, top 50, right 400, bottom 650
                // give x 100, y 50, width 300, height 600.
                args.geo.x = rect.left;
                args.geo.y = rect.top;
                args.geo.height = rect.bottom - rect.top;
                args.geo.width = rect.right - rect.left;
                args.targetHeight = templateRule.getRule().getTargetHeight();
                args.targetWidth = templateRule.getRule().getTargetWidth();
                args.targetHeadSize = templateRule.getRule().getTargetHeadSize();

                String licenseFilePath = EngineHolder.ENGINE_LICENSE_PATH;
                // Only a return of 0 counts as success, and only then is the path recorded.
                int ret = QUtils.preprocessImg(licenseFilePath, srcPath, outputPath, args);
                if (ret == 0) {
                    processedPaths.add(outputPath);
                }
                // The mask is preprocessed with the same args as the image, so it gets the same
                // crop geometry; its success is tracked on its own.
                if (QUtils.preprocessImg(licenseFilePath, maskPath, maskOutputPath, args) == 0) {
                    maskOutputPaths.add(maskOutputPath);
                }
            }

        }
    }

    public void applyToTemplate(VidTemplate tpTemplateInfo) {
        // Always sets the body segment value to 1; the image count is copied only when the rule
        // block is present, though templateRule itself must be non-null.
        tpTemplateInfo.setBodySegment(1);
        if (null != templateRule.getRule()) {
            tpTemplateInfo.setTemplateImgLength(templateRule.getRule().getImageNumber());
        }
    }

    /**
     * JSON model of the template rule; width, height, type and remark keep their defaults when
     * their keys are absent, but rule stays null.
     */
    public static class TemplateRuleModel implements Serializable {

        private static final long serialVersionUID = -3698089070696085968L;
        private int width = 0;
        private int height = 0;
        private String type = "";

        private String remark = "";
        private RuleModel rule;

        private TemplateRuleModel() {
        }

        /**
         * @return the width
         */
        public int getWidth() {
            return width;
        }

        /**
         * @param width the width to set
         */
        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * @return the height
         */
        public int getHeight() {
            return height;
        }

        /**
         * @param height the height to set
         */
        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * @return the type
         */
        public String getType() {
            return type;
        }

        /**
         * @param type the type to set
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * @return the remark
         */
        public String getRemark() {
            return remark;
        }

        /**
         * @param remark the remark to set
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * @return the rule
         */
        public RuleModel getRule() {
            return rule;
        }

        /**
         * @param rule the rule to set
         */
        public void setRule(RuleModel rule) {
            this.rule = rule;
        }
    }

    /**
     * Per-image settings read by processImages and applyToTemplate; Gson leaves any missing number
     * at 0.
     */
    public static class RuleModel implements Serializable {
        private static final long serialVersionUID = 819787796279972577L;

        private int imageNumber;
        private int cropMode;
        private int targetHeight;
        private int targetWidth;
        private int targetHeadSize;

        private RuleModel() {
        }

        /**
         * @return the imageNumber
         */
        public int getImageNumber() {
            return imageNumber;
        }

        /**
         * @param imageNumber the imageNumber to set
         */
        public void setImageNumber(int imageNumber) {
            this.imageNumber = imageNumber;
        }

        /**
         * @return the cropMode
         */
        public int getCropMode() {
            return cropMode;
        }

        /**
         * @param cropMode the cropMode to set
         */
        public void setCropMode(int cropMode) {
            this.cropMode = cropMode;
        }

        /**
         * @return the targetHeight
         */
        public int getTargetHeight() {
            return targetHeight;
        }

        /**
         * @param targetHeight the targetHeight to set
         */
        public void setTargetHeight(int targetHeight) {
            this.targetHeight = targetHeight;
        }

        /**
         * @return the targetWidth
         */
        public int getTargetWidth() {
            return targetWidth;
        }

        /**
         * @param targetWidth the targetWidth to set
         */
        public void setTargetWidth(int targetWidth) {
            this.targetWidth = targetWidth;
        }

        /**
         * @return the targetHeadSize
         */
        public int getTargetHeadSize() {
            return targetHeadSize;
        }

        /**
         * @param targetHeadSize the targetHeadSize to set
         */
        public void setTargetHeadSize(int targetHeadSize) {
            this.targetHeadSize = targetHeadSize;
        }

    }
}
