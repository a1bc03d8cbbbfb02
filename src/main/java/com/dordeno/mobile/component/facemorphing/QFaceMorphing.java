/*
 * Java side of the native morphing library: native declarations for the new and old flows, plus
 * two handleCreate wrappers that call the new initializers and report failures. Each wrapper
 * unpacks the AIInitResult and sends its result code to _AIEventReporter when the handle is 0. It
 * returns the handle either way, so 0 reaches the caller as the failure signal. The native methods
 * resolve only once their library is loaded, which the shown code does in
 * QEFaceMorphingClient.init.
 */
package com.dordeno.mobile.component.facemorphing;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIInitResult;
import com.dordeno.mobile.component.common._AIEventReporter;

public class QFaceMorphing {

    /**
     * 调用 BraraTiaNewProcess 之前先调用此函数
     *
     * @return 本算法的句柄
     */
    public static long handleCreate(int faceCropMode/*输入*/, AIFrameInfo inputImg/*输入*/, AIFrameInfo modelImg/*输入*/, float[] srcFacePoint/*输入*/, float[] dstFacePoint/*输入*/) {
        // This overload suits callers holding Java objects: the native call receives the
        // AIFrameInfo images and float point arrays directly.
        AIInitResult results = BraraTiaNewInitialize4J(faceCropMode, inputImg, modelImg, srcFacePoint, dstFacePoint);
        // A 0 handle means failure; the native result code is reported under the type code from
        // getAiType, and the 0 is still returned rather than thrown.
        if (results.handle == 0L) {
            _AIEventReporter.reportALGInitFail(QEFaceMorphingClient.getAiType(), results.result, "init error", "");
        }
        return results.handle;
    }

    /**
     * @return 本算法的句柄, 0 表示初始化失败
     */
    public static long handleCreate(int faceCropMode,
                                    long srcData, int width, int height,
                                    int stride, long modelData, int mWidth,
                                    int mHeight, int mStride, long srcFacePoints,
                                    long modelFacePoints) {
        // Same flow as the overload above, but image and point data arrive as long values with an
        // explicit width, height and stride for each image.
        AIInitResult results = BraraTiaNewInitialize(faceCropMode,
                srcData, width, height,
                stride, modelData, mWidth,
                mHeight, mStride, srcFacePoints,
                modelFacePoints);
        if (results.handle == 0L) {
            _AIEventReporter.reportALGInitFail(QEFaceMorphingClient.getAiType(), results.result, "init error", "");
        }
        return results.handle;
    }

    /**
     * 生成换脸变化中间帧
     */
    public static native int BraraTiaNewProcess(long handle, int faceCropMode, int frameIdx, int totalFrameSize, long dstData);

    /**
     * 生成换脸变化中间帧
     */
    public native static int BraraTiaNewProcess4J(long handle, int faceCropMode, int frameIdx, int totalFrameSize, AIFrameInfo dstDataFrame);

    /**
     * 不再使用此功能了，释放内存
     */
    public static native void BraraTiaNewUninitialize(long handle, int faceCropMode);


    /**
     * Returns AIInitResult rather than a bare handle so the failure code can be reported.
     * BraraTiaOldInitialize returns only the handle.
     */
    public static native AIInitResult BraraTiaNewInitialize(int faceCropMode, long srcData, int width, int height,
                                                             int stride, long modelData, int mWidth, int mHeight, int mStride,
                                                             long srcFacePoints, long modelFacePoints);

    /**
     * Object-based counterpart of BraraTiaNewInitialize; the first handleCreate overload calls it
     * and applies the same failure check to its result.
     */
    public static native AIInitResult BraraTiaNewInitialize4J(int faceCropMode, AIFrameInfo srcDataFrame, AIFrameInfo modelDataFrame,
                                                               float[] srcFacePoints, float[] modelFacePoints);

    /**
     * 换脸的初始化
     */
    public static native long BraraTiaOldInitialize(long srcData, int width, int height, int stride, long srcFacePoints, long modelData, int mWidth, int mHeight, int mStride, long modelFacePoints, int frameNum, int outputUnit);

    /**
     * 换脸的中间帧的生成，即三角形的计算
     */
    public static native int BraraTiaOldComputeTriangles(long handle, long trianglesSrc, long trianglesModel, long trianglesCur, int frameNum);

    /**
     * Pairs with BraraTiaOldInitialize. Handles from the new initializers are released by
     * BraraTiaNewUninitialize together with their faceCropMode.
     */
    public static native void BraraTiaOldUninitialize(long handle);

    /**
     * Passes new source points for an existing handle from BraraTiaOldInitialize, so later
     * triangle computations can use them without a new handle.
     */
    public static native void BraraTiaOldSetSourcePoints(long handle, long mssPointsSrc);

    /**
     * Model-side counterpart of BraraTiaOldSetSourcePoints, taking the model point buffer for the
     * same kind of handle.
     */
    public static native void BraraTiaOldSetModelPoints(long handle, long mssPointsModel);
}
