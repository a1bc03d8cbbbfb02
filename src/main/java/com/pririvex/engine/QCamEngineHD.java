/*
 * Runs an Android camera through the legacy Camera API for a native engine addressed by the handle
 * mAMDV. Starting preview picks a preview format, frame rate and JPEG capture size, then asks the
 * worker thread to activate a render engine that returns the SurfaceTexture the camera previews
 * into. Once preview is on, processData tasks keep re-queuing themselves until the flag is
 * cleared. With mAsyncFD, preview frames go through a one-slot mailbox to a face-detect thread
 * that calls native detection. A connect param and camera device must exist before any start, and
 * pictures are refused unless preview is on.
 */
package com.pririvex.engine;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jallarix.utils.LogUtils;
import jallarix.utils.WorkThreadTaskItem;

/**
 * Fields used but not declared here, such as mAMDV, mCameraDevice, mIsPreviewOn, mEngineSyncObj
 * and mCameraWorkThread, are inherited from QBaseCamEngine.
 */
class QCamEngineHD extends QBaseCamEngine {
	private static final String TAG="QVCE_JAVA_HD";
	
	/**
	 * The face-detect thread of the current preview session; set only when preview starts with
	 * mAsyncFD, and nulled by both stop paths after bye().
	 */
	private FaceDetectThread mFDThread = null;
	/**
	 * 
	 * Worker thread function for face detect
	 *
	 */
	public class FaceDetectThread extends Thread {
		/**
		 * Once set it is never cleared, so a stopped instance cannot be reused; a new thread is
		 * built for each preview start.
		 */
		private boolean mBye = false;
		private long   mAMDV = 0;
		private int width = 0;
		private int height = 0;
		
		/**
		 * Guards mBye and image; notEmpty is signalled whenever either changes so run() re-checks
		 * both.
		 */
		private final Lock lock = new ReentrantLock();
    	private final Condition notEmpty = lock.newCondition();
    	/**
    	 * Single-slot mailbox holding at most one frame waiting for detection.
    	 */
    	private byte[] image = null;
		
		public FaceDetectThread(long amdv, int w, int h) {
			setName("FaceDetectYUV");
			mAMDV = amdv;
			width = w;
			height = h;
			LogUtils.d(TAG, "thread init "+amdv+", width: "+w+", height: "+h);
		}
		
		/**
		 * Wakes run() so it exits at its next check; a frame still in the slot is never detected,
		 * and later commit calls are ignored.
		 */
		public void bye() {
			try {
				lock.lock();
				mBye = true;
				notEmpty.signal();
			} catch (Exception ex) {
			} finally {
				lock.unlock();
			}
		}
		
		// just support only one image, dropping old first
		public void commit(byte[] data) {
			// Called on the camera callback thread; it only swaps a reference under the lock, so
			// it never waits for native detection.
			try {
				lock.lock();
				if (mBye) {
					return; 
				}
				// Overwrites any unconsumed frame, so detection never falls behind: if frames A
				// and B arrive while native code is busy, only B is processed next.
				image = data;
				notEmpty.signal();
			} catch (Exception ex) {
			} finally {
				lock.unlock();
			}
		}
		
		@Override
		public void run() {
			LogUtils.e(TAG, "FD thread enter run()");
			
			for (;;) {
				byte[] data = null;
				
				try {
					lock.lock();
					while (!mBye && image == null) notEmpty.await();
					// Checked before taking a frame, so a pending image is dropped once bye() has
					// been called.
					if (mBye) {
						LogUtils.d(TAG, "FD thread aborted ");
						break;
					}
					// Frame is taken and the slot cleared under the lock, so the native call below
					// runs unlocked and commit can refill the slot meanwhile.
					data = image;
					image = null;
				} catch (Exception ex) {
				} finally {
					lock.unlock();
				}
				
				nativeCEHD_FaceDetect(mAMDV, data, width, height);
			}// end of for
		}// end of run()
	}// end of inner thread class
	
	public class MyCameraPreviewCB implements Camera.PreviewCallback {
		private FaceDetectThread fdThread = null;
		
		public MyCameraPreviewCB(FaceDetectThread t) {
			fdThread  = t;
		}
		
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Each preview frame is handed to the mailbox without waiting for detection.
			fdThread.commit(data);
		}
	}
	
	/**
	 * One-shot JPEG callback: it stores the native save result and releases a semaphore exactly
	 * once.
	 */
	public class MyCameraCaptureCB implements Camera.PictureCallback {
		private long    handle  = 0;
		private String  path    = null;
		private int     width   = 0;
		private int     height  = 0;
		private boolean front   = false;
		
		/**
		 * Written on the camera callback thread and read by onTakePicture; it stays 0 until
		 * onPictureTaken runs.
		 */
		public int      result  = 0;
		
		private Semaphore semOne = null;
		
		public MyCameraCaptureCB(long hdl, String p, int w, int h, boolean f) {
			handle = hdl;
			path   = p;
			width  = w;
			height = h;
			front  = f;
			
			// Starts with zero permits, so waitComplete blocks until onPictureTaken releases one.
			semOne = new Semaphore(0);
		}
		
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			result = nativeCEHD_TakePicture(handle, path, data, width, height, front);
			semOne.release();
		}
		
		/**
		 * An interruption ends the wait silently, so result may still be unset on return.
		 */
		public void waitComplete() {
			try {
				semOne.acquire();
			} catch (Exception e) {
			}
		}
	}
	
	public QCamEngineHD() {
		super();
	}
	
	public QCamEngineHD(boolean usingSWEnc, String licensePath) {
		super();

		// Native type and encoder choice are stored before InitBasics receives the same values.
		mNativeType = 2;
		mUsingSWEnc = usingSWEnc;
		
		InitBasics(2, usingSWEnc, licensePath);
	}
	
	// pick the largest JPEG picture size (long side below 4000) matching the preview ratio
	private boolean setupForCapture(Camera.Parameters params, float ratio) {
		List<Camera.Size> sizes = params.getSupportedPictureSizes();
		
		boolean jpegSupported = false;
		// Without JPEG support it returns false before touching picture size or mCaptureWidth and
		// mCaptureHeight.
		for (Integer f : params.getSupportedPictureFormats()) {
			if ( f == ImageFormat.JPEG ) {
				jpegSupported = true;
				break;
			}
		}
		if (!jpegSupported) {
			return false;
		}
		params.setPictureFormat(ImageFormat.JPEG);
		
		LogUtils.e(TAG, "preview ratio : " + ratio);
		
		int width = 0;
		int height = 0;
		int maxSide = 0;
		for (Camera.Size size : sizes) {
			// Ratio tolerance 0.01: for a 1280x720 preview (1.7778), 1920x1080 passes and
			// 1600x1200 (1.3333) is skipped.
			if (Math.abs((float)size.width/size.height - ratio) > 0.01) {
				continue;
			}
			int longSide = size.width > size.height ? size.width : size.height;
			// Keeps only strictly larger long sides below 4000; e.g. among 4096x2304, 1920x1080
			// and 3264x1836, 4096 is excluded and 3264x1836 wins.
			if (longSide >= 4000 || (maxSide != 0 && longSide <= maxSide)) {
				continue;
			}
			LogUtils.e(TAG, "update size .." + size.width + " : " + size.height);
			width = size.width;
			height = size.height;
			maxSide = longSide;
		}
		
		LogUtils.e(TAG, "set size => " + width + " : " + height + " .. " + ((float)width/height)
				+ " [ " + width + "x" + height + "]");
		// No size matched, so the device's current picture size is kept and still recorded below.
		if (width == 0) {
			Camera.Size current = params.getPictureSize();
			width = current.width;
			height = current.height;
		}
		params.setPictureSize(width, height);
		// Remembered for onTakePicture, which passes these dimensions to native capture.
		mCaptureWidth = width;
		mCaptureHeight = height;
		return true;
	}
	
	@Override
	public void internal_onActiveRE(WorkThreadTaskItem tti) {
		if (tti == null) {
			return;
		}
		
		Object param = tti.taskParamObj;
		if (!(param instanceof DisplayUpdateItem)) {
			LogUtils.e(TAG, "mCameraWorkThread ACTIVE_RENDER_ENGINE err!! param is not QCameraDisplayParam");
			tti.nTaskResultCode = -1;
			return;
		}
		
		DisplayUpdateItem dui = (DisplayUpdateItem)param;
		if (dui.cdp == null) {
			tti.nTaskResultCode = -1;
			return;
		}
		
		if (mCDP == null) {
			mCDP = new QCameraDisplayParam();
		}
		if (QCameraUtils.CopyCameraDisplayParam(mCDP, dui.cdp) != 0) {
			tti.nTaskResultCode = -1;
			return;
		}
		
		SurfaceTexture st;
		// onStartPreview sets this false because it already holds mEngineSyncObj while waiting on
		// this task; locking it here would block the worker forever.
		if (dui.protectREOperation) {
			synchronized (mEngineSyncObj) {
				st = nativeCEHD_ActiveRE(mAMDV, dui.cdp, dui.fp);
			}
		} else {
			st = nativeCEHD_ActiveRE(mAMDV, dui.cdp, dui.fp);
		}
		
		if (st == null) {
			LogUtils.e(TAG, "internal_onActiveRE return null SurfaceTexture");
		}
		// Stored even when null; internal_onStartPreviewForSwitchCam later reuses this texture.
		mSurfaceTexture = st;
		tti.taskResultObj = st;
		tti.nTaskResultCode = (st == null) ? -1 : 0;
	}
	
	@Override
	public void internal_onProcessData(WorkThreadTaskItem tti) {
		synchronized (mEngineSyncObj) {
			if (mIsPreviewOn) {
				tti.nTaskResultCode = nativeCEHD_ProcessData(mAMDV);
				
				// queue the next pass while preview is on
				WorkThreadTaskItem next = new WorkThreadTaskItem(false);
				next.nTaskType = 13;
				mCameraWorkThread.addTask("processData", next);
				next.waitDone();
			}
		}
	}
	
	/**
	 * Returns 16385 for missing connect param or device, 2 for bad display params, 0 if already
	 * previewing, the native error if frame size is rejected, and -1 if no texture was created.
	 */
	@Override
	public int onStartPreview(QCameraDisplayParam cdp) {	
		SurfaceTexture st = null;
		
		QCameraConnectParam ccp = mCCP;
		
		// check input thing first
		if (ccp == null) {
			LogUtils.e(TAG, "onStartPreview Error: no enough param for startPreview");
			return 16385; 
		}
		
		if (ccp.sh_only_for_connect == null) {
			LogUtils.e(TAG, "onStartPreview Error: no enough param for startPreview");
			return 16385; 
		}
		
		if (mCameraDevice == null) {
			LogUtils.e(TAG, "onStartPreview Error: no enough param for startPreview");
			return 16385; 
		}
		
		// The product test rejects a zero width or a zero height.
		if (cdp == null
				|| cdp.sh_only_for_preview == null
		        || cdp.viewPort == null
				|| cdp.iDeviceVFrameW*cdp.iDeviceVFrameH == 0) {
			LogUtils.e(TAG, "onStartPreview Error: input display param invalid");
			return 2;
		}
		
		if (mIsPreviewOn) {
			return 0;
		}

		synchronized(mEngineSyncObj) {
			Camera.Parameters params = mCameraDevice.getParameters();
			params.setPreviewSize(cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
	
			LogUtils.d(TAG, "preview size : " + cdp.iDeviceVFrameW + " x " + cdp.iDeviceVFrameH);
	
	        List<Integer> formats = params.getSupportedPreviewFormats();
	        
	        // set the most nice as possible
	        int previewFormat = 0;
	        // NV21 is taken first; e.g. formats [RGB_565, YV12] make the next loop pick RGB_565,
	        // then switch to YV12 and stop, while a list with none of the three falls back to
	        // NV21.
	        for (Integer f : formats) {
	            if ( f == ImageFormat.NV21 ) {
	            	previewFormat = f;
	            	break;
	            }
	        }
	        if (previewFormat == 0) {
	            for (Integer f : formats)
	            {
	                if ( f == ImageFormat.YV12 )
	                {
	                    previewFormat = f;
	                    break;
	                }
	        
	                if ( f == ImageFormat.RGB_565 && previewFormat != ImageFormat.YV12 )
	                {
	                    previewFormat = f;
	                }
	        
	                if ( f == ImageFormat.NV21 )
	                {
	                    previewFormat = f;
	                    break;
	                }
	        
	            }
	        }
	        
	        if (previewFormat == 0)
	        {
	            previewFormat = ImageFormat.NV21;
	        }
	        
	        // set preview format
	        params.setPreviewFormat(previewFormat);
	        setCameraFPS(params);
	        // Capture size follows the preview aspect ratio, e.g. 1280/720 gives 1.7778.
	        setupForCapture(params, (float)cdp.iDeviceVFrameW/(float)cdp.iDeviceVFrameH);
	        
	       // A setParameters failure is logged; preview starts with whatever the device accepts,
	       // and native is told the preview size the device kept.
	       try {
				mCameraDevice.setParameters(params);
			} catch (Exception e) {
				LogUtils.e(TAG, "call CameraDevice.setParameters() failed:" + e.getMessage());
				// After a failed setParameters the device keeps its old preview size, so that size
				// is written back into cdp for native code and the face-detect thread.
				Camera.Size kept = mCameraDevice.getParameters().getPreviewSize();
				cdp.iDeviceVFrameW = kept.width;
				cdp.iDeviceVFrameH = kept.height;
			}

	        // set size to C layer
	        int nError = nativeCEBase_SetDeviceVideoFrameSize(mAMDV, cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
	        // Returns while the camera parameters are already applied but before any texture or
	        // thread is created.
	        if ( nError != 0 )
	        {
	        	LogUtils.e(TAG, "onStartPreview nativeCE_SetDeviceVideoFrameSize err!");
	            return nError;
	        }
	        
	        // send active action to worker
	        DisplayUpdateItem dui = new DisplayUpdateItem();
	        dui.cdp = cdp;
	        // See internal_onActiveRE: this thread holds mEngineSyncObj while waiting, so the
	        // worker must not lock it.
	        dui.protectREOperation = false;
	        
	        WorkThreadTaskItem tti = new WorkThreadTaskItem(true);
	        tti.nTaskType   = 9;
	        tti.taskParamObj = dui;
	        mCameraWorkThread.addTask("activeRenderEngine", tti);
	        // Blocks until the worker has run the activation, so taskResultObj is ready below.
	        tti.waitDone();
	        
	        if (tti.taskResultObj == null) { // not good!
	        	LogUtils.e(TAG, "In onStartPreview() active RE error! no surface texture created!");
	            return -1;
	        }
	        st = (SurfaceTexture)tti.taskResultObj;
	        
	        try {
	        	FaceDetectThread fdThread = null;
		        MyCameraPreviewCB cb = null; 
		        
		        // The thread starts before the callback is attached, so the first frame already
		        // has a consumer.
		        if (mAsyncFD) {
		        	fdThread = new FaceDetectThread(mAMDV, cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
					fdThread.start();
					mFDThread = fdThread;
					
					cb = new MyCameraPreviewCB(fdThread);
		        }
		        
	            mCameraDevice.setPreviewTexture(st);
		        if (mAsyncFD) {
		            mCameraDevice.setPreviewCallback(cb);
		        }
			} catch (IOException e) {
				// An IOException from setPreviewTexture is only printed; startPreview is still
				// called.
				e.printStackTrace();
			}
	        mCameraDevice.startPreview();
            PerfBenchmark.release("PREVIEW_CB");
		}// end of synchronized
		
		// Set before the first processData task is queued so internal_onProcessData sees preview
		// as on.
		mIsPreviewOn = true;		
		WorkThreadTaskItem tti2 = new WorkThreadTaskItem(false);
		tti2.nTaskType = 13;
		mCameraWorkThread.addTask("processData", tti2);
		tti2.waitDone();
		
		return 0;
	}

	@Override
	public int onStopPreview() {
		if (mCameraDevice == null) return 0;
		if (mCameraWorkThread == null) return 0;
		
		// Cleared before taking the lock so the processData loop stops re-queuing at its next
		// pass.
		mIsPreviewOn = false;
        synchronized (mEngineSyncObj)
        {
            mCameraDevice.stopPreview();
            LogUtils.d(TAG, "after call CameraDevice.stopPreview()");
            LogUtils.d(TAG, "before call CameraDevice.stopPreview()");
        }
        
        // release memory used by face detect if do async-face-detect
        if (mFDThread != null) {
        	mFDThread.bye();
        	try {
				// Waits at most 50 ms; the thread may still be inside native detection afterwards.
				mFDThread.join(50);
        	} catch (Exception ex) {}
        	
        	mFDThread = null;
        	// Cleared only when a face-detect thread existed; frames arriving before this are
        	// ignored by commit because bye() already set mBye.
        	mCameraDevice.setPreviewCallback(null);
        }
        
        WorkThreadTaskItem tti = new WorkThreadTaskItem(true);
        // Task type 10 deactivates the render engine and blocks until the worker is done.
        tti.nTaskType = 10;
        mCameraWorkThread.addTask("deactive render engine", tti);
        tti.waitDone();

        if ( mEventHandler != null )
        {
        	// Tells the event handler preview has stopped, with both arguments 0.
        	Message msg = mEventHandler.obtainMessage(536883202, 0, 0);
            mEventHandler.sendMessage(msg);
        }
        LogUtils.d(TAG, "exit onStopPreview()");
        return 0;
	}
	
	@Override
	public int onStopPreviewForSwitchCam() {
		if (mCameraDevice == null) return 0;
		if (mCameraWorkThread == null) return 0;
		
        synchronized (mEngineSyncObj)
        {
            mCameraDevice.stopPreview();
            mIsPreviewOn = false;
        }
        
        // release memory used by face detect if do async-face-detect
        if (mFDThread != null) {
        	mFDThread.bye();
        	try {
				mFDThread.join(50);
        	} catch (Exception ex) {}
        	
        	mFDThread = null;
        	mCameraDevice.setPreviewCallback(null);
        }
        
        return 0;
	}
	
	@Override
	public int onTakePicture(TakPicItem tri) {
		LogUtils.d(TAG, "enter onTakePicture() : " + Thread.currentThread().getName());
		
		if (!mIsPreviewOn) return -1;

		MyCameraCaptureCB cb = new MyCameraCaptureCB(mAMDV, tri.path, mCaptureWidth, mCaptureHeight, tri.front);
		synchronized (mEngineSyncObj) {
			LogUtils.d(TAG, "enter onTakePicture()... " 
                    + mCaptureWidth + " x " + mCaptureHeight + " path: " + tri.path);
			
			// Only the JPEG callback is given; shutter and raw callbacks are null.
			mCameraDevice.takePicture(null, null, cb);   			
			// cb.result is read after a fixed one-second sleep, holding mEngineSyncObj throughout;
			// until onPictureTaken runs it holds its initial 0.
			try{Thread.sleep(1000);} catch( Exception e) {}
			
			LogUtils.d(TAG, "after mCameraDevice.takePicture() : " + cb.result);
		}
		return cb.result;
	}
	
	@Override
	public int internal_onStartPreviewForSwitchCam(QCameraDisplayParam cdp) {

		QCameraConnectParam ccp = mCCP;
		
		// check input thing first
		if (ccp == null) {
			LogUtils.e(TAG, "internal_onStartPreviewForSwitchCam Error: no enough param for startPreview, mCCP " + mCCP + "mCameraDevice " + mCameraDevice);
			return 16385; 
		}
		
		if (ccp.sh_only_for_connect == null) {
			LogUtils.e(TAG, "internal_onStartPreviewForSwitchCam Error: no enough param for startPreview, mCCP " + mCCP + "mCameraDevice " + mCameraDevice);
			return 16385; 
		}
		
		if (mCameraDevice == null) {
			LogUtils.e(TAG, "internal_onStartPreviewForSwitchCam Error: no enough param for startPreview, mCCP " + mCCP + "mCameraDevice " + mCameraDevice);
			return 16385; 
		}
		
		if (cdp == null
				|| cdp.sh_only_for_preview == null
		        || cdp.viewPort == null
				|| cdp.iDeviceVFrameW*cdp.iDeviceVFrameH == 0) {
			LogUtils.e(TAG, "internal_onStartPreviewForSwitchCam Error: input display param invalid");
			return 2;
		}
		
		SurfaceHolder sh = cdp.sh_only_for_preview;
		
		// Rendering resumes on the new holder before the already-on check, so it happens even when
		// preview is running.
		if ( mBackGroundStatus == 2 ) {
			// recover from surface
			 nativeCEBase_RenderResume(mAMDV, sh);
			 mBackGroundStatus = 0;
		} 
		
		if (mIsPreviewOn) {
			return 0;
		}
		
		synchronized(mEngineSyncObj)
		{
			Camera.Parameters params = mCameraDevice.getParameters();
			params.setPreviewSize(cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
	
	        List<Integer> formats = params.getSupportedPreviewFormats();
	        
	        // set the most nice as possible
	        int previewFormat = 0;
	        for (Integer f : formats)
	        {
	            if ( f == ImageFormat.NV21 )
	            {
	            	previewFormat = f;
	            	break;
	            }
	        }
	        
	        if (previewFormat == 0)
	        {
	            for (Integer f : formats)
	            {
	                if ( f == ImageFormat.YV12 )
	                {
	                    previewFormat = f;
	                    break;
	                }
	        
	                if ( f == ImageFormat.RGB_565 && previewFormat != ImageFormat.YV12 )
	                {
	                    previewFormat = f;
	                }
	        
	                if ( f == ImageFormat.NV21 )
	                {
	                    previewFormat = f;
	                    break;
	                }
	        
	            }
	        }
	        
	        if (previewFormat == 0)
	        {
	            previewFormat = ImageFormat.NV21;
	        }
	        
	        // set preview format
	        params.setPreviewFormat(previewFormat);
	        setCameraFPS(params);

	        setupForCapture(params, (float)cdp.iDeviceVFrameW/(float)cdp.iDeviceVFrameH);
	        
	        try {
				mCameraDevice.setParameters(params);
			} catch (Exception e) {
				// Failure is only logged; unlike onStartPreview, cdp and native frame size are not
				// updated here.
				LogUtils.e(TAG, "call CameraDevice.setParameters() failed:" + e.getMessage());
			}
	        
	        FaceDetectThread fdThread = null;
	        MyCameraPreviewCB cb = null; 
	        
	        if (mAsyncFD) {
	        	fdThread = new FaceDetectThread(mAMDV, cdp.iDeviceVFrameW, cdp.iDeviceVFrameH);
				fdThread.start();
				mFDThread = fdThread;
				
				cb = new MyCameraPreviewCB(fdThread);
	        }
			
	        try {
	            // Relies on mSurfaceTexture left by an earlier activation, which
	            // onStopPreviewForSwitchCam keeps.
	            mCameraDevice.setPreviewTexture((SurfaceTexture)mSurfaceTexture);
		        if (mAsyncFD) {
		            mCameraDevice.setPreviewCallback(cb);
		        }
	        } catch (IOException ex) {
	        	ex.printStackTrace();
	        	// On failure the face-detect thread is told to stop and preview is not started, so
	        	// the caller gets -1 with mIsPreviewOn still false.
	        	if (fdThread != null) {
	        		fdThread.bye();
	        		mFDThread = null;
	        	}
	        	return -1;
	        }
	        mCameraDevice.startPreview();
	        // Passes the frame rotation to view from cdp under config key 12293, and 0 under key
	        // 12294.
	        nativeCEBase_SetConfig(mAMDV, 12293, cdp.iDVFRotationToView);
	        nativeCEBase_SetConfig(mAMDV, 12294, 0);
            PerfBenchmark.release("PREVIEW_CB");
	        
		}// end synchronized

        mIsPreviewOn = true;
        WorkThreadTaskItem tti2 = new WorkThreadTaskItem(false);
		tti2.nTaskType = 13;
		mCameraWorkThread.addTask("processData", tti2);
		tti2.waitDone();
		
		return 0;
	}
	
	/*--------------------------------------------------------------------------------------------------*/
	/*----------------------------NATIVE functions--------------------------------------------------------*/
	/*--------------------------------------------------------------------------------------------------*/
	private native SurfaceTexture nativeCEHD_ActiveRE(long amdvID, QCameraDisplayParam cdp, QPIPFrameParam fp);
	/**
	 * The long argument of these native calls is the engine handle mAMDV; frames are passed with
	 * the preview size fixed when the face-detect thread was created.
	 */
	private native int nativeCEHD_FaceDetect(long amdvID, byte data[], int width, int height);
	/**
	 * Its return value becomes MyCameraCaptureCB.result and so the onTakePicture result.
	 */
	private native int nativeCEHD_TakePicture(long amdvID, String path, byte data[], int width, int height, boolean front);
	/**
	 * Its return value becomes the result code of each processData task.
	 */
	private native int nativeCEHD_ProcessData(long amdvID);
}
