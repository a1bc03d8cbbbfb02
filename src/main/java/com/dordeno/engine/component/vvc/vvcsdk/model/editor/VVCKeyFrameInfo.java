/*
 * Holds the keyframe tracks of a transformed element as four public lists of Ve3DDataF: center,
 * size, rotation degree and anchor offset. hasKeyFrame reports whether any track has entries.
 * clone gives a copy with its own list objects. toString only logs the center track.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model.editor;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jallarix.utils.LogUtils;

/**
 * 变换关键帧信息
 */
public class VVCKeyFrameInfo implements Serializable, Cloneable {
    private static final String TAG = "VVCKeyFrameInfo";

    /**
     * 中心位置关键帧信息(x,y)<br/>
     * x:[0-1], 相对左边距离/主surface宽度<br/>
     * y:[0-1], 相对顶部距离/主surface高度<br/>
     * offsetX:相对初始点的x偏移<br/>
     * offsetY:相对初始点的y偏移<br/>
     * offsetZ:[0-1]：当前时间线的时间百分比,如:2秒的序列，关键帧时间是1秒，offsetZ就是0.5<br/>
     */
    public List<Ve3DDataF> centerList = new ArrayList<>();

    /**
     * 大小变换关键帧信息<br/>
     * x = width*0.9f;<br/>
     * y = height*0.9f;<br/>
     */
    public List<Ve3DDataF> sizeList = new ArrayList<>();

    /**
     * 旋转角度<br/>
     * x:[0-360]<br/>
     */
    public List<Ve3DDataF> degreeList = new ArrayList<>();

    /**
     * 锚点变换关键帧偏移位置信息<br/>
     * x = 0.5f;<br/>
     * y = 0.5f;<br/>
     * z = Ve3DDataF.INVALID_VALUE;<br/>
     * offsetZ = 0;<br/>
     */
    public List<Ve3DDataF> anchorOffsetList = new ArrayList<>();

    public VVCKeyFrameInfo() {
    }

    /**
     * True as soon as one list is non-null and non-empty, and a null list counts as empty, so an
     * instance whose four lists are all null or cleared returns false.
     */
    public boolean hasKeyFrame() {
        if ((centerList != null && centerList.size() > 0)
                || (sizeList != null && sizeList.size() > 0)
                || (degreeList != null && degreeList.size() > 0)
                || (anchorOffsetList != null && anchorOffsetList.size() > 0)) {
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public String toString() {
        // Logs each center keyframe's x, y, z and offsets through LogUtils.e, then returns an
        // empty string, so the text result carries none of the data.
        for (int i = 0; i < this.centerList.size(); i++) {
            Ve3DDataF e = this.centerList.get(i);
            //[0,1]范围内，相对x、y值，图层上下分别居左、上，居中、下，居右、底
            // x值偏移最终渲染页面上的百分比
            LogUtils.e(TAG, "x = " + e.x + " y = " + e.y + " z = " + e.z);
            // offxetX、Y按中心点位置进行的最终渲染位置居中四周偏移比百分比，例如0.5,0.5，就是整个渲染页素材正中央中心偏移了一半，例如-0.5,-0.5就是左上角了
            LogUtils.e(TAG, "offsetX = " + e.offsetX + " offsetY = " + e.offsetY + " offsetZ = " + e.offsetZ);
            //offsetZ代表时序进度
        }
        return "";
    }

    @Override
    @NonNull
    public VVCKeyFrameInfo clone() throws CloneNotSupportedException {
        // super.clone copies only the list references, so each non-null list is then replaced by
        // Ve3DDataF.cloneLists of it, and a null list stays null in the copy.
        VVCKeyFrameInfo info = (VVCKeyFrameInfo) super.clone();
        if (this.centerList != null) {
            info.centerList = Ve3DDataF.cloneLists(this.centerList);
        }
        if (this.sizeList != null) {
            info.sizeList = Ve3DDataF.cloneLists(this.sizeList);
        }
        if (this.degreeList != null) {
            info.degreeList = Ve3DDataF.cloneLists(this.degreeList);
        }
        if (this.anchorOffsetList != null) {
            info.anchorOffsetList = Ve3DDataF.cloneLists(this.anchorOffsetList);
        }
        return info;
    }
}
