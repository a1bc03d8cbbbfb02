/*
 * Keeps a native face-morphing handle. The constructor builds it from source and destination
 * frames and their point arrays, process renders one frame of a sequence into the destination
 * frame, and release frees it with the same crop mode.
 */
package app.braratia;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.facemorphing.QFaceMorphing;

public class FaceMorpher
{
  public volatile long handle;
  public volatile int faceCropMode;

  public FaceMorpher(int faceCropMode, AIFrameInfo srcFrameInfo, AIFrameInfo dstFrameInfo, float[] srcPoint, float[] dstPoint) {
    this.faceCropMode = faceCropMode;
    handle = QFaceMorphing.handleCreate(faceCropMode, srcFrameInfo, dstFrameInfo, srcPoint, dstPoint);
  }

  public int process(int frameId,int totalFrame, final AIFrameInfo dstFrameInfo) {
   return QFaceMorphing.BraraTiaNewProcess4J(handle, faceCropMode, frameId ,totalFrame, dstFrameInfo);
  }

  public void release() {
    QFaceMorphing.BraraTiaNewUninitialize(handle, faceCropMode);
  }
}
