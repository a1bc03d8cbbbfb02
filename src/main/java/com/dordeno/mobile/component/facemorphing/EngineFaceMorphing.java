/*
 * Static facade over QFaceMorphing that forwards every call unchanged, exposing two native
 * morphing flows. In the new flow, a handle from BraraTiaNewInitialize is passed to
 * BraraTiaNewProcess once per frame and finally to BraraTiaNewUninitialize with the same
 * faceCropMode. In the old flow, a handle from BraraTiaOldInitialize can have its points replaced,
 * is used to compute triangles and is released by BraraTiaOldUninitialize. The long arguments are
 * handed to native code as they are, so their validity is the caller's responsibility.
 */
package com.dordeno.mobile.component.facemorphing;

public class EngineFaceMorphing {

    private static final int SDK_VERSION = 1;

    /**
     * Reports the fixed SDK_VERSION; QEFaceMorphingClient.getVersion returns this same value.
     */
    public static int getVersion() {
        return SDK_VERSION;
    }

    /**
     * Goes through QFaceMorphing.handleCreate, so a failed initialization is reported before 0 is
     * returned; callers must check for 0 before processing frames.
     */
    public static long BraraTiaNewInitialize(int faceCropMode, long srcData, int width, int height,
                                              int stride, long maskData,
                                              int mWidth, int mHeight, int mStride,
                                              long srcFacePoints, long maskFacePoints
    ) {
        return QFaceMorphing.handleCreate(faceCropMode, srcData, width, height, stride, maskData, mWidth, mHeight, mStride, srcFacePoints, maskFacePoints);
    }

    /*
    函数：BraraTiaNewProcess
    作用：生成换脸变化中间帧
    参数说明:
    handle: 返回的换脸句柄
    frameIdx:当前帧序号
    totalFrameSize:期望总共生成的帧数
    dstData:输出的换脸变化目标图片
     */
    public static int BraraTiaNewProcess(long handle, int faceCropMode/*输入*/, int frameIdx/*输入*/, int totalFrameSize/*输入*/, long dstData/*输出*/) {
        return QFaceMorphing.BraraTiaNewProcess(handle, faceCropMode, frameIdx, totalFrameSize, dstData);
    }

    /**
     * Releases the handle created by BraraTiaNewInitialize; the handle must not be used after
     * this call.
     */
    public static void BraraTiaNewUninitialize(long handle, int faceCropMode) {
        QFaceMorphing.BraraTiaNewUninitialize(handle, faceCropMode);
    }

    /**
     * Unlike the new initializer, this returns the native handle directly, with no failure
     * reporting on this path.
     */
    public static long BraraTiaOldInitialize(long srcData, int width, int height,
                                              int stride, long srcFacePoints,
                                              long modelData, int mWidth, int mHeight,
                                              int mStride, long modelFacePoints,
                                              int frameNum, int outputUnit) {
        return QFaceMorphing.BraraTiaOldInitialize(srcData, width, height, stride, srcFacePoints, modelData, mWidth, mHeight, mStride, modelFacePoints, frameNum, outputUnit);
    }

    /**
     * 换脸的中间帧的生成，即三角形的计算
     */
    public static int BraraTiaOldComputeTriangles(long handle, long trianglesSrc, long trianglesModel, long trianglesCur, int frameNum) {
        return QFaceMorphing.BraraTiaOldComputeTriangles(handle, trianglesSrc, trianglesModel, trianglesCur, frameNum);
    }

    public static void BraraTiaOldUninitialize(long handle) {
        QFaceMorphing.BraraTiaOldUninitialize(handle);
    }

    public static void BraraTiaOldSetSourcePoints(long handle, long srcFacePoints) {
        QFaceMorphing.BraraTiaOldSetSourcePoints(handle, srcFacePoints);
    }

    public static void BraraTiaOldSetModelPoints(long handle, long modelFacePoints) {
        QFaceMorphing.BraraTiaOldSetModelPoints(handle, modelFacePoints);
    }
}
