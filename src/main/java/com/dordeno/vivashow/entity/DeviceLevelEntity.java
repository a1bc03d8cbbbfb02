/*
 * Holds a device's capability profile as a mutable Serializable value: beauty grade, brand, model,
 * frame rate, model level, resolution and deformation flag. getDefault builds a fallback profile
 * from the running device's Build brand and model, with fixed low-end numbers for the rest.
 */
package com.dordeno.vivashow.entity;

import android.os.Build;

import java.io.Serializable;

public class DeviceLevelEntity implements Serializable {

    /**
     * Grades for beautyLevel, and getDefault picks BEAUTY_LEVEL_LOW; nothing checks the field, so
     * any other string can still be stored in it.
     */
    public static final String BEAUTY_LEVEL_HIGH = "A";
    public static final String BEAUTY_LEVEL_MEDIUM = "B";
    public static final String BEAUTY_LEVEL_LOW = "C";

    private String beautyLevel;
    //厂商
    private String brand;
    //最大帧率
    private int framerate;
    //机型
    private String model;
    //品牌（手机品牌好坏）
    private int modelLevel;
    //视频分辨率
    private int resolution;
    //是否支持美型
    private int deformationLevel;

    /**
     * Arguments come in the order beautyLevel, brand, model, framerate, modelLevel, resolution,
     * deformationLevel, which differs from the field order, so model is the third argument and
     * framerate the fourth.
     */
    public DeviceLevelEntity(String beautyLevel, String brand, String model, int framerate, int modelLevel, int resolution, int deformationLevel) {
        this.beautyLevel = beautyLevel;
        this.brand = brand;
        this.framerate = framerate;
        this.model = model;
        this.modelLevel = modelLevel;
        this.resolution = resolution;
        this.deformationLevel = deformationLevel;
    }

    public String getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(String beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getDeformationLevel() {
        return deformationLevel;
    }

    public void setDeformationLevel(int deformationLevel) {
        this.deformationLevel = deformationLevel;
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getModelLevel() {
        return modelLevel;
    }

    public void setModelLevel(int modelLevel) {
        this.modelLevel = modelLevel;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    @Override
    public String toString() {
        return "DeviceLevelEntity{" +
                "beautyLevel='" + beautyLevel + '\'' +
                ", brand='" + brand + '\'' +
                ", framerate=" + framerate +
                ", model='" + model + '\'' +
                ", modelLevel=" + modelLevel +
                ", resolution=" + resolution +
                ", deformationLevel=" + deformationLevel +
                '}';
    }

    /**
     * Returns a new instance on each call: grade "C", the running device's Build.BRAND and
     * Build.MODEL, framerate 15000, modelLevel 5, resolution 720 and deformationLevel 0.
     */
    public static DeviceLevelEntity getDefault() {
        return new DeviceLevelEntity(
                BEAUTY_LEVEL_LOW,
                Build.BRAND,
                Build.MODEL,
                15000,
                5,
                720,
                0);
    }
}
