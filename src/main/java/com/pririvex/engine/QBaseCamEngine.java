/*
 * Drives an Android camera and a native capture and render engine through two worker threads.
 * Public calls such as connect, startPreview, setEffect and startRecording copy their arguments,
 * wrap them in a WorkThreadTaskItem and queue it on the control thread. The control callback
 * (mControlThreadCB) turns each task into an on* method, and most of these queue a second,
 * synchronous task on the camera thread and wait for it; the camera callback (mCameraWorkCB) runs
 * the internal_on* methods, which open or release the Camera and call the native engine through
 * the handle mAMDV, often while holding mEngineSyncObj. After every control task a result message
 * with the task type and return code goes to the Handler given to setEventHandler. InitBasics must
 * run first to create mAMDV, the camera thread lives from onConnect until onDisconnect or release,
 * and subclasses supply preview start and stop, picture taking, frame processing and render-engine
 * activation.
 */
package com.pririvex.engine;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import jallarix.basedef.QPointFloat;
import jallarix.engine.audioprovider.AudioSourceObserver;
import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.engine.base.QDrawLayerPaintPen;
import jallarix.engine.base.QTemplateData;
import jallarix.engine.clip.QEffect;
import jallarix.utils.LogUtils;
import jallarix.utils.QCaptureParameters;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.WorkThread;
import jallarix.utils.WorkThreadTaskItem;

public abstract class QBaseCamEngine 
{
    private static final String TAG = "QVCE_JAVA_Base";
    /**
     * Camera ids as passed through iCameraID to Camera.open; setBasicConfigOnConnect turns on the
     * horizontal-flip config only for FRONT_CAMERA, and setCameraFPS uses the same value 1 to
     * choose its front-camera rule.
     */
    protected static final int BACK_CAMERA = 0;
    protected static final int FRONT_CAMERA = 1;
    /**
     * Positions of the minimum and maximum inside the int[2] ranges returned by
     * Camera.Parameters.getSupportedPreviewFpsRange, whose values are frames per second times
     * 1000; setCameraFPS indexes those arrays with the literals 0 and 1.
     */
    protected static final int MIN_FPS_IDX = 0;
    protected static final int MAX_FPS_IDX = 1;
    /**
     * Thread names given to WorkThread by autoStartControlThread and onConnect.
     */
    protected final String CONTROL_T_NAME = "ControlThread";
    protected final String CAMERA_T_NAME = "CameraThread";
    /**
     * for RenderEngine creating
     */
    protected static final int CE_TYPE_NONE = 0x00000000;
    protected static final int CE_TYPE_VGA = 0x00000001;
    protected static final int CE_TYPE_HD = 0x00000002;
    protected static final int CE_TYPE_HD_EXT = 0x00000003;

    public static final int DEVICE_VIDEO_FRAME_PICK_RECT = 0x00000001;
    public static final int VIEW_PORT_PICK_RECT = 0x00000002;

    public static final long RECORDER_MODE_ENABLE_AMPLITUDE = 0x00000001;
    
    /**
     * Copy of the last connect parameters, filled in by internal_onConnect or
     * internal_onConnectForSwitchCam; setBasicConfigOnConnect and setCameraFPS read iCameraID from
     * it, so both need a connect that got at least as far as the copy.
     */
    protected QCameraConnectParam mCCP = null;
    protected QCameraDisplayParam mCDP = null;
    /**
     * Copy of the export parameters of the recording last started; onStopRecording reads its
     * videoCodecType to stop on the same path that started it, and treats null as nothing to stop.
     */
    protected QCameraExportParam mCEP = null;
    /**
     * Camera thread, created anew for each connection in onConnect and null while no connection
     * exists; most on* helpers return -1 while it is null.
     */
    protected WorkThread mCameraWorkThread = null;
    /**
     * Control thread that receives every public request; autoStartControlThread recreates it when
     * it is null or interrupted.
     */
    protected WorkThread mControlThread = null;
    protected int mCaptureWidth = 0;
    protected int mCaptureHeight = 0;
    public static final String VIRTUAL_CAPTURE_PREX="XY_Virtual_Capture://";
    protected Handler mEventHandler = null;    
    /**
     * Gates stopPreview, onDisconnect and release; this class only ever clears it and never sets
     * it to true.
     */
    protected boolean mIsPreviewOn = false;
    protected Camera mCameraDevice = null;
    public static final int FACE_DETECTED_EYE_CLOSE_STATUS = 1;
	public static final String BENCHMARK_CAM_CONNECT = "CAM_CONNECT";
	public static final String BENCHMARK_CAM_DISCONNECT = "CAM_DISCONNECT";
	public static final String BENCHMARK_PREVIEW_START = "PREVIEW_START";
	public static final String BENCHMARK_PREVIEW_STOP = "PREVIEW_STOP";
	public static final String BENCHMARK_CAM_DATA_PROCESS= "CAM_DATA_PROCESS";
	public static final String BENCHMARK_CAM_REC_START = "CAM_REC_START";
	public static final String BENCHMARK_CAM_REC_STOP = "CAM_REC_STOP";
	public static final String BENCHMARK_CAM_PIC_CAPTURE = "CAM_PIC_CAPTURE";
	public static final String BENCHMARK_PREVIEW_CB = "PREVIEW_CB";
	/**
	 * Lock held around opening and releasing mCameraDevice and around the native record, effect,
	 * publish and render-engine calls made from the worker threads. release sets it to null, after
	 * which any method that synchronizes on it throws NullPointerException.
	 */
	protected Object mEngineSyncObj = new Object();
    /**
     * internal use: task type definition
     */    
	public static final class OPERATION_TASK_TYPE
	{
		/**
		 * Task codes carried in WorkThreadTaskItem.nTaskType. The same code is used on both
		 * threads: the control callback maps it to an on* method, the camera callback maps it to
		 * the internal_on* or native work, and it is sent as arg1 of the result message posted to
		 * mEventHandler.
		 */
		public static final int CONNECT = 1;
		public static final int DISCONNECT = 2;
		public static final int STARTPREVIEW = 3;
		public static final int STOPPREVIEW = 4;
		public static final int STARTRECORD = 5;
		public static final int STOPRECORD = 6;		
		public static final int PAUSERECORD = 7;		
		public static final int RESUMERECORD = 8;		
		public static final int ACTIVE_RENDER_ENGINE = 9;
		public static final int DEACTIVE_RENDER_ENGINE = 10;
		public static final int UPDATE_DISPLAY_WITHOUT_SH = 11;
		public static final int RE_ACTIVE_RENDER_ENGINE = 12;
		public static final int PROCESS_DATA = 13;
		public static final int CANCEL_RECORD = 14;
		public static final int SET_EFFECT = 15;
		public static final int UPDATE_EFFECT = 16;
		public static final int INQUIRE_EFFECT = 17;
		public static final int SET_FD_PARAM = 18;
		public static final int SET_FLIP_MODE = 19;
		public static final int DISCONNECT_FOR_SWITCH = 20;
		public static final int CONNECT_FOR_SWITCH = 21;
		public static final int STARTPREVIEW_FOR_SWITCH = 22;
		public static final int SET_BACKGROUND_MODE = 23;
		public static final int SET_OT_RECT = 24;
		public static final int UNINIT_OT_HANDLE = 25;
		public static final int SET_CAPTURE_PARAMETERS = 26;
		public static final int SET_3D_TRANSLATE = 27;
		public static final int SET_3D_ROTATE = 28;
		public static final int SET_3D_SCALE = 29;
		public static final int SET_3D_TRANSLATE_CUR = 30;
		public static final int SET_3D_ROTATE_CUR = 31;
		public static final int SET_3D_SCALE_CUR = 32;
		public static final int SET_3D_BOUNDBOX = 33;
		public static final int SET_FLIP_STATE = 34;
		public static final int SET_FD_ENABLE = 35;
		public static final int TAKE_PICTURE = 36;
		public static final int SET_BACKGROUND_COLOR = 37;
		public static final int SET_CAMERA_FREEZE = 38;
		public static final int START_PUBLISH = 39;
		public static final int STOP_PUBLISH = 40;
		public static final int SET_CAMERA_ASYNC_FD = 41;
		public static final int SET_CAMERA_PEN_START = 42;
		public static final int SET_CAMERA_PEN_APPEND = 43;
		public static final int SET_CAMERA_PEN_END = 44;
		public static final int SET_CAMERA_PEN_UNDO = 45;
		public static final int SET_CAMERA_PEN_REDO = 46;
		public static final int SET_CAMERA_PEN_CLEAR = 47;
	}
	protected int mNativeType = 0;
	/**
	 * Native engine handle from nativeCEBase_Create; 0 means not created or already destroyed. It
	 * is the first argument of every native call except the static pick-rect calculation.
	 */
	protected long mAMDV = 0;
	protected boolean mUsingSWEnc = false;
	protected Object mSurfaceTexture = null;
    public class TemplateParam
    {
        String file =null;
        int confixIdx = 0;
    }
    
	public class DivaItem
    {
        String filter = null;
        String lyrics = null;
    }
    
	/**
	 * Bundles the export parameters with the optional source mode so one task object carries both
	 * to onStartRecording and internal_onStartRecord; startRecording stores copies here, not the
	 * caller's objects.
	 */
	public class RecordStartItem
    {
    	QCameraExportParam cep = null;
    	QPIPSourceMode sm = null;
    }
    
	/**
	 * EUC carries resumeRecording's iExportUnitCount through to nativeCEBase_ResumeRecord.
	 */
	public class RecordResumeItem
    {
    	int EUC = 0;
    	QPIPSourceMode sm = null;
    }
    
	/**
	 * Carries a copied display param and an optional duplicated frame param from
	 * updateDisplayParam to the camera thread; the control callback calls fp.uninit once the
	 * camera task has finished with it.
	 */
	public class DisplayUpdateItem
    {
    	QCameraDisplayParam cdp = null;
    	QPIPFrameParam fp = null;
    	boolean protectREOperation = true;
    }
    
	/**
	 * Keeps the config id next to its value because three ids, 12289 to 12291, share the
	 * SET_FD_PARAM task; internal_onSetFDParam hands both to nativeCEBase_SetConfig.
	 */
	public class FDParamItem
	{
		int cfgID = 0;
		Object cfgValue = null;
	}
    /**
     * takePicture fills in path and front only, so quality keeps its default of 90 when the item
     * reaches onTakePicture.
     */
    public class TakPicItem
    {
    	int quality = 90;
    	String path = null;
    	boolean front = true;
    }

	public class PIPUpdateItem
    {
    	int srcIdx = 0;
    	QPIPSource pipSrc = null;
    }
	
	protected AudioSourceObserver mAudioSourceObserver = null;
	protected QCamBgMusicInfoObserver mCamBgMusicInfoObserver = null;
	protected IQGetImageFilePath mIQGetImageFilePath = null;
	/**
	 * Written on the camera thread by SET_BACKGROUND_MODE tasks; the DISCONNECT_FOR_SWITCH task
	 * suspends native rendering only while it equals 1.
	 */
	protected int mBackGroundStatus = 0;
    //3D IF
	public static class QCam3DHitTestRes{
		public long mAtom3D = 0;
		public long m3DObj = 0;
	}
	
	/**
	 * Payload for the six 3D transform tasks; the camera callback passes the whole object to
	 * nativeCEBase_SetConfig under the config id that matches the task type.
	 */
	public static class QCam3DTransformData{
		public QCam3DHitTestRes mTestRes = null;
		public float[] mfValue = null;
	};
	
	public static class QCam3DBoundBoxData{
		public QCam3DHitTestRes mTestRes = null;
		public boolean mbDisplay = false;
	};
	/**
	 * Set by onSetFDAsync before its task is queued; true only when the value given was
	 * Boolean.TRUE.
	 */
	protected boolean mAsyncFD = false;
	
    /**
     * Runs at once on the caller's thread, unlike the 3D setters that go through setConfig and the
     * two worker threads; res is passed to the native call together with the touch point.
     */
    public   int CE3DHitTest(QPoint touchPoint,QCam3DHitTestRes res){
    	return nativeCEBase_3DHitTest(mAMDV,touchPoint,res);
    }
    
    public QBaseCamEngine()
    {
    	//do nothing now..	
    }
    
    /**
     * Creates the native engine and then the control thread. On a zero handle it returns false
     * without starting the thread, and the methods that guard on mAMDV then answer -1 or 0.
     */
    public boolean InitBasics(int nCEType, boolean bUsingSWEnc, String szLicenseFilePath)
    {
    	mAMDV = nativeCEBase_Create(nCEType, bUsingSWEnc, szLicenseFilePath);
    	if(0 == mAMDV)
    	{
    		LogUtils.e(TAG, "QCamEngine() nativeCE Create failes");
    		return false;
    	}
    	autoStartControlThread();
    	return true;
    }
    
    /**
     * Static and free of the engine handle, so it can be called before InitBasics or after
     * release.
     */
    public static QRect calculatePickRect(int iDVFrameW, int iDVFrameH, int iSVWidth, int iSVHeight, int iResampleMode, int iDVFRotationToSV, int iCalculateType)
    {
    	return nativeCEBase_CalculatePickRect(iDVFrameW, iDVFrameH, iSVWidth, iSVHeight, iResampleMode, iDVFRotationToSV, iCalculateType);
    }    
    private native static QRect nativeCEBase_CalculatePickRect(int iDVFrameW, int iDVFrameH, int iSVWidth, int iSVHeight, int iResampleMode, int iDVFRotationToSV, int iCalculateType);
    
    /**
     * Routes a config change by id. The ids listed below become tasks on the control thread and
     * return 0 as soon as they are queued, so their real outcome appears only in the result
     * message; any other id is applied at once on the caller's thread through
     * nativeCEBase_SetConfig without taking mEngineSyncObj. Returns -1 before InitBasics succeeds
     * or after release.
     */
    public int setConfig(final int nConfigID, Object objOPValue)
    {
    	if(0 == mAMDV)
    		return -1;
    	switch(nConfigID)
		{    	
    	case 12297: // OT rect
    		{
    			autoStartControlThread();
    			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
    			Task.nTaskType = OPERATION_TASK_TYPE.SET_OT_RECT;
    			Task.taskParamObj = objOPValue;
    			mControlThread.addTask("setOTRect", Task);
    			return 0;
    		}
    	case 12296: // background mode
    		{
    			autoStartControlThread();
    			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
        		Task.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_MODE;
        		Task.taskParamObj = objOPValue;
        		mControlThread.addTask("setBackGroundStatus", Task);
        		return 0;
        	}
    	case 12298: // OT handle uninit
    		{
    			autoStartControlThread();
    			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
        		Task.nTaskType = OPERATION_TASK_TYPE.UNINIT_OT_HANDLE;
        		mControlThread.addTask("uninitOTHandle", Task);       		
        		return 0;
    		}
    	case 12292: // flip flag
    		{
    			autoStartControlThread();
    			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
    			Task.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_MODE;
    			Task.taskParamObj = objOPValue;
    			mControlThread.addTask("setFlipFlag", Task);
    			return 0;
    		}
    	// The three FD ids are wrapped in an FDParamItem so the camera thread still knows which id
    	// to set.
    	case 12289:
    	case 12290:
    	case 12291: // FD params
    		{
    			FDParamItem item = new FDParamItem();
    			item.cfgID = nConfigID;
    			item.cfgValue = objOPValue;
    			autoStartControlThread();
    			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
    			Task.nTaskType = OPERATION_TASK_TYPE.SET_FD_PARAM;
    			Task.taskParamObj = item;
    			mControlThread.addTask("setFDParam", Task);
    			return 0;
    		}
    	// This case, like the 3D, flip-state, FD-enable, freeze and async-FD cases below, does not
    	// call autoStartControlThread, so it needs a control thread already started by InitBasics
    	// or an earlier request.
    	case 12316: // background color
    		LogUtils.d(TAG, "OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR -- ");
    		{
    			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
        		Task.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR;
        		Task.taskParamObj = objOPValue;
        		mControlThread.addTask("setBackGroundColor", Task);
        		return 0;
        	}
     	case 12302: // capture parameters
		{
			autoStartControlThread();
			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
			Task.nTaskType = OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS;
			Task.taskParamObj = objOPValue;
			mControlThread.addTask("setCaptureParameters", Task);
			return 0;
		}
     	case 12305:
     		{
     			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
  			  	Task.nTaskType = OPERATION_TASK_TYPE.SET_3D_TRANSLATE;
  			  	Task.taskParamObj = objOPValue;
  			  	mControlThread.addTask("set3DTranslate", Task);
  			  	return 0;
     		}
		  case 12306:
			  {
				    WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
				    Task.nTaskType = OPERATION_TASK_TYPE.SET_3D_ROTATE;
				    Task.taskParamObj = objOPValue;
				    mControlThread.addTask("set3DRotate", Task);
				    return 0;
			  }	  
	    case 12307:
			 {
			 	WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
	 			Task.nTaskType = OPERATION_TASK_TYPE.SET_3D_SCALE;
	 			Task.taskParamObj = objOPValue;
	 			mControlThread.addTask("set3DScale", Task);
	 			return 0;
			  }
		 case 12308:
		  	{
		  		WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
	 			Task.nTaskType = OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR;
	 			Task.taskParamObj = objOPValue;
	 			mControlThread.addTask("set3DTranslateCur", Task);
	 			return 0;
		    }
		 case 12309:
		     {
		     	WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
	  			Task.nTaskType = OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR;
	  			Task.taskParamObj = objOPValue;
	  			mControlThread.addTask("set3DRotateCur", Task);
	  			return 0;		 
		     }
		case 12310:
			{
				WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
	 			Task.nTaskType = OPERATION_TASK_TYPE.SET_3D_SCALE_CUR;
	 			Task.taskParamObj = objOPValue;
	 			mControlThread.addTask("set3DScaleCur", Task);
	 			return 0;
		    }
		 case 12311:
		 	 {
		 		WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
		 		Task.nTaskType = OPERATION_TASK_TYPE.SET_3D_BOUNDBOX;
		 		Task.taskParamObj = objOPValue;
		 		mControlThread.addTask("set3DBoundBox", Task);		
		 		return 0;
		 	 }
		 case 12312:
			 {
				  WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
				  Task.nTaskType = OPERATION_TASK_TYPE.SET_FLIP_STATE;
				  Task.taskParamObj = objOPValue;
				  mControlThread.addTask("setFlipState", Task);
				  return 0;		    		 
			 }
		  case 12314:
			   {
				   WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
				   Task.nTaskType = OPERATION_TASK_TYPE.SET_FD_ENABLE;
				   Task.taskParamObj = objOPValue;
				   mControlThread.addTask("setFDEnable", Task);
				   return 0;		    		   
			   }
		  case 12318:
			  {
				  WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
				  Task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_FREEZE;
				  Task.taskParamObj = objOPValue;
				  mControlThread.addTask("setCameraFreezeFlag", Task);
				  return 0;
			  }
		  case 12320:
			  {
				  WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
				  Task.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_ASYNC_FD;
				  Task.taskParamObj = objOPValue;
				  LogUtils.e("CAMMM","CAMMM= FDDFFD value " + objOPValue);
				  mControlThread.addTask("setCameraAsyncFD", Task);
				  return 0;
			  }
		default:
			break;
		}
    	// Ids not handled above go straight to the native engine, and its return value is passed
    	// back unchanged.
    	return nativeCEBase_SetConfig(mAMDV, nConfigID, objOPValue);
    }
    
    /**
     * Returns null for a null or empty query without queuing anything. The query list is
     * duplicated so the caller may reuse it. The result array is produced on the camera thread,
     * copied into this task's taskResultObj by the control callback, and returned only when bSync
     * is true.
     */
    public QCamEffectInquiryResult[] inquireEffect(boolean bSync, QCamEffectInquiryItem[] vQueryItems)
    {
    	if(null == vQueryItems || 0 == vQueryItems.length)
    		return null;
    	
    	QCamEffectInquiryItem[] vQueryItems_Backup = QCameraUtils.DuplicateEffectInquiryList(vQueryItems);
    	
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.INQUIRE_EFFECT;
    	Task.taskParamObj = vQueryItems_Backup;
    	mControlThread.addTask("inquireEffect", Task);
    	Task.waitDone();
    	if(bSync)
    		return (QCamEffectInquiryResult[])Task.taskResultObj;
    	return null;
    }
    
    /**
     * Called at the start of almost every public request, so a null or interrupted control thread
     * is replaced with a new one while a live one is left alone.
     */
    public void autoStartControlThread()
    {
    	//1.make sure it's started
    	if(null != mControlThread && !mControlThread.isInterrupted())
    		return;
    	
    	//2.start it
    	mControlThread = new WorkThread(mControlThreadCB, CONTROL_T_NAME);
    	mControlThread.setOSThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
    	mControlThread.setIdleMode(0x00000001);
    	mControlThread.start(); 
    	LogUtils.d(TAG, "autoStartControlThread run");
    }
    
    public void setQCamBgMusicInfoObserver(QCamBgMusicInfoObserver aBgMusicInfo) 
    {
    	mCamBgMusicInfoObserver = aBgMusicInfo;
    }
    /**
     * Runs on the control thread: forwards the query to the camera thread, blocks until it is done
     * and returns the array from internal_onInquireEffect, or null when nothing is connected.
     */
    public QCamEffectInquiryResult[] onInquireEffect(QCamEffectInquiryItem[] vQueryItems)
    {
    	if(null == mCameraWorkThread)
    		return null;
    	
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.INQUIRE_EFFECT;
    	workTaskItem.taskParamObj = vQueryItems;
    	mCameraWorkThread.addTask("inquireEffect", workTaskItem);
    	workTaskItem.waitDone();
    	return (QCamEffectInquiryResult[])workTaskItem.taskResultObj;
    }
    
    /**
     * Always returns 0; the outcome of onCancelRecord appears only in the result message.
     */
    public int cancelRecording(boolean bSync)
    {
    	LogUtils.d(TAG, "before call cancelRecording()");
    	
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.CANCEL_RECORD;
    	mControlThread.addTask("cancelRecord", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call cancelRecording()");
    	return 0;
    }
    
    /**
     * Returns -1 only for a null or empty list. Otherwise the list is duplicated and 0 is returned
     * whatever the native update reports.
     */
    public int updateEffect(boolean bSync, QCamEffectUpdateItem[] vUpdateItems)
    {
    	if(null == vUpdateItems || 0 == vUpdateItems.length)
    		return -1;
    	QCamEffectUpdateItem[] update_vector = QCameraUtils.DuplicateEffectUpdateList(vUpdateItems);
    	
    	LogUtils.d(TAG, "before call updateEffect()");
		autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.UPDATE_EFFECT;
    	Task.taskParamObj = update_vector;
    	mControlThread.addTask("updateEffect", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call updateEffect()");
		return 0;
    }
    
    /**
     * The duplicated list belongs to the task chain: internal_onSetEffect releases it with
     * ReleaseEffectList after the native call, so the caller's own array is never released here.
     * After a SET_EFFECT task the control callback also posts any template data the engine
     * reports.
     */
    public int setEffect(boolean bSync, QCamEffect[] vEffect)
    {
    	if(null == vEffect || 0 == vEffect.length)
    		return -1;
    	QCamEffect[] vEffect_Backup = QCameraUtils.DuplicateEffectList(vEffect);
    	
    	LogUtils.d(TAG, "before call setEffect()");
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.SET_EFFECT;
    	Task.taskParamObj = vEffect_Backup;
    	mControlThread.addTask("setEffect", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call setEffect()");
		return 0;
    }
    
    public void setEventHandler(Handler h)
    {
        mEventHandler = h;    
    }
    
    /**
     * Wraps the four values in a Message for mEventHandler; events are dropped without error while
     * no handler is set, and release clears the handler.
     */
    public void postEventFromNative(int what, int arg1, int arg2, Object obj)
    {
    	if(null != mEventHandler)
    	{
    		Message Msg = mEventHandler.obtainMessage(what, arg1, arg2, obj);
    		mEventHandler.sendMessage(Msg);
    	}
    }
    
    /**
     * Interrupting the thread and dropping the reference lets the next autoStartControlThread
     * create a fresh one.
     */
    public void stopControlThread()
    {
    	if(null != mControlThread)
		{
    		mControlThread.interrupt();
    		mControlThread = null;
		}
    }
    
    public void stopCameraThread()
    {
    	if(null != mCameraWorkThread)
		{
    		mCameraWorkThread.interrupt();
    		mCameraWorkThread = null;
		}
    }
    
    public Object getCamera()
    {
        return mCameraDevice;
    }
    
    /**
     * Always waits, whatever the caller's thread, for the control thread to run the subclass's
     * onTakePicture, yet returns 0; the real result is in the result message.
     */
    public int takePicture(String path, boolean front)
    {
    	autoStartControlThread();
    	TakPicItem takPicItem = new TakPicItem();
    	takPicItem.path = path;
    	takPicItem.front = front;
    	
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(true);
    	Task.nTaskType = OPERATION_TASK_TYPE.TAKE_PICTURE;
    	Task.taskParamObj = takPicItem;
    	mControlThread.addTask("takePicture", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call takePicture()");
		return 0;
    }
    
    /**
     * Tears down in dependency order: stop any recording while the native handle and threads still
     * exist, then the preview, then the Camera and its thread, then the control thread, and only
     * then destroy the native engine. These on* calls run directly on the caller's thread, not
     * through the control queue.
     */
    public void release()
    {	
    	onStopRecording();
        if(mIsPreviewOn)
        {
            onStopPreview();
        }
        onDisconnect();
        stopCameraThread();
        stopControlThread();
        if(0 != mAMDV)
        {
	        LogUtils.d(TAG, "before call nativeCE_UnInit()");
	        nativeCEBase_Destroy(mAMDV);
	        LogUtils.d(TAG, "after call nativeCE_UnInit()");
	        mAMDV = 0;
        }
        
        mCCP = null;
        mCDP = null;
        mCEP = null;
        mIsPreviewOn = false;
        // Nulling the lock, the control callback and the handler makes the object single-use after
        // release.
        mEngineSyncObj = null;
        mCameraWorkThread = null;
	    mControlThread = null;
	    mControlThreadCB = null;
	    mEventHandler = null;
    }
    
    /**
     * Picks one of two ways to apply a display change. If the preview SurfaceHolder differs by
     * equals from the one in mCDP, RE_ACTIVE_RENDER_ENGINE is queued to tear the render engine
     * down and rebuild it on the new surface; otherwise UPDATE_DISPLAY_WITHOUT_SH updates it in
     * place. Returns -1 while mCDP is null, or the copy error code.
     */
    public int updateDisplayParam(QCameraDisplayParam cdp, QPIPFrameParam fp)
    {
    	if(null == cdp || null == mCDP)
    		return -1;
    	//1.api(copy from caller's input)
    	DisplayUpdateItem dui = new DisplayUpdateItem();
    	dui.protectREOperation = true;
    	dui.cdp = new QCameraDisplayParam();
    	int iRetAPI = QCameraUtils.CopyCameraDisplayParam(dui.cdp, cdp);
    	if(0 != iRetAPI)
    		return iRetAPI;
    	// The frame param is duplicated because the control callback calls uninit on dui.fp once
    	// the camera thread is done with it.
    	if(null != fp)
    		dui.fp = fp.duplicate();
    	
    	{
        	//if surface changed -> re-activate the render engine
        	if(!cdp.sh_only_for_preview.equals(mCDP.sh_only_for_preview))
        	{
        		//2-1:async, must be after surface changed.
				autoStartControlThread();
        		WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
            	Task.nTaskType = OPERATION_TASK_TYPE.RE_ACTIVE_RENDER_ENGINE;
            	Task.taskParamObj = dui;
            	mControlThread.addTask("ReActive Render Engine", Task);
            	Task.waitDone();
        	}
        	else
        	{
        		//2-2:async, can be before viewport changed internal
				autoStartControlThread();
        		WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
            	Task.nTaskType = OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH;
            	Task.taskParamObj = dui;
            	mControlThread.addTask("Update Display without SH", Task); 
        	}
    	}

    	// iRetAPI is still the copy result, 0 at this point, not the outcome of the queued task.
    	return iRetAPI;
    }
    
    /**
     * Validates and copies the parameters, then queues CONNECT and returns 0 without waiting; the
     * control thread's onConnect builds the camera thread, which opens the device. Returns 16385
     * for a null param or a null holder, the same code internal_onConnect uses for a bad or
     * repeated connect.
     */
    public int connect(QCameraConnectParam ccp)
    {
    	if(null == ccp || null == ccp.sh_only_for_connect)
		{
			LogUtils.e(TAG, "connect error: invalid param!");
			return 16385;
		}
		else
		{
			QCameraConnectParam ccp_Backup = new QCameraConnectParam();
			int iRet = QCameraUtils.CopyCameraConnectParam(ccp_Backup, ccp);
			if(0 != iRet)
				return iRet;
			{
				LogUtils.d(TAG, "before call connect()");
				autoStartControlThread();
				WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
	        	Task.nTaskType = OPERATION_TASK_TYPE.CONNECT;
	        	Task.taskParamObj = ccp_Backup;
	        	mControlThread.addTask("connect", Task);
	        	LogUtils.d(TAG, "end call connect()");
				iRet = 0;
			}
			return iRet;
		}    	
    }
    
    /**
     * Returns 0 at once when no camera thread exists, because nothing was connected or it was
     * already disconnected; otherwise it waits for onDisconnect on the control thread.
     */
    public int disconnect()
    {
    	if (mCameraWorkThread == null) {
    		return 0;
    	}
    	
    	LogUtils.d(TAG, "before call disconnect()");
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(true);
    	Task.nTaskType = OPERATION_TASK_TYPE.DISCONNECT;
    	mControlThread.addTask("disconnect", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call disconnect()");
		return 0;
    }
    
    /**
     * Unlike connect, this rejects iCameraID -1 here instead of on the camera thread. It queues
     * CONNECT_FOR_SWITCH, which reuses the running camera thread rather than starting a new one,
     * and returns 0 without waiting.
     */
    public int connectForSwitchCam(QCameraConnectParam ccp)
    {
    	if(null == ccp || null == ccp.sh_only_for_connect || -1 == ccp.iCameraID)
		{
			LogUtils.e(TAG, "connect error: invalid param!");
			return 16385;
		}
		else
		{
			QCameraConnectParam ccp_Backup = new QCameraConnectParam();
			int iRet = QCameraUtils.CopyCameraConnectParam(ccp_Backup, ccp);
			if(0 != iRet)
				return iRet;
			autoStartControlThread();
			WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
        	Task.nTaskType = OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH;
        	Task.taskParamObj = ccp_Backup;
        	mControlThread.addTask("connect", Task);
			return 0;
		}  
    }  
    /**
     * Only queues the task and returns 0; onDisconnectForSwitchCam releases the Camera but keeps
     * the camera thread, so a following connectForSwitchCam can open another device on it.
     */
    public int disconnectForSwitchCam()
    {
    	 autoStartControlThread();
    	 WorkThreadTaskItem Task = new WorkThreadTaskItem(false);
    	 Task.nTaskType = OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH;
    	 mControlThread.addTask("switch_cam_disconnect",Task);
		 return 0;
    }
    
    /**
     * Returns 2 when the param, its viewport or its holder is null, or the copy error code;
     * otherwise 0 after the task has been handled or queued, with the subclass's onStartPreview
     * result going to the result message.
     */
    public int startPreview(boolean bSync, QCameraDisplayParam cdp)
    {
    	if(null == cdp || null == cdp.viewPort || null == cdp.sh_only_for_preview)
		{
			LogUtils.e(TAG, "startPreivew error: invalid param");
			return 2;
		}
		else
		{
			QCameraDisplayParam cdp_Backup = new QCameraDisplayParam();
			int iRet = QCameraUtils.CopyCameraDisplayParam(cdp_Backup, cdp);
			if(0 != iRet)
				return iRet;
			
			LogUtils.d(TAG, "before call startPreview()");
			autoStartControlThread();
			WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
        	Task.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW;
        	Task.taskParamObj = cdp_Backup;
        	mControlThread.addTask("startPreview", Task);
        	Task.waitDone();
        	LogUtils.d(TAG, "after call startPreview()");
        	return 0;
		}
    }

    /**
     * 
     * @param bSync if this interface need sync
     * @param cdp Display Param, SurfaceHolder can't be null
     * @return status resoult
     */
    public int startPreviewForSwitchCam(boolean bSync, QCameraDisplayParam cdp)
    {
    	// Same checks and copy as startPreview, but the task is forwarded by the control thread to
    	// the camera thread and ends in the subclass's internal_onStartPreviewForSwitchCam.
    	if(null == cdp || null == cdp.viewPort || null == cdp.sh_only_for_preview)
		{
			LogUtils.e(TAG, "startPreviewForSwitchCam error: invalid param");
			return 2;
		}
		else
		{
			QCameraDisplayParam cdp_Backup = new QCameraDisplayParam();
			int iRet = QCameraUtils.CopyCameraDisplayParam(cdp_Backup, cdp);
			if(0 != iRet)
				return iRet;
			autoStartControlThread();
			WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
        	Task.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH;
        	Task.taskParamObj = cdp_Backup;
        	mControlThread.addTask("startPreviewForSwitch", Task);
        	Task.waitDone();
        	return 0;
		}
    }
    
    public abstract int internal_onStartPreviewForSwitchCam(QCameraDisplayParam cdp);
    
    /**
     * Runs on the control thread and blocks on the camera thread; -1 when nothing is connected,
     * otherwise the subclass result.
     */
    public int onStartPreviewForSwitchCam(QCameraDisplayParam cdp)
    {
    	if(null == mCameraWorkThread)
    		return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH;
    	workTaskItem.taskParamObj = cdp;
    	mCameraWorkThread.addTask("InternalConnect", workTaskItem);
    	workTaskItem.waitDone();  
    	return workTaskItem.nTaskResultCode;
    }
	/**
	 * Does nothing and returns 0 unless both a Camera and a camera thread exist. The camera thread
	 * first suspends rendering when in background mode, then the subclass stops the preview while
	 * the device is still open, and only then is the Camera released under the lock. The camera
	 * thread is kept, unlike in onDisconnect, and the return is 0 whatever the steps report.
	 */
	public int onDisconnectForSwitchCam()
	{
    	if(null != mCameraDevice && null != mCameraWorkThread)
		{
	    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
	    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH;
	    	mCameraWorkThread.addTask("InternalDisConnect", workTaskItem);
	    	workTaskItem.waitDone();  
	    	onStopPreviewForSwitchCam();
	    	synchronized (mEngineSyncObj) {
                PerfBenchmark.startBenchmark(BENCHMARK_CAM_DISCONNECT);	    		
	    		if(null != mCameraDevice)
	        	{
	        		mCameraDevice.release();
	        		mCameraDevice = null;
	        	}
                PerfBenchmark.endBenchmark(BENCHMARK_CAM_DISCONNECT);
			}
	    	
		}
    	else
    		return 0;
    	return 0;
	}
    /**
     * Runs on the control thread; -1 when no camera thread exists, otherwise the result of
     * internal_onConnectForSwitchCam.
     */
    public int onConnectForSwitchCam(QCameraConnectParam ccp)
    {
    	if(null == mCameraWorkThread)
    		return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH;
    	workTaskItem.taskParamObj = ccp;
    	mCameraWorkThread.addTask("InternalConnect", workTaskItem);
    	workTaskItem.waitDone();  
    	return workTaskItem.nTaskResultCode;
    }
    /**
     * Camera-thread half of a camera switch, with the same open-and-check steps as
     * internal_onConnect. It does not call setBasicConfigOnConnect, so the template, font, FD and
     * flip configs are not sent again for the new device. Returns 16385 for bad input or an
     * already open Camera, -1 for a copy, open or parameter failure, else 0.
     */
    public int internal_onConnectForSwitchCam(QCameraConnectParam ccp)
    {
    	int iRet = 0; 
    	if(null == ccp || null == ccp.sh_only_for_connect || -1 == ccp.iCameraID)
		{
			LogUtils.e(TAG, "internal_onConnectForSwitchCam error: invalid param!");
			return 16385;
		}
		else
		{
			synchronized (mEngineSyncObj) {
				PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
				if(null == mCameraDevice)
				{
		    		try
		    		{
		    			LogUtils.d(TAG, "before call Camera.open(), " + ccp.iCameraID);
		    			if(null == mCCP)
			    			mCCP = new QCameraConnectParam();
			    		iRet = QCameraUtils.CopyCameraConnectParam(mCCP, ccp);
			    		if(0 == iRet)
						{
							mCameraDevice = Camera.open(mCCP.iCameraID);
							
							if(null == mCameraDevice)
								iRet = -1;
							else
							{
								// An opened device whose parameters are null or flatten to an
								// empty string is treated as unusable: it is released and an
								// exception is thrown so the catch below returns -1.
								Camera.Parameters parameters = mCameraDevice.getParameters();
								boolean camError = false;
								if(null == parameters)
									camError = true;
								else
								{
									try {
										// If flatten itself throws, the device is released first
										// and the exception rethrown into the same catch.
										if(TextUtils.isEmpty(parameters.flatten()))
											camError = true;
									} catch (Exception flattenEx) {
										mCameraDevice.release();
										mCameraDevice = null;
										throw flattenEx;
									}
								}
								if(camError)
								{
									mCameraDevice.release();
									mCameraDevice = null;
									throw new Exception("CameraDevice Parameters is empty");
								}
							}
						}
						else
						{
							LogUtils.e(TAG, "internal_onConnect CopyCameraConnectParam err!");
							iRet = -1;
						}
					}
					catch (Exception e)
					{
						// mCameraDevice may already be null when a check above released it; any
						// error from release is swallowed so the method still returns -1.
						try
						{
							if(null!=mCameraDevice){
								mCameraDevice.release();
								mCameraDevice = null;
							}
						}catch (Throwable t){	
						}
						
						iRet = -1;
						e.printStackTrace();
					}
				}
				else
				{
					LogUtils.e(TAG, "internal_onConnect Err: already connect!!");
					iRet = 16385;
				}
			}
		}
		return iRet;    	
    }
    		  
    /**
     * Returns 2 for a null export param, or the copy error code; the source mode is copied only
     * when one is given. The camera or native outcome does not reach the return value, which is 0
     * once the task is handled or queued.
     */
    public int startRecording(boolean bSync, QCameraExportParam cep, QPIPSourceMode sm)
    {
    	if(null == cep)
			return 2;
    	
    	QCameraExportParam cep_Backup = new QCameraExportParam();
		int iRetAPI = QCameraUtils.CopyCameraExportParam(cep_Backup, cep);
		if(0 != iRetAPI)
		{
			LogUtils.e(TAG, "startRecoring err: copy cep fails");
			return iRetAPI;
		}
		
		QPIPSourceMode sm_Backup = null;
		if(null != sm)
			sm_Backup = new QPIPSourceMode(sm);
		
		RecordStartItem rsi = new RecordStartItem();
		rsi.cep = cep_Backup;
		rsi.sm = sm_Backup;
		LogUtils.d(TAG, "before call startRecording()");
		autoStartControlThread();
		WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.STARTRECORD;
    	Task.taskParamObj = rsi;
    	mControlThread.addTask("startRecord", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call startRecording()");
		return 0;
    }   

    /**
     * On the control thread an asynchronous stop runs at background priority and a synchronous one
     * at the thread's current priority, as handled in the STOPRECORD case.
     */
    public int stopRecording(boolean bSync)
    {
    	LogUtils.d(TAG, "before call stopRecording()");
    	
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.STOPRECORD;
    	mControlThread.addTask("stopRecord", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call stopRecording()");
		return 0;
    }
    
    /**
     * A null sm stays null, and onPauseRecording then calls the native pause without taking the
     * lock.
     */
    public int pauseRecording(boolean bSync, QPIPSourceMode sm)
    {
    	QPIPSourceMode sm_Backup = null;
    	if(null != sm)
    		sm_Backup = new QPIPSourceMode(sm);
    	
    	LogUtils.d(TAG, "before call pauseRecording()");
    	
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.PAUSERECORD;
    	Task.taskParamObj = sm_Backup;
    	mControlThread.addTask("pauseRecord", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call pauseRecording()");
		return 0;
    }
    
    public int resumeRecording(boolean bSync, int iExportUnitCount, QPIPSourceMode sm)
    {
    	LogUtils.d(TAG, "before call resumeRecording()");
    	
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.RESUMERECORD;
    	RecordResumeItem rri = new RecordResumeItem();
    	rri.EUC = iExportUnitCount;
    	if(null != sm)
    		rri.sm = new QPIPSourceMode(sm);
    	Task.taskParamObj = rri;
    	mControlThread.addTask("resumeRecord", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call resumeRecording()");
		return 0;
    }
    
    public int getRecordStatus(QRecorderStatus rs)
    {
    	return nativeCEBase_GetRecordStatus(mAMDV, rs);
    }
    
    /**
     * Returns 0 when no native engine exists.
     */
    public int getRecordDuration()
    {
    	if(0 == mAMDV)
    		return 0;
    	return nativeCEBase_GetRecordDuration(mAMDV);
    }
    
    /**
     * Returns -1 when no native engine exists.
     */
    public int getConfig(int cfgID)
    {
    	if(0 == mAMDV)
    		return -1;
    	return nativeCEBase_GetConfig(mAMDV, cfgID);
    }
    
    /**
     * Returns 0; the camera thread's publish result reaches only the result message.
     */
    public int startPublish(boolean bSync)
    {
    	LogUtils.d(TAG, "before call startPublish()");
    	
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.START_PUBLISH;
    	mControlThread.addTask("startPublish", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call startPublish()");
		return 0;
    }
    
    public int stopPublish(boolean bSync)
    {
    	LogUtils.d(TAG, "before call stopPublish()");
    	
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.STOP_PUBLISH;
    	mControlThread.addTask("stopPublish", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call stopPublish()");
		return 0;
    }    

    /**
     * mIsPreviewOn is cleared before the task runs, so a second call made while the first stop is
     * still queued returns 0 at once instead of queuing another stop.
     */
    public int stopPreview(boolean bSync)
    {
    	LogUtils.d(TAG, "before call stopPreview()");
    	if(!mIsPreviewOn)
    		return 0;
    	mIsPreviewOn = false;
    	
    	autoStartControlThread();
    	WorkThreadTaskItem Task = new WorkThreadTaskItem(bSync);
    	Task.nTaskType = OPERATION_TASK_TYPE.STOPPREVIEW;
    	mControlThread.addTask("stopPreview", Task);
    	Task.waitDone();
    	LogUtils.d(TAG, "after call stopPreview()");
		return 0;
    }
    
    /**
     * Packets are dropped while no observer is set; 0 is always passed as the second argument.
     */
    public void onAudioSourcePacket(byte[] packet) 
    {
    	if (mAudioSourceObserver != null) 
    	{
    		mAudioSourceObserver.onSourcePacket(packet, 0);
    	}
    }
    
    public int setAudioSourceObserver(AudioSourceObserver oberverListener) 
    {
    	mAudioSourceObserver = oberverListener;
    	return 0;
    }
    
    /**
     * Runs on the control thread or from release: stops the preview if it is still on, releases
     * the Camera under the lock and interrupts the camera thread. Setting mCameraWorkThread to
     * null is what makes later on* helpers return -1 and disconnect return 0 at once.
     */
    public int onDisconnect()
    {
        LogUtils.d(TAG, "enter onDisconnect()");

        if (mIsPreviewOn)
        {
            onStopPreview();
        }
        
        PerfBenchmark.startBenchmark(BENCHMARK_CAM_DISCONNECT);
        if(null != mCameraDevice)
    	{
        	synchronized (mEngineSyncObj) {
        		mCameraDevice.release();
        		mCameraDevice = null;
			}    		
    	}
        
        if(null != mCameraWorkThread)
		{
        	mCameraWorkThread.interrupt();
        	mCameraWorkThread = null;
		}
        
        PerfBenchmark.endBenchmark(BENCHMARK_CAM_DISCONNECT);

        LogUtils.d(TAG, "exit onDisconnect()");
        
        return 0;
    }
    
    public abstract int onStartPreview(QCameraDisplayParam cdp);
    
    public abstract int onStopPreviewForSwitchCam();
    
    public abstract int onStopPreview();
    
    public abstract int onTakePicture(TakPicItem takPicItem);

    /**
     * Camera-thread side of CONNECT. Returns 16385 for bad input, including iCameraID -1, or when
     * a Camera is already open; -1 when copying fails or opening or checking the device fails;
     * otherwise the result of setBasicConfigOnConnect. A nonzero setBasicConfigOnConnect result is
     * logged, but the Camera stays open.
     */
    public int internal_onConnect(QCameraConnectParam ccp)
    {
		if(null == ccp || null == ccp.sh_only_for_connect || -1 == ccp.iCameraID)
		{
			LogUtils.e(TAG, "internal_onConnect error: invalid param!");
			return 16385;
		}
		
		int iRet = 0; 
		synchronized (mEngineSyncObj) {
			PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
			if(null == mCameraDevice)
			{
	    		try
	    		{
	    			LogUtils.d(TAG, "before call Camera.open(), " + ccp.iCameraID);
	    			if(null == mCCP)
		    			mCCP = new QCameraConnectParam();
		    		iRet = QCameraUtils.CopyCameraConnectParam(mCCP, ccp);
		    		if(0 == iRet)
					{
						// Camera.open throws a RuntimeException when the device cannot be opened;
						// that lands in the catch below and becomes -1.
						mCameraDevice = Camera.open(mCCP.iCameraID);
						
						if(null == mCameraDevice)
							iRet = -1;
						else 
	                    {
	                    	Camera.Parameters parameters = mCameraDevice.getParameters();
	                    	boolean camError = false;
	                    	if(null == parameters)
	                    		camError = true;
	                    	else
	                    	{
	                    		try {
	                    			if(TextUtils.isEmpty(parameters.flatten()))
	                    				camError = true;
	                    		} catch (Exception flattenEx) {
	                    			mCameraDevice.release();
	                    			mCameraDevice = null;
	                    			throw flattenEx;
	                    		}
	                    	}
	                    	if(camError)
	                    	{
	                    		mCameraDevice.release();
	                    		mCameraDevice = null;
	                    		throw new Exception("CameraDevice Parameters is empty");
	                    	}
	                    	
	                    	iRet = setBasicConfigOnConnect(ccp);
	                    	if(0 != iRet)
	                    		LogUtils.e(TAG, "setBasicConfigOnConnect() err=0x" + Integer.toHexString(iRet));
	                    }
					}
					else
					{
						LogUtils.e(TAG, "internal_onConnect CopyCameraConnectParam err!");
						iRet = -1;
					}
				}
				catch (Exception e)
				{				
					try
					{
						if(null!=mCameraDevice){
							mCameraDevice.release();
							mCameraDevice = null;
						}
					}catch (Throwable t){	
					}
					iRet = -1;
					e.printStackTrace();
				}
			}
			else
			{
				LogUtils.e(TAG, "internal_onConnect Err: already connect!!");
				iRet = 16385;
			}
		}	
		return iRet;
    }
    
    /**
     * Pushes per-connection settings into the native engine: the template adapter, then the
     * optional font adapter, app context and FD data file, then FD interval, FD mode and the
     * front-camera flip flag. Each failure is only logged and the sequence continues. The return
     * value is that of the last call, so a failing template adapter followed by a successful flip
     * call yields 0.
     */
    public int setBasicConfigOnConnect(QCameraConnectParam ccp)
    {
    	int iRet = 0;
    	int cfgID = 0;
    	
		iRet = nativeCEBase_SetTemplateAdapter(mAMDV, ccp.templateAdapter);
		if(0 != iRet)
		    LogUtils.e(TAG, "nativeCE_SetTemplateAdapter err=" + iRet);
		if(ccp.fontFindingAdapter!=null){
			iRet = this.nativeCEBase_SetFontFindingAdapter(mAMDV, ccp.fontFindingAdapter);
			if(0 != iRet)
				LogUtils.e(TAG, "nativeCEBase_SetFontFindingAdapter err=" + iRet);
		}
		if(null != ccp.appCtx)
		{
			cfgID = 16385;
			iRet = nativeCEBase_SetConfig(mAMDV, cfgID, ccp.appCtx);
			if(0 != iRet)
			{
				LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=" + cfgID + " err=" + iRet);
			}
		}
		
		// Skipped for a null or empty path.
		if(null != ccp.FDDataFile && 0 != ccp.FDDataFile.length())
		{
			cfgID = 16387;
			iRet = nativeCEBase_SetConfig(mAMDV, cfgID, ccp.FDDataFile);
			if(0 != iRet)
			{
				LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=" + cfgID + " err=" + iRet);
			}
		}
		
		cfgID = 16386;
		iRet = nativeCEBase_SetConfig(mAMDV, cfgID, ccp.FDInterval);
		if(0 != iRet)
		{
			LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=" + cfgID + " err=" + iRet);
		}

		cfgID = 16388;
		iRet = nativeCEBase_SetConfig(mAMDV, cfgID, ccp.FDMode);
		if(0 != iRet)
		{
			LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=" + cfgID + " err=" + iRet);
		}

		// horizontal flip for the front camera
		cfgID = 12321;
		// mCCP was filled from ccp just before this call in internal_onConnect, so both carry the
		// same camera id.
		if(mCCP.iCameraID == FRONT_CAMERA)
		{
			iRet = nativeCEBase_SetConfig(mAMDV, cfgID, Boolean.TRUE);
		}
		else
		{
			iRet = nativeCEBase_SetConfig(mAMDV, cfgID, Boolean.FALSE);
		}
		if(0 != iRet)
		{
			LogUtils.e(TAG, "nativeCEBase_SetConfig cfg=" + cfgID + " err=" + iRet);
		}
    	return iRet;    	
    }    
    
    /**
     * Runs on the control thread. It first makes sure the export file's parent directory exists; a
     * null path or a bare file name with no parent raises NullPointerException, which is caught
     * and returns -1. Codec type 0 starts the native recorder right here under the lock; any other
     * value is handed to the camera thread, whose internal_onStartRecord copies the param into
     * mCEP and starts it.
     */
    public int onStartRecording(RecordStartItem rsi)
    {
    	if(null == rsi || null == rsi.cep)
    		return -1;
    	try
    	{
    		File f = new File(rsi.cep.exportFilePath);
	    	File export_dir = f.getParentFile();
	    	if(!export_dir.exists())
	    		export_dir.mkdirs();
    	}
    	catch (Exception e)
    	{
    		return -1;
    	}
    	
    	if(0 == rsi.cep.videoCodecType)
    	{
    		//inter thread
    		if(null == mCEP)
            	mCEP = new QCameraExportParam();
            QCameraUtils.CopyCameraExportParam(mCEP, rsi.cep);
            int iRet;
            synchronized (mEngineSyncObj) {
            	iRet = nativeCEBase_StartRecord(mAMDV, mCEP, rsi.sm);
                if(0 != iRet)
                	LogUtils.e(TAG, "onStartRecording native startRecord fails");
			}            
            return iRet;
    	}
    	else
    	{
    		// The task is queued with sync false and the return is 0 whatever the camera thread
    		// reports.
    		if(null == mCameraWorkThread)
    			return -1;
    		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(false);
    		workTaskItem.nTaskType = OPERATION_TASK_TYPE.STARTRECORD;
    		workTaskItem.taskParamObj = rsi;
    		mCameraWorkThread.addTask("startRecord", workTaskItem);
            workTaskItem.waitDone();  
            return 0;
    	}
    }
    
    /**
     * Returns -1 when no recording was ever started (mCEP null) or, on the camera-thread path,
     * when nothing is connected. mCEP.videoCodecType sends the stop to the same thread that
     * started the recording.
     */
    public int onStopRecording()
    {    	
    	int iRet = -1;
    	if(null == mCEP)
    		return iRet;
    	
    	if(0 == mCEP.videoCodecType)
    	{
    		//inter thread
    		synchronized (mEngineSyncObj) {
    		    iRet = nativeCEBase_StopRecord(mAMDV);
			}
    	}
    	else
    	{
	    	if(null == mCameraWorkThread)
	    		return iRet;
	    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
	    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.STOPRECORD;
	    	mCameraWorkThread.addTask("stopRecord", workTaskItem);
	    	workTaskItem.waitDone();  
	    	iRet = 0;
    	}
    	return iRet;
    }
    
    /**
     * A null sm calls the native pause without taking the lock; a given sm is passed under
     * mEngineSyncObj.
     */
    public int onPauseRecording(QPIPSourceMode sm)
    {
		if(null == sm)
		{
			return nativeCEBase_PauseRecord(mAMDV, null);
		}
		
		synchronized (mEngineSyncObj) {
			return nativeCEBase_PauseRecord(mAMDV, sm);
		}
    }
    
    /**
     * Returns -1 for a null item; like onPauseRecording, the lock is taken only when a source mode
     * is given.
     */
    public int onResumeRecording(RecordResumeItem rri)
    {
    	if(null == rri)
    		return -1;
    	if(null == rri.sm)
		{
			return nativeCEBase_ResumeRecord(mAMDV, rri.EUC, null);
		}
		
		synchronized (mEngineSyncObj) {
			return nativeCEBase_ResumeRecord(mAMDV, rri.EUC, rri.sm);
		}
    }
    
    /**
     * Chooses a preview FPS range from the supported list and writes it into pc; this method only
     * changes pc and does not apply it to the camera. Camera id 1 and all others use different
     * rules, any exception, such as a null mCCP, is logged and ends the method, and nothing is set
     * when the device reports no ranges.
     */
    public void setCameraFPS(Camera.Parameters pc) 
    {
			if (null != pc) {
				try {
					int[] result = null;
					List<int[]> vFPSRanges = pc.getSupportedPreviewFpsRange();			
   					if(1 == mCCP.iCameraID)
   					{
   						if(null != vFPSRanges)
   						{
	   						// Camera id 1 prefers the variable range (min != max) with the highest
	   						// max, falling back to the fixed range with the highest max. With
	   						// [15000,15000], [15000,30000], [30000,30000]: the first sets the
	   						// fixed index to 0; the second raises the highest max to 30000 and
	   						// sets both indexes to 1; the third has an equal max and is fixed, so
	   						// only the fixed index moves to 2. The variable index 1 wins and
	   						// 15000-30000 is set.
	   						int highest_fps_range_idx = -1;
							int highest_fps_range_idx_single = -1;
							int iHighestFPS = 0;//max fps of all ranges
							for (int i = 0; i < vFPSRanges.size(); i++)
							{
								result = vFPSRanges.get(i);
								// Ranges whose max is below the best so far are skipped; an equal
								// max still updates the indexes, so the last of several equal
								// entries is kept.
								if(result[1] < iHighestFPS){
								   continue;
								}

								if(result[1] != result[0])
								{
									highest_fps_range_idx = i;
									highest_fps_range_idx_single = i;
								}
								else
									highest_fps_range_idx_single = i;
								iHighestFPS = result[1];
							}
							if(-1 != highest_fps_range_idx)
							{
								result = vFPSRanges.get(highest_fps_range_idx);
								pc.setPreviewFpsRange(result[0], result[1]);
							}
							else if(-1 != highest_fps_range_idx_single)
							{
								result = vFPSRanges.get(highest_fps_range_idx_single);
								pc.setPreviewFpsRange(result[0], result[1]);
							}
   						}
   					}
   					else if(null != vFPSRanges)
   					{
   						// Other cameras prefer a range whose min is at least 30000. The first such
   						// range fixes the min, and later ranges with that same min narrow the max
   						// to the smaller value. With [15000,30000], [30000,30000], [30000,60000]:
   						// the first is below 30000, the second sets 30000/30000, the third has the
   						// same min and keeps the smaller max 30000, so 30000-30000 is set.
   						int iBestFPS = 0;
						int iBestMinFPS = 30*1000;
						int idx = 0;
						int idx_best_fps = -1;
						Iterator<int[]> vFPSRangesIter = vFPSRanges.iterator();
						long lBigArea = 0;
						while(vFPSRangesIter.hasNext())
						{
							result = vFPSRangesIter.next();
							if(result[0] >= iBestMinFPS)
							{//currently, we select bigger min fps
								if(0 == iBestFPS)
								{
									iBestMinFPS = result[0];
									iBestFPS = result[1];
								}
								else
								{
									if(iBestMinFPS == result[0])
									{
										iBestFPS = iBestFPS > result[1] ? result[1] : iBestFPS;//selected the smaller one
									}
								}
							}
							
							// Tracks the range with the largest min*max product as a fallback.
							// With only [7500,30000] and [15000,30000] the products are
							// 225,000,000 and 450,000,000, so index 1 is kept and 15000-30000 is
							// set below.
							if(lBigArea < result[0] * result[1])
							{
								lBigArea = result[0] * result[1]; 
								idx_best_fps = idx;
							}
							idx++;
						}
						// No range reached a min of 30000, so the largest-product range is used.
						if(0 == iBestFPS)
						{
							//not found, using area way
							if(-1 != idx_best_fps && idx_best_fps < vFPSRanges.size())
							{
								result = vFPSRanges.get(idx_best_fps);
								iBestMinFPS = result[0];
								iBestFPS = result[1];
							}
						}
						
						if(0 != iBestFPS)
							pc.setPreviewFpsRange(iBestMinFPS, iBestFPS); 
   					}	    
		   		} catch (Exception e) {		   		
					LogUtils.e(TAG, "setCameraFPS negotiate FPS exception");
					return;
				}
			}
    }
    
    /**
     * Runs on the control thread: discards any previous camera thread, starts a new one at default
     * priority and blocks until its CONNECT task, internal_onConnect, finishes, returning that
     * result. The new thread is kept even when the connect fails.
     */
    public int onConnect(QCameraConnectParam ccp)
    {    
    	stopCameraThread();
    	mCameraWorkThread = new WorkThread(mCameraWorkCB, CAMERA_T_NAME);
    	mCameraWorkThread.setOSThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
		mCameraWorkThread.start();
		
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.CONNECT;
    	workTaskItem.taskParamObj = ccp;
    	mCameraWorkThread.addTask("InternalConnect", workTaskItem);
    	workTaskItem.waitDone();  
    	return workTaskItem.nTaskResultCode;
    } 
    
    /**
     * This and the on* helpers that follow share one pattern: they run on the control thread,
     * return -1 when no camera thread exists, queue a synchronous task for mCameraWorkCB and block
     * on waitDone. Some return the camera task's result code, others return 0.
     */
    public int onCancelRecord()
    {
    	if(null == mCameraWorkThread)
    		return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.CANCEL_RECORD;
    	mCameraWorkThread.addTask("onCancelRecord", workTaskItem);
    	workTaskItem.waitDone();
    	return 0;
    }
    
    public int onSetEffect(QCamEffect[] vEffect)
    {
    	if(null == mCameraWorkThread)
    		return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_EFFECT;
    	workTaskItem.taskParamObj = vEffect;
    	mCameraWorkThread.addTask("setEffect", workTaskItem);
    	workTaskItem.waitDone();
    	return 0;
    }
    
    public int onUpdateEffect(QCamEffectUpdateItem[] vUpdateItems)
    {
    	if(null == mCameraWorkThread)
    		return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.UPDATE_EFFECT;
    	workTaskItem.taskParamObj = vUpdateItems;
    	mCameraWorkThread.addTask("updateEffect", workTaskItem);
    	workTaskItem.waitDone();
    	return 0;
    }
    
    public int onSetFDParam(FDParamItem fdpi)
    {
    	if(null == mCameraWorkThread)
    		return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_FD_PARAM;
    	workTaskItem.taskParamObj = fdpi;
    	mCameraWorkThread.addTask("setFDParam", workTaskItem);
    	workTaskItem.waitDone();
    	return 0;
    }
    
    /**
     * Always returns -1 here; pictures taken through the control thread go to onTakePicture
     * instead.
     */
    public int capturePicture(String strSaveFile, int iSaveFlip)
    {
    	return -1;
    }
    
    public abstract void internal_onProcessData(WorkThreadTaskItem Task);
    
    public abstract void internal_onActiveRE(WorkThreadTaskItem Task);

    /**
     * Camera-thread side of STOPRECORD, used when the export codec type is not 0.
     */
    public int internal_onStopRecord()
    {    
    	synchronized (mEngineSyncObj) {
	    	return nativeCEBase_StopRecord(mAMDV);
    	}
    }
    
    /**
     * Copies the export param into mCEP before starting, so a later onStopRecording picks the
     * camera-thread stop path from its codec type. Returns -1 for a null item, which is what the
     * STARTRECORD camera case passes on when the task param has the wrong type.
     */
    public int internal_onStartRecord(RecordStartItem rri)
    {
		if(null == rri || null == rri.cep)
			return -1;
		if(null == mCEP)
        	mCEP = new QCameraExportParam();
        int iRet = QCameraUtils.CopyCameraExportParam(mCEP, rri.cep);
        
		if(0 != iRet)
        {
        	LogUtils.e(TAG, "onStartRecording err: copy cep fails");
        	return iRet;
        }
		
		synchronized (mEngineSyncObj) {
    		iRet = nativeCEBase_StartRecord(mAMDV, mCEP, rri.sm);
            if(0 != iRet)
            	LogUtils.e(TAG, "internal_onStartRecord native startRecord fails");
		}
		PerfBenchmark.release(BENCHMARK_PREVIEW_CB);
        return iRet;
    }
    
    public int internal_onStartPublish()
    {
    	synchronized (mEngineSyncObj) {
    		return nativeCEBase_StartPublish(mAMDV);
    	}
    }
    
    public int internal_onStopPublish()
    {
    	synchronized (mEngineSyncObj) {
    		return nativeCEBase_StopPublish(mAMDV);
    	}
    }
    
    public int internal_onDeActiveRE()
    {
    	synchronized (mEngineSyncObj) {
			return nativeCEBase_DeActiveRE(mAMDV);
		}
    }
    
    /**
     * Stores the new display param in mCDP before updating the native render settings, so the next
     * updateDisplayParam compares holders against it. Returns -1 while mCDP is null.
     */
    public int internal_onUpdataDisplayIgnoreSH(DisplayUpdateItem dui)
    {
    	if(null == dui || null == dui.cdp || null == mCDP)
			return -1;
    	int iRet = QCameraUtils.CopyCameraDisplayParam(mCDP, dui.cdp);
		if(0 != iRet)
			return iRet;
		synchronized (mEngineSyncObj) {
	    	return nativeCEBase_UpdateREWithoutSH(mAMDV, dui.cdp, dui.fp);
		}
    }
    
    public int internal_onCancelRecord()
    {
    	synchronized (mEngineSyncObj) {
			return nativeCEBase_CancelRecord(mAMDV);
		}
    }
    
    public int internal_onUpdateEffect(QCamEffectUpdateItem[] aUpdateItems)
    {
    	int iRet = -1;
    	synchronized (mEngineSyncObj) {
    		iRet = nativeCEBase_UpdateEffect(mAMDV, aUpdateItems);
		}
    	
        return iRet;
    }
    
    public QCamEffectInquiryResult[] internal_onInquireEffect(QCamEffectInquiryItem[] vQueryItems)
    {
    	synchronized (mEngineSyncObj) {
    		return nativeCEBase_InquireEffect(mAMDV, vQueryItems);
		}
    }
    
    public int internal_onSetFDParam(FDParamItem fdpi)
    {
    	if(null == fdpi)
			return -1;
    	synchronized (mEngineSyncObj) {
			return nativeCEBase_SetConfig(mAMDV, fdpi.cfgID, fdpi.cfgValue);
		}    	
    }
    
    /**
     * The effect list is released even when the native call fails; setEffect duplicated the
     * caller's array, so only that copy is released.
     */
    public int internal_onSetEffect(QCamEffect[] vEffect)
    {
    	int iRet = -1;
    	synchronized (mEngineSyncObj) {
    		iRet = nativeCEBase_SetEffect(mAMDV, vEffect);
		}
    	QCameraUtils.ReleaseEffectList(vEffect);
        return iRet;
    }
    
	/**
	 * Ignored when the callback is null; otherwise the callback is stored for GetImageFilePath and
	 * OnSaveImageStatus, and config 12324 is sent with iZoomPass.
	 */
	public void StartDetect(int iZoomPass,IQGetImageFilePath iFilePath){
		if(iFilePath==null)
			return;
		mIQGetImageFilePath = iFilePath;
		nativeCEBase_SetConfig(mAMDV, 12324, iZoomPass);
	}
	
	/**
	 * Returns -1 when no observer has been set.
	 */
	public int readBgMusicInfo(QCamBgMusicInfo cbmi)
	{
		if(mCamBgMusicInfoObserver != null){
			return mCamBgMusicInfoObserver.readCurrentBgMusicInfo(cbmi);		
		}
		return -1;
	}
	
	/**
	 * Returns whatever object the native lookup gives; the pen tasks cast it to QEffect and skip
	 * the action on null.
	 */
	public Object GetEffect(QCamEffectUpdateItem qcui)
	{
		if (qcui == null) {
			return null;
		}
		return nativeCEBase_GetEffect(mAMDV, qcui);		
	}

	public String GetImageFilePath() {
		if (mIQGetImageFilePath!=null) {
			return mIQGetImageFilePath.GetFilePath();
		}
		return null;
	}

	public void OnSaveImageStatus(int iStatus, java.lang.String strFilePath) {
		if (mIQGetImageFilePath!=null) {
			mIQGetImageFilePath.OnStatus(iStatus, strFilePath);
		}
	}
	
	/**
	 * Routes a pen action through the camera thread and waits, returning 0 once it is done. The
	 * matching control-thread cases call GetEffect on the control thread directly instead.
	 */
	public int onPenStart(QCamEffectUpdateItem qcui)
    {
		if(null == mCameraWorkThread)
			return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_START;
    	workTaskItem.taskParamObj = qcui;
    	mCameraWorkThread.addTask("penStart", workTaskItem);
    	workTaskItem.waitDone(); 
		return 0;
    }
    
	public int onPenAppend(QCamEffectUpdateItem qcui)
    {
		if(null == mCameraWorkThread)
			return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_APPEND;
    	workTaskItem.taskParamObj = qcui;
    	mCameraWorkThread.addTask("penAppend", workTaskItem);
    	workTaskItem.waitDone(); 
		return 0;
    }
    
	public int onPenEnd(QCamEffectUpdateItem qcui)
    {
		if(null == mCameraWorkThread)
			return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_END;
    	workTaskItem.taskParamObj = qcui;
    	mCameraWorkThread.addTask("penEnd", workTaskItem);
    	workTaskItem.waitDone(); 
		return 0;
    }
	
	public int onPenUndo(QCamEffectUpdateItem qcui)
    {
		if(null == mCameraWorkThread)
			return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_UNDO;
    	workTaskItem.taskParamObj = qcui;
    	mCameraWorkThread.addTask("penEnd", workTaskItem);
    	workTaskItem.waitDone(); 
		return 0;
    }
	
	public int onPenRedo(QCamEffectUpdateItem qcui)
    {
		if(null == mCameraWorkThread)
			return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_REDO;
    	workTaskItem.taskParamObj = qcui;
    	mCameraWorkThread.addTask("penEnd", workTaskItem);
    	workTaskItem.waitDone(); 
		return 0;
    }
	
	public int onPenClear(QCamEffectUpdateItem qcui)
    {
		if(null == mCameraWorkThread)
			return -1;
    	WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    	workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_PEN_CLEAR;
    	workTaskItem.taskParamObj = qcui;
    	mCameraWorkThread.addTask("penEnd", workTaskItem);
    	workTaskItem.waitDone(); 
		return 0;
    }
	
	public int onSetBackGroundColor(Object colorValue){
		if (mCameraWorkThread == null) {
			return -1;
		}
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR;
		workTaskItem.taskParamObj = colorValue;
		mCameraWorkThread.addTask("SetBackGroundColor", workTaskItem);
		workTaskItem.waitDone();
		return workTaskItem.nTaskResultCode;
	}
	
	public int onSetCameraFreezeFlag(Object frezzeEnale)
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType =OPERATION_TASK_TYPE.SET_CAMERA_FREEZE;
		workTaskItem.taskParamObj = frezzeEnale;
		mCameraWorkThread.addTask("SetCameraFreezeFlag",workTaskItem);
		workTaskItem.waitDone();
		return workTaskItem.nTaskResultCode;
	}
	
	/**
	 * A null value is rejected here because the camera thread parses it with
	 * Integer.parseInt(String.valueOf(...)), which would throw on the text "null"; any value whose
	 * text is an integer, such as Integer 1 or "1", works.
	 */
	public int onSetBackGroundStatus(Object flipFlag)
	{
		if(null == flipFlag || null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType =OPERATION_TASK_TYPE.SET_BACKGROUND_MODE;
		workTaskItem.taskParamObj = flipFlag;
		mCameraWorkThread.addTask("SetBackGroundStatus",workTaskItem);
		workTaskItem.waitDone();
		return 0;
	}

	public int onStopPublish()
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType =OPERATION_TASK_TYPE.STOP_PUBLISH;
		mCameraWorkThread.addTask("stopPublish",workTaskItem);
		workTaskItem.waitDone();	
		return 0;
	}
	
	public int onStartPublish()
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType = OPERATION_TASK_TYPE.START_PUBLISH;
		mCameraWorkThread.addTask("startPublish",workTaskItem);
		workTaskItem.waitDone();	
		return 0;
	}
	
	public int onSetCaptureParameters(QCaptureParameters capturePara)
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS;
		workTaskItem.taskParamObj = capturePara;
		mCameraWorkThread.addTask("SetCaptureParameters", workTaskItem);
		workTaskItem.waitDone();
		return workTaskItem.nTaskResultCode;
	}
	public int onSetFlipState(Object flipState)
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType =OPERATION_TASK_TYPE.SET_FLIP_STATE;
		workTaskItem.taskParamObj = flipState;
		mCameraWorkThread.addTask("SetFlipState",workTaskItem);
		workTaskItem.waitDone();
		return workTaskItem.nTaskResultCode ;
	}
	public int onSetFlipFlag(Object flipFlag)
	{
		if(null == flipFlag || null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType =OPERATION_TASK_TYPE.SET_FLIP_MODE;
		workTaskItem.taskParamObj = flipFlag;
		mCameraWorkThread.addTask("SetFlipFlag",workTaskItem);
		workTaskItem.waitDone();
		return 0;
	}
	public int onSetOTRect(QRect qrect)
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_OT_RECT;
		workTaskItem.taskParamObj = qrect;
		mCameraWorkThread.addTask("SetOTRect",workTaskItem);
		workTaskItem.waitDone();
		return workTaskItem.nTaskResultCode;
	}
	public int onSetFDEnable(Object fdEnable){		
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_FD_ENABLE;
		workTaskItem.taskParamObj = fdEnable;
		mCameraWorkThread.addTask("SetFDEnable",workTaskItem);
		workTaskItem.waitDone();	
		return workTaskItem.nTaskResultCode ;
	}
	public int onUnInitOTHandle()
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType =OPERATION_TASK_TYPE.UNINIT_OT_HANDLE;
		mCameraWorkThread.addTask("UnInitOTHandle",workTaskItem);
		workTaskItem.waitDone();	
		return workTaskItem.nTaskResultCode ;
	}
	public int onSet3DBoundBox(QCam3DBoundBoxData boundboxData)
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_3D_BOUNDBOX;
		workTaskItem.taskParamObj = boundboxData;
		mCameraWorkThread.addTask("Set3DBoundBox",workTaskItem);
		workTaskItem.waitDone();	
		return workTaskItem.nTaskResultCode ;
	}
	/**
	 * The task type is passed through unchanged so the camera callback can pick the matching
	 * config id, from 12305 for SET_3D_TRANSLATE up to 12310 for SET_3D_SCALE_CUR.
	 */
	public int onSet3DTransform(int iTaskType,QCam3DTransformData transformdata)
	{
		if(null == mCameraWorkThread)
			return -1;
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType = iTaskType;
		workTaskItem.taskParamObj = transformdata;
		mCameraWorkThread.addTask("Set3DTransform",workTaskItem);
		workTaskItem.waitDone();
		return workTaskItem.nTaskResultCode;
	}
	public int onSetFDAsync(Object aEnable)
	{
		if(null == mCameraWorkThread)
			return -1;
		// mAsyncFD is updated before the camera thread applies the config and keeps the new value
		// even if that fails; the cast throws ClassCastException for a non-Boolean value, while
		// null gives false.
		mAsyncFD = Boolean.TRUE.equals((Boolean)aEnable);
		WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
		workTaskItem.nTaskType = OPERATION_TASK_TYPE.SET_CAMERA_ASYNC_FD;
		workTaskItem.taskParamObj = aEnable;
		mCameraWorkThread.addTask("SetFDAsync",workTaskItem);
		LogUtils.e("CAMMM","CAMMM= FDDFFD onSetFDAsync : "+mAsyncFD);
		workTaskItem.waitDone();
		return workTaskItem.nTaskResultCode;
	}
	/**
	 * Handles the tasks queued by the on* helpers: each case checks the param type, does the
	 * camera or native work and stores the outcome in nTaskResultCode, or in taskResultObj for
	 * inquiries, for the waiting control thread.
	 */
	protected WorkThread.WorkThreadCB mCameraWorkCB = new WorkThread.WorkThreadCB()
    {
    	@Override
    	public void onClearTask(WorkThreadTaskItem Task) throws Exception
    	{
    		switch(Task.nTaskType)
    		{    		
    		case OPERATION_TASK_TYPE.CONNECT:
    			{
    				if(Task.taskParamObj instanceof QCameraConnectParam)
    				{
    					QCameraConnectParam ccp = (QCameraConnectParam)Task.taskParamObj;
    			    	
    					int iRet = internal_onConnect(ccp);
    			    	if(0 != iRet)
    			    	{
    			    		LogUtils.e(TAG, "internal_onConnect camera failed");
    			    	}
    			    	Task.nTaskResultCode = iRet;
    				}
    				else
    				{
    					LogUtils.e(TAG, "mCameraWorkThread CONNECT err!! param is not QCameraConnectParam");
    					Task.nTaskResultCode = -1;
    				}
    			}
    			break;
    			case OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH:
    			{
    				if(Task.taskParamObj instanceof QCameraConnectParam)
    				{
    					QCameraConnectParam ccp = (QCameraConnectParam)Task.taskParamObj;
    			    	
    					int iRet = internal_onConnectForSwitchCam(ccp);
    			    	if(0 != iRet)
    			    	{
    			    		LogUtils.e(TAG, "internal_onConnectForSwitchCam camera failed");
    			    	}
    			    	Task.nTaskResultCode = iRet;
    				}
    				else
    				{
    					LogUtils.e(TAG, "mCameraWorkThread CONNECT_FOR_SWITCH err!! param is not QCameraConnectParam");
    					Task.nTaskResultCode = -1;
    				}
    			}
    			break;
	    		// The camera thread and native engine are kept across a switch; only rendering is
	    		// suspended, and only in background mode.
	    		case OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH:
	    			{
	    				int iRet = 0;
	    				// only suspend rendering when in background
	    				if(1 == mBackGroundStatus)
	    				{
	    					iRet = nativeCEBase_RenderSuspend(mAMDV);
	    					if(0 != iRet)
	    						LogUtils.e(TAG, "CQD.connectForSwitchCam.nativeCEBase_RenderSuspend failed");
	    				}
	    				Task.nTaskResultCode = iRet;
	    			}
	    			break;
	    		// A param of another type leaves nTaskResultCode unchanged.
	    		case OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH:
	    			{
	    			   if(Task.taskParamObj instanceof QCameraDisplayParam)
	    			   {
	    				    QCameraDisplayParam cdp = (QCameraDisplayParam)Task.taskParamObj;
	    				    Task.nTaskResultCode = internal_onStartPreviewForSwitchCam(cdp);
	    			   }
	    			}
	    			break;
    			
    		case OPERATION_TASK_TYPE.SET_BACKGROUND_MODE:
    			{
    				// Accepts any value whose text is an integer; anything else throws
    				// NumberFormatException out of onClearTask.
    				mBackGroundStatus = Integer.parseInt(String.valueOf(Task.taskParamObj));
    				Task.nTaskResultCode = 0;
    			}
    			break;
    		case OPERATION_TASK_TYPE.SET_OT_RECT:
    			{
    				// 2 is the code reported when the param has the wrong type; several cases
    				// below use the same default.
    				int iRet = 2;
    				if(Task.taskParamObj instanceof QRect)
    				{
    					QRect qrect = (QRect)Task.taskParamObj;
    					iRet = nativeCEBase_SetConfig(mAMDV, 12297, qrect);
    				}
    				Task.nTaskResultCode = iRet;
    			}
    			break;
    		case OPERATION_TASK_TYPE.UNINIT_OT_HANDLE:
    			{
    				// The task object itself is passed as the config value.
    				Task.nTaskResultCode = nativeCEBase_SetConfig(mAMDV, 12298, Task);
    			}
    			break;
    		case OPERATION_TASK_TYPE.STOPRECORD:
    			{	
    				int iRet = internal_onStopRecord();
 			    	if(0 != iRet)
 			    		LogUtils.e(TAG, "onStopRecordInternal failed");  
 			    	Task.nTaskResultCode = iRet ;
    			}
    			break;
    		case OPERATION_TASK_TYPE.STARTRECORD:
    			{
    				// A param of the wrong type passes null on, and internal_onStartRecord then
    				// returns -1.
    				RecordStartItem rsItem = null;
    				if(Task.taskParamObj instanceof RecordStartItem)
    					rsItem = (RecordStartItem)Task.taskParamObj;
    				else
    				{
    					LogUtils.e(TAG, "mCameraWorkThread STARTRECORD err!! param is not QCameraExportParam");
    				}
    				
    				Task.nTaskResultCode = internal_onStartRecord(rsItem);
    			}
    			break;
    		case OPERATION_TASK_TYPE.PROCESS_DATA:
    			{
    				internal_onProcessData(Task);
    			}
    			break;
    		case OPERATION_TASK_TYPE.ACTIVE_RENDER_ENGINE:
    			{
    				internal_onActiveRE(Task);
    			}
    			break;
    		case OPERATION_TASK_TYPE.DEACTIVE_RENDER_ENGINE:
    			{
    				int iRet = internal_onDeActiveRE();
 			    	if(0 != iRet)
 			    		LogUtils.e(TAG, "internal_onDeActiveRE failed");  
 			    	Task.nTaskResultCode = iRet;
 			    	
    			}
    			break;
    		case OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH:
    			{
		    		if(Task.taskParamObj instanceof DisplayUpdateItem)
		    		{
		    			DisplayUpdateItem dui = (DisplayUpdateItem)Task.taskParamObj;
		    			Task.nTaskResultCode = internal_onUpdataDisplayIgnoreSH(dui);
		    		}
		    		else
		    		{
		    			LogUtils.e(TAG, "mCameraWorkThread UPDATE_DISPLAY_WITHOUT_SH err!! param is not QCameraDisplayParam");
		    			Task.nTaskResultCode = -1;
		    		}
    			}
    			break;
    		case OPERATION_TASK_TYPE.CANCEL_RECORD:
    			{
    				Task.nTaskResultCode = internal_onCancelRecord();
    			}
    			break;
    		case OPERATION_TASK_TYPE.SET_EFFECT:
    			{
    				if(Task.taskParamObj instanceof QCamEffect[])
    				{
    					QCamEffect[] vEffect = (QCamEffect[])Task.taskParamObj;
    					int iRet = internal_onSetEffect(vEffect);
    					Task.nTaskResultCode = iRet;
    				}
    				else
    				{
    					LogUtils.e(TAG, "mCameraWorkThread SET_EFFECT err!!! input is not QCamEffect[]");
    					Task.nTaskResultCode = -1;
    				}
    			}
    			break;
    		case OPERATION_TASK_TYPE.UPDATE_EFFECT:
    			{
    				if(Task.taskParamObj instanceof QCamEffectUpdateItem[])
    				{
    					QCamEffectUpdateItem[] aUpdateItems = (QCamEffectUpdateItem[])Task.taskParamObj;
    					int iRet = internal_onUpdateEffect(aUpdateItems);
    					Task.nTaskResultCode = iRet;
    				}
    				else
    				{
    					LogUtils.e(TAG, "mCameraWorkThread UPDATE_EFFECT err!!! input is not QCamEffectUpdateItem[]");
    					Task.nTaskResultCode = -1;
    				}
    			}
    			break;
    		case OPERATION_TASK_TYPE.INQUIRE_EFFECT:
    			{
    				// On success nTaskResultCode is left unchanged and the result travels in
    				// taskResultObj.
    				if(Task.taskParamObj instanceof QCamEffectInquiryItem[])
    				{
    					QCamEffectInquiryItem[] vQueryItems = (QCamEffectInquiryItem[])Task.taskParamObj;
    					Task.taskResultObj = internal_onInquireEffect(vQueryItems);
    				}
    				else
    				{
    					LogUtils.e(TAG, "mCameraWorkThread UPDATE_EFFECT err!!! input is not QCamEffectUpdateItem[]");
    					Task.nTaskResultCode = -1;
    				}
    			}
    			break;
    		case OPERATION_TASK_TYPE.SET_FD_PARAM:
    			{
    				if(Task.taskParamObj instanceof FDParamItem)
    				{
    					FDParamItem fdpi = (FDParamItem)Task.taskParamObj;
    					Task.nTaskResultCode = internal_onSetFDParam(fdpi);
    				}
    				else
    					Task.nTaskResultCode = -1;
    			}
    			break;
			case OPERATION_TASK_TYPE.SET_FLIP_MODE:
				  {
					Object set_flip_flag = Task.taskParamObj;
					  Task.nTaskResultCode = nativeCEBase_SetConfig(mAMDV, 12292, set_flip_flag);
				  }
				  break;
			case OPERATION_TASK_TYPE.SET_FLIP_STATE:
				  {
					  Task.nTaskResultCode = nativeCEBase_SetConfig(mAMDV, 12312, Task.taskParamObj);
				  }
				  break;
			case OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS:
			{		
				int iRet = 2;
				if(Task.taskParamObj instanceof QCaptureParameters)								
				{						
					QCaptureParameters capturePara = (QCaptureParameters)Task.taskParamObj;	
					iRet = nativeCEBase_SetConfig(mAMDV, 12302, capturePara);					
	    		}												
				Task.nTaskResultCode = iRet;
	    	}						
    		break;
    		//3D
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE:
			{
				int iRet = 2;
				if(Task.taskParamObj instanceof QCam3DTransformData){
					QCam3DTransformData transFormData = (QCam3DTransformData)Task.taskParamObj;
					iRet = nativeCEBase_SetConfig(mAMDV, 12305, transFormData);
				}
				Task.nTaskResultCode = iRet;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_ROTATE:
			{
				int iRet = 2;
				if(Task.taskParamObj instanceof QCam3DTransformData){
					QCam3DTransformData transFormData = (QCam3DTransformData)Task.taskParamObj;
					iRet = nativeCEBase_SetConfig(mAMDV, 12306, transFormData);
				}
				Task.nTaskResultCode = iRet;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_SCALE:
			{
				int iRet = 2;
				if(Task.taskParamObj instanceof QCam3DTransformData){
					QCam3DTransformData transFormData = (QCam3DTransformData)Task.taskParamObj;
					iRet = nativeCEBase_SetConfig(mAMDV, 12307, transFormData);
				}
				Task.nTaskResultCode = iRet;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR:
			{
				int iRet = 2;
				if(Task.taskParamObj instanceof QCam3DTransformData){
					QCam3DTransformData transFormData = (QCam3DTransformData)Task.taskParamObj;
					iRet = nativeCEBase_SetConfig(mAMDV, 12308, transFormData);
				}
				Task.nTaskResultCode = iRet;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR:
			{
					int iRet = 2;
					if(Task.taskParamObj instanceof QCam3DTransformData){
						QCam3DTransformData transFormData = (QCam3DTransformData)Task.taskParamObj;
						iRet = nativeCEBase_SetConfig(mAMDV, 12309, transFormData);
					}
					Task.nTaskResultCode = iRet;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_SCALE_CUR:
			{
				int iRet = 2;
				if(Task.taskParamObj instanceof QCam3DTransformData){
					QCam3DTransformData transFormData = (QCam3DTransformData)Task.taskParamObj;
					iRet = nativeCEBase_SetConfig(mAMDV, 12310, transFormData);
				}
				Task.nTaskResultCode = iRet;
			}
			break;
			case OPERATION_TASK_TYPE.SET_3D_BOUNDBOX:
			{
				int iRet = 2;
				if(Task.taskParamObj instanceof QCam3DBoundBoxData){
					QCam3DBoundBoxData transFormData = (QCam3DBoundBoxData)Task.taskParamObj;
					iRet = nativeCEBase_SetConfig(mAMDV, 12311, transFormData);
				}
				Task.nTaskResultCode = iRet;
			}
			break;
			case OPERATION_TASK_TYPE.SET_FD_ENABLE:
			{
				  Task.nTaskResultCode = nativeCEBase_SetConfig(mAMDV, 12314, Task.taskParamObj);
			}
			break;
			case OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR:{
				LogUtils.d(TAG, "OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR ++ ");
				Task.nTaskResultCode = nativeCEBase_SetConfig(mAMDV, 12316, Task.taskParamObj);
			}
			break;
			case OPERATION_TASK_TYPE.SET_CAMERA_FREEZE:{
				  Task.nTaskResultCode = nativeCEBase_SetConfig(mAMDV, 12318, Task.taskParamObj);
			}
			break;
			case OPERATION_TASK_TYPE.STOP_PUBLISH:{
				  Task.nTaskResultCode = internal_onStopPublish();
			}
			break;
			case OPERATION_TASK_TYPE.START_PUBLISH:{
				Task.nTaskResultCode = internal_onStartPublish();
			}
			break;
			case OPERATION_TASK_TYPE.SET_CAMERA_ASYNC_FD:
			{
				Object obj = Task.taskParamObj;
				LogUtils.e("CAMMM","CAMMM= FDDFFD SET_CAMERA_ASYNC_FDdd  : " + obj);
				Task.nTaskResultCode = nativeCEBase_SetConfig(mAMDV, 12320, obj);
			}
			break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_START:
			{
				// The pen cases do not check types: the param must be a QCamEffectUpdateItem whose
				// data is a QDrawLayerPaintPen for start or a QPointFloat for append, or a
				// ClassCastException leaves onClearTask. A null effect from GetEffect skips the
				// action.
				QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
				if (qeffect!=null) {
					qeffect.startLayerPaintLine((QDrawLayerPaintPen)((QCamEffectUpdateItem)Task.taskParamObj).data);
				}
			}
			break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_APPEND:
			{
				QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
				if (qeffect!=null) {
					qeffect.appendLayerLinePoint((QPointFloat)((QCamEffectUpdateItem)Task.taskParamObj).data);
				}
			}
			break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_END:
			{
				QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
				if (qeffect!=null) {
					qeffect.endLayerPaintLine();
				}
			}
			break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_UNDO:
			{
				QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
				if (qeffect!=null) {
					qeffect.layerPaintUndo();
				}
			}
			break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_REDO:
			{
				QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
				if (qeffect!=null) {
					qeffect.layerPaintRedo();
				}
			}
			break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_CLEAR:
			{
				QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
				if (qeffect!=null) {
					qeffect.LayerPaintClear();
				}
			}
			break;
    		default:
    			break;
    		}    		
    	}

		@Override
		public void onEvent(int nEventID, int wParam, int lParam,
				WorkThreadTaskItem obj) throws Exception {
			// task exception that could not be fixed automatically
			if (nEventID == -5) {
				obj.nTaskResultCode = -1;
			}
		}
    };
    /**
     * Runs every public request on the control thread, mostly by calling the matching on* helper.
     * iRet starts at 2, so a task whose param has the wrong type reports 2, and an unknown task
     * type reports 0. After the switch a result message is posted with arg1 set to the task type
     * and arg2 to iRet, even for cases that never set nTaskResultCode.
     */
    protected WorkThread.WorkThreadCB mControlThreadCB = new WorkThread.WorkThreadCB()
    {
        @Override
        public void onClearTask(WorkThreadTaskItem Task) throws Exception
        {
        	LogUtils.d(TAG, "mControlThread CB:before run Task:" + Task.strTag);
        	int iRet = 2;
        	switch(Task.nTaskType)
    		{    		
        	case OPERATION_TASK_TYPE.SET_BACKGROUND_MODE:
    			{
    				iRet = onSetBackGroundStatus(Task.taskParamObj);
    				Task.nTaskResultCode = iRet;
    			}
    			break;
        	case OPERATION_TASK_TYPE.DISCONNECT_FOR_SWITCH:
        		{
        			iRet = onDisconnectForSwitchCam();
        			Task.nTaskResultCode = iRet;
        		}
        		break;
        	case OPERATION_TASK_TYPE.CONNECT_FOR_SWITCH:
        		{
        			if(Task.taskParamObj instanceof QCameraConnectParam)
        			{
        				QCameraConnectParam ccp = (QCameraConnectParam)Task.taskParamObj;
        		    	iRet = onConnectForSwitchCam(ccp);
        		    	Task.nTaskResultCode = iRet;	
        			}
        			
        		}
        		break;
        	case OPERATION_TASK_TYPE.STARTPREVIEW_FOR_SWITCH:
        		{
        			if(Task.taskParamObj instanceof QCameraDisplayParam)
        			{
        				QCameraDisplayParam cdp = (QCameraDisplayParam)Task.taskParamObj;
        				iRet = onStartPreviewForSwitchCam(cdp);
        				Task.nTaskResultCode = iRet;
        			}
        			
        		}
        		break;
    		case OPERATION_TASK_TYPE.STARTPREVIEW:
    			{
    				if(Task.taskParamObj instanceof QCameraDisplayParam)
    				{
    					QCameraDisplayParam cdp = (QCameraDisplayParam)Task.taskParamObj;			    	
    					iRet = onStartPreview(cdp);
    					Task.nTaskResultCode = iRet;  
    				}
    			}
    			break;
    		case OPERATION_TASK_TYPE.STOPPREVIEW:
    			{
    				iRet = onStopPreview();
    				Task.nTaskResultCode = iRet;
    			}
    			break;
    		case OPERATION_TASK_TYPE.PAUSERECORD: 
    			{
    				QPIPSourceMode sm = null;
    				if(null != Task.taskParamObj && Task.taskParamObj instanceof QPIPSourceMode)
    					sm = (QPIPSourceMode)Task.taskParamObj;
					
    				iRet = onPauseRecording(sm);
					Task.nTaskResultCode = iRet;
    			}
    			break;	    		
    		case OPERATION_TASK_TYPE.RESUMERECORD:
    			{
    				if(Task.taskParamObj instanceof RecordResumeItem)
    				{
    					RecordResumeItem rri = (RecordResumeItem)Task.taskParamObj;
    					iRet = onResumeRecording(rri);
    					Task.nTaskResultCode = iRet;
    				}
    			}
    			break;
    		case OPERATION_TASK_TYPE.STARTRECORD:
    			{
    				if(Task.taskParamObj instanceof RecordStartItem)
    				{
    					RecordStartItem rsItem = (RecordStartItem)Task.taskParamObj;
    					iRet = onStartRecording(rsItem);
    					Task.nTaskResultCode = iRet;
    				}
    			}
    			break;
    		case OPERATION_TASK_TYPE.STOPRECORD:
    			{
	    			// An asynchronous stop runs at THREAD_PRIORITY_BACKGROUND and the saved
	    			// priority is restored afterwards; a synchronous stop runs at the current
	    			// priority. Errors from changing the priority are ignored.
	    			int iOriginalPriority = Process.getThreadPriority(Process.myTid());
	    			boolean isSyncSource = Task.isSyncTask();
	    			if (!isSyncSource) {
	    				try {
	    					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
	    				} catch (Exception ex) {
	    				}
	    			}
	    			iRet = onStopRecording();
	    			if (!isSyncSource) {
	    				try {
	    					Process.setThreadPriority(iOriginalPriority);
	    				} catch (Exception ex) {
	    				}
	    			}
	    			Task.nTaskResultCode = iRet;
    			}
    			break;
    		case OPERATION_TASK_TYPE.DISCONNECT:
    			{
    				// Only iRet is set here, so the result appears in the message but not in
    				// nTaskResultCode.
    				iRet = onDisconnect();
    			}
    			break;
    		case OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH:
    			{
    				// Returning here skips the result message below and leaves dui.fp without an
    				// uninit.
    				if(null == mCameraWorkThread)
    					return;
    				if(Task.taskParamObj instanceof DisplayUpdateItem)
    				{
    					DisplayUpdateItem dui = (DisplayUpdateItem)Task.taskParamObj;
    					WorkThreadTaskItem workTaskItem = new WorkThreadTaskItem(true);
    					workTaskItem.nTaskType = OPERATION_TASK_TYPE.UPDATE_DISPLAY_WITHOUT_SH;
    					workTaskItem.taskParamObj = dui;
    					mCameraWorkThread.addTask("Update Display without SH", workTaskItem);
    					workTaskItem.waitDone();
    					iRet = workTaskItem.nTaskResultCode;
    					// fp is released only after waitDone, once the camera thread has finished
    					// reading it.
    					if(null != dui.fp)
    						dui.fp.uninit();
    					Task.nTaskResultCode = iRet;
    				}
    			}
    			break;
    		case OPERATION_TASK_TYPE.RE_ACTIVE_RENDER_ENGINE:
    			{
    				if(null == mCameraWorkThread)
    					return;
    				// Deactivation must finish before activation on the new surface; its result is
    				// not checked, and this task reports the activation's result.
    				WorkThreadTaskItem deactiveTask = new WorkThreadTaskItem(true);
    				deactiveTask.nTaskType = OPERATION_TASK_TYPE.DEACTIVE_RENDER_ENGINE;
    				mCameraWorkThread.addTask("Deactive Render Engine", deactiveTask);
    				deactiveTask.waitDone();
    				if(Task.taskParamObj instanceof DisplayUpdateItem)
    				{
    					DisplayUpdateItem dui = (DisplayUpdateItem)Task.taskParamObj;
    					WorkThreadTaskItem activeTask = new WorkThreadTaskItem(true);
    					activeTask.nTaskType = OPERATION_TASK_TYPE.ACTIVE_RENDER_ENGINE;
    					activeTask.taskParamObj = dui;
    					mCameraWorkThread.addTask("Active Render Engine", activeTask);
    					activeTask.waitDone();
    					iRet = activeTask.nTaskResultCode;
    					if(null != dui.fp)
    						dui.fp.uninit();
    					Task.nTaskResultCode = iRet;
    				}
    			}
    			break;
    		case OPERATION_TASK_TYPE.SET_EFFECT:
    			{
    				if(Task.taskParamObj instanceof QCamEffect[])
    				{
    					QCamEffect[] vEffect = (QCamEffect[])Task.taskParamObj;
    					iRet = onSetEffect(vEffect);
    				}
    				Task.nTaskResultCode = iRet;
    			}
    			break;
    		case OPERATION_TASK_TYPE.UPDATE_EFFECT:
    			{
    				if(Task.taskParamObj instanceof QCamEffectUpdateItem[])
    				{
    					QCamEffectUpdateItem[] vUpdateItems = (QCamEffectUpdateItem[])Task.taskParamObj;
    					iRet = onUpdateEffect(vUpdateItems);
    				}
    				Task.nTaskResultCode = iRet;
    			}
    			break;
    		case OPERATION_TASK_TYPE.INQUIRE_EFFECT:
    			{
    				// iRet becomes 0 even when no camera thread exists and the returned array is
    				// null.
    				if(Task.taskParamObj instanceof QCamEffectInquiryItem[])
    				{
    					QCamEffectInquiryItem[] vQueryItems = (QCamEffectInquiryItem[])Task.taskParamObj;
    					Task.taskResultObj = onInquireEffect(vQueryItems);
    					iRet = 0;
    				}
    				Task.nTaskResultCode = iRet;
    			}
    			break;
			case OPERATION_TASK_TYPE.SET_FD_PARAM:
				{
					if(Task.taskParamObj instanceof FDParamItem)
					{
						FDParamItem fdpi = (FDParamItem)Task.taskParamObj;
						iRet = onSetFDParam(fdpi);
					}
					Task.nTaskResultCode = iRet;

				}
				break;
			case OPERATION_TASK_TYPE.SET_FLIP_MODE:
				{
					Object set_flip_flag = Task.taskParamObj;
					iRet = onSetFlipFlag(set_flip_flag);
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.CONNECT:
    			{
    				if(Task.taskParamObj instanceof QCameraConnectParam)
    				{
    					QCameraConnectParam ccp = (QCameraConnectParam)Task.taskParamObj;			    	
    					iRet = onConnect(ccp);
    					Task.nTaskResultCode = iRet;
    				}
    			}
    			break;
			case OPERATION_TASK_TYPE.CANCEL_RECORD:
				{
					iRet = onCancelRecord();
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.SET_OT_RECT:
				{
					if(Task.taskParamObj instanceof QRect)
					{
						iRet = onSetOTRect((QRect)Task.taskParamObj);
						Task.nTaskResultCode = iRet;
					}
				}
				break;
			case OPERATION_TASK_TYPE.UNINIT_OT_HANDLE:
				{
					iRet = onUnInitOTHandle();
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAPTURE_PARAMETERS:
				{
					if(Task.taskParamObj instanceof QCaptureParameters)
					{
						iRet = onSetCaptureParameters((QCaptureParameters)Task.taskParamObj);
						Task.nTaskResultCode = iRet;
					}
				}
				break;
			// The six transform types share one path; iRet carries the camera result into the
			// message, but nTaskResultCode is not set.
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE:
			case OPERATION_TASK_TYPE.SET_3D_ROTATE:
			case OPERATION_TASK_TYPE.SET_3D_SCALE:
			case OPERATION_TASK_TYPE.SET_3D_TRANSLATE_CUR:
			case OPERATION_TASK_TYPE.SET_3D_ROTATE_CUR:
			case OPERATION_TASK_TYPE.SET_3D_SCALE_CUR:
				{
					if(Task.taskParamObj instanceof QCam3DTransformData)
					{
						iRet = onSet3DTransform(Task.nTaskType, (QCam3DTransformData)Task.taskParamObj);
					}
				}
				break;
			case OPERATION_TASK_TYPE.SET_3D_BOUNDBOX:
				{
					if(Task.taskParamObj instanceof QCam3DBoundBoxData)
					{
						iRet = onSet3DBoundBox((QCam3DBoundBoxData)Task.taskParamObj);
					}
				}
				break;
			case OPERATION_TASK_TYPE.SET_FLIP_STATE:
				{
					iRet = onSetFlipState(Task.taskParamObj);
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.SET_FD_ENABLE:
				{
					iRet = onSetFDEnable(Task.taskParamObj);
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.TAKE_PICTURE:
				{
					if(Task.taskParamObj instanceof TakPicItem)
					{
						TakPicItem takPicItem = (TakPicItem)Task.taskParamObj;
						iRet = onTakePicture(takPicItem);
						Task.nTaskResultCode = iRet;
					}
				}
				break;
			case OPERATION_TASK_TYPE.SET_BACKGROUND_COLOR:
				{
					iRet = onSetBackGroundColor(Task.taskParamObj);
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAMERA_FREEZE:
				{
					iRet = onSetCameraFreezeFlag(Task.taskParamObj);
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.START_PUBLISH:
				{
					iRet = onStartPublish();
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.STOP_PUBLISH:
				{
					iRet = onStopPublish();
					Task.nTaskResultCode = iRet;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAMERA_ASYNC_FD:
				{
					LogUtils.e("CAMMM", "CAMMM= FDDFFD SET_CAMERA_ASYNC_FD : " + Task.taskParamObj);
					iRet = onSetFDAsync(Task.taskParamObj);
					Task.nTaskResultCode = iRet;
				}
				break;
			// Unlike the other effect tasks, pen actions here call GetEffect on the control thread
			// directly and always report 0.
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_START:
				{
					QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
					if (qeffect!=null) {
						qeffect.startLayerPaintLine((QDrawLayerPaintPen)((QCamEffectUpdateItem)Task.taskParamObj).data);
					}
					iRet = 0;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_APPEND:
				{
					QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
					if (qeffect!=null) {
						qeffect.appendLayerLinePoint((QPointFloat)((QCamEffectUpdateItem)Task.taskParamObj).data);
					}
					iRet = 0;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_END:
				{
					QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
					if (qeffect!=null) {
						qeffect.endLayerPaintLine();
					}
					iRet = 0;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_UNDO:
				{
					QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
					if (qeffect!=null) {
						qeffect.layerPaintUndo();
					}
					iRet = 0;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_REDO:
				{
					QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
					if (qeffect!=null) {
						qeffect.layerPaintRedo();
					}
					iRet = 0;
				}
				break;
			case OPERATION_TASK_TYPE.SET_CAMERA_PEN_CLEAR:
				{
					QEffect qeffect = (QEffect)GetEffect((QCamEffectUpdateItem)Task.taskParamObj);
					if (qeffect!=null) {
						qeffect.LayerPaintClear();
					}
					iRet = 0;
				}
				break;
            default:
            	iRet = 0;
                break;
        	}
        	
        	// The message object is the task itself, so the handler can also read taskParamObj and
        	// taskResultObj.
        	if(null != mEventHandler)
        	{
        		// internal operation result message
	        	Message Msg = mEventHandler.obtainMessage(536870914, Task.nTaskType, iRet, Task);
	            mEventHandler.sendMessage(Msg);
	            
	            // After SET_EFFECT the template data is fetched and posted as a second message
	            // only when the array is non-empty; arg2 is 0 in that message.
	            if(OPERATION_TASK_TYPE.SET_EFFECT == Task.nTaskType)
		        {
		        	QTemplateData[] vEffect = nativeCEBase_GetDivaTemplateData(mAMDV);
					if (null != vEffect && 0 != vEffect.length) 
					{
						// diva template info message
						Msg = mEventHandler.obtainMessage(536870915, Task.nTaskType, 0, vEffect);
			            mEventHandler.sendMessage(Msg);
			            
					}
		        }
        	}
        }    	
        
        @Override
        public void onEvent(int nEventID, int wParam, int lParam, WorkThreadTaskItem obj) throws Exception {
        }
    };        
    
    public native int nativeCEBase_UpdateREWithoutSH(long nREHandle, QCameraDisplayParam cdp, QPIPFrameParam fp);
    public native long nativeCEBase_Create(int nCEType, boolean bUsingSWEnc, String szLicenseFilePath);
    public native int nativeCEBase_SetTemplateAdapter(long nResEngine, IQTemplateAdapter templateAdapter);
    public native int nativeCEBase_SetFontFindingAdapter(long nResEngine, IQFontFinder fontFinder);
    public native int nativeCEBase_Destroy(long nResEngine);
    public native int nativeCEBase_SetDeviceVideoFrameSize(long nResEngine, int iFrameType, int iSize);
    public native int nativeCEBase_RenderResume(long nResEngine, SurfaceHolder sh);
    public native int nativeCEBase_RenderSuspend(long nResEngine);
    /**
     * Catch-all config call: setConfig, the camera-thread cases and setBasicConfigOnConnect all go
     * through it with different ids and value types.
     */
    public native int nativeCEBase_SetConfig(long nResEngine, int cfgID, Object objOPValue);
    public native int nativeCEBase_GetConfig(long nResEngine, int cfgID);    
    public native int nativeCEBase_SetEffect(long nResEngine, QCamEffect[] vEffect);
    public native int nativeCEBase_UpdateEffect(long nResEngine, QCamEffectUpdateItem[] aUpdateItems);
    public native Object nativeCEBase_GetEffect(long nResEngine, QCamEffectUpdateItem aUpdateItems);
    public native QTemplateData[] nativeCEBase_GetDivaTemplateData(long nResEngine);    
    public native int nativeCEBase_ResumeRecord(long nResEngine, int iExportUnitCount, QPIPSourceMode sm);
    public native int nativeCEBase_PauseRecord(long nResEngine, QPIPSourceMode sm);
    public native int nativeCEBase_GetRecordStatus(long nResEngine, QRecorderStatus rs);
    public native int nativeCEBase_StartRecord(long nResEngine, QCameraExportParam cep, QPIPSourceMode sm);
    public native int nativeCEBase_StartPublish(long nResEngine);
    public native int nativeCEBase_StopPublish(long nResEngine);
    public native int nativeCEBase_StopRecord(long nResEngine);
    public native int nativeCEBase_CancelRecord(long nResEngine);
    public native int nativeCEBase_GetRecordDuration(long nResEngine);
    public native int nativeCEBase_DeActiveRE(long nResEngine);
    
    public native int nativeCEBase_3DHitTest(long nResEngine,QPoint touchPoint,QCam3DHitTestRes res);
    
    public native QCamEffectInquiryResult[] nativeCEBase_InquireEffect(long nResEngine, QCamEffectInquiryItem[] vQueryItems);
}
