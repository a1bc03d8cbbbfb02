/*
 * Runs a native capture engine behind two queued worker threads so that callers never touch the
 * native handle directly. A public request such as startRecord becomes a task on the control
 * thread. The control callback re-posts it as a blocking task on the camera thread, where the
 * native call runs under lock. The control thread then sends the result to the event handler.
 * While recording is true, the camera thread keeps re-queueing a process-data task that pumps the
 * native engine. activeRE2 must be the first call, because only it creates the two threads.
 */
package com.taltatix.engine;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import jallarix.utils.LogUtils;
import jallarix.utils.WorkThread;
import jallarix.utils.WorkThreadTaskItem;

public class QCaptureEngine {

  public static final String LOG_TAG = ", CQD, QCaptureEngine";

  /**
   * These names are passed to each WorkThread when ensureControlThread and ensureCameraThread
   * create it.
   */
  public final String                             controlThreadName                       = "ControlThread";
  public final String                             cameraThreadName                        = "CameraThread";

  /**
   * Holds the handle returned by nativeCaptureEngine_Create and passed to every native call.
   * destroy resets it to 0, so a second destroy skips the native call.
   */
  public long                                     nativeHandle                            = 0;
  /**
   * Holds the last Surface returned by a successful native active-render call; it stays null until
   * activeRenderInternal succeeds.
   */
  public Surface                                  surface                                 = null;

  /**
   * Created lazily by ensureControlThread, and only activeRE2 calls that. startRecord,
   * pauseRecord, resumeRecord, stopRecord and setEffect dereference it directly, so calling them
   * before activeRE2 or after destroy throws NullPointerException.
   */
  public WorkThread                               controlThread                           = null;
  /**
   * Created lazily by ensureCameraThread. All native calls except create and destroy run on this
   * thread.
   */
  public WorkThread                               cameraThread                            = null;
  /**
   * Receives one message per finished control-thread task; a null handler simply suppresses those
   * messages.
   */
  public Handler                                  eventHandler                            = null;
  /**
   * Serializes every native call on nativeHandle, including destroy, so a native call on the
   * camera thread cannot overlap with destroying the handle.
   */
  public Object                                   lock                                    = new Object();
  /**
   * Keeps the process-data loop alive: processDataInternal only calls native code and re-queues
   * itself while this is true. Start, resume and set-effect tasks set it; pause and stop tasks
   * clear it.
   */
  public boolean                                  recording                               = false;

  // callback of the control thread, forwards tasks to the camera thread and reports results to the event handler
  public WorkThread.WorkThreadCB                  controlThreadCallback                   = new WorkThread.WorkThreadCB() {

                                                                                              // Runs each public request on the control thread by
                                                                                              // forwarding it to the matching blocking post
                                                                                              // method, which waits for the camera thread. Because
                                                                                              // of that wait, the control thread finishes one
                                                                                              // request end to end before taking the next. For
                                                                                              // example, startRecord(true, p) leads to
                                                                                              // postStartRecord(p), then the camera task, then a
                                                                                              // message with arg1 4098 and arg2 set to the native
                                                                                              // result.
                                                                                              @Override
                                                                                              public void onClearTask(WorkThreadTaskItem taskItem) throws Exception {
                                                                                                LogUtils.e(LOG_TAG, "CQD msg, mControlThread CB:before run Task:" + taskItem.strTag + ", taskItem.nTaskType = 0x"
                                                                                                    + Integer.toHexString(taskItem.nTaskType));
                                                                                                // Stays 2 when a case's parameter check fails; in
                                                                                                // that case nTaskResultCode is left as is, but 2 is
                                                                                                // still reported to the event handler.
                                                                                                int ret = 2;

                                                                                                switch (taskItem.nTaskType) {

                                                                                                  case TaskType.TASK_ACTIVE_RE: {
                                                                                                    // A missing or wrongly typed parameter skips the
                                                                                                    // camera thread entirely; the start-record and
                                                                                                    // set-effect cases below follow the same rule.
                                                                                                    if (null != taskItem.taskParamObj && taskItem.taskParamObj instanceof QVCaptureRenderParam) {
                                                                                                      ret = postActiveRender((QVCaptureRenderParam) taskItem.taskParamObj);
                                                                                                      taskItem.nTaskResultCode = ret;
                                                                                                    }
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_START_RECORD: {
                                                                                                    if (null != taskItem.taskParamObj && taskItem.taskParamObj instanceof QCaptureExportParam) {
                                                                                                      ret = postStartRecord((QCaptureExportParam) taskItem.taskParamObj);
                                                                                                      taskItem.nTaskResultCode = ret;
                                                                                                    }
                                                                                                      break;
                                                                                                  }

                                                                                                  // Pause, resume and stop carry no parameter, so they
                                                                                                  // always reach the camera thread.
                                                                                                  case TaskType.TASK_PAUSE_RECORD: {
                                                                                                    ret = postPauseRecord();
                                                                                                    taskItem.nTaskResultCode = ret;
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_RESUME_RECORD: {
                                                                                                    ret = postResumeRecord();
                                                                                                    taskItem.nTaskResultCode = ret;
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_STOP_RECORD: {
                                                                                                    ret = postStopRecord();
                                                                                                    taskItem.nTaskResultCode = ret;
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_SET_EFFECT: {
                                                                                                    if (null != taskItem.taskParamObj && taskItem.taskParamObj instanceof QVCaptureEffect) {
                                                                                                      ret = postSetEffect((QVCaptureEffect) taskItem.taskParamObj);
                                                                                                      taskItem.nTaskResultCode = ret;
                                                                                                    }
                                                                                                    break;
                                                                                                  }

                                                                                                  // Types this switch does not handle, such as
                                                                                                  // TASK_PROCESS_DATA or TASK_RESERVED, run nothing
                                                                                                  // here and are reported with result 0.
                                                                                                  default: {
                                                                                                    ret = 0;
                                                                                                    break;
                                                                                                  }
                                                                                                }

                                                                                                if (eventHandler != null) {
                                                                                                  int msgType = 536870914;
                                                                                                  // Packs the task type as arg1, the result code as
                                                                                                  // arg2 and the task item itself as obj, so the
                                                                                                  // handler can tell which request finished and how.
                                                                                                  final Message msg = eventHandler.obtainMessage(msgType, taskItem.nTaskType, ret, taskItem);
                                                                                                  eventHandler.sendMessage(msg);
                                                                                                }

                                                                                                LogUtils.d(LOG_TAG, "after run Task:" + taskItem.strTag);
                                                                                              }

                                                                                              // Events on the control thread are ignored.
                                                                                              @Override
                                                                                              public void onEvent(int nEventID, int param1, int param2, WorkThreadTaskItem taskItem) throws Exception {
                                                                                              }
                                                                                            };

  public WorkThread.WorkThreadCB                  cameraThreadCallback                    = new WorkThread.WorkThreadCB() {
                                                                                              // Executes the native-side work on the camera
                                                                                              // thread; it is reached only through the post
                                                                                              // methods and the process-data loop. Task types
                                                                                              // without a case fall through with only the two log
                                                                                              // lines.
                                                                                              @Override
                                                                                              public void onClearTask(WorkThreadTaskItem Task) throws Exception {
                                                                                                int iRet = 0;
                                                                                                LogUtils.d(LOG_TAG, "mCameraWorkThread CB:before run Task:" + Task.strTag);
                                                                                                switch (Task.nTaskType) {
                                                                                                  case TaskType.TASK_ACTIVE_RE: {
                                                                                                    // A null parameter also fails this instanceof test
                                                                                                    // and lands in the else branch with result -1.
                                                                                                    if (Task.taskParamObj instanceof QVCaptureRenderParam) {
                                                                                                      iRet = activeRenderInternal((QVCaptureRenderParam) Task.taskParamObj);
                                                                                                      if (iRet != 0) {
                                                                                                        LogUtils.e(LOG_TAG, "internal_onActiveRE failed");
                                                                                                      }
                                                                                                      Task.nTaskResultCode = iRet;
                                                                                                    } else {
                                                                                                      LogUtils.e(LOG_TAG, "mCaptureWorkThread CONNECT err!! param is not QVCaptureRenderParam");
                                                                                                      iRet = -1;
                                                                                                      Task.nTaskResultCode = iRet;
                                                                                                      // Returning here skips the "after run" log below.
                                                                                                      return;
                                                                                                    }
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_PROCESS_DATA: {
                                                                                                    // The result code, if any, is written inside
                                                                                                    // processDataInternal.
                                                                                                    processDataInternal(Task);
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_SET_EFFECT: {
                                                                                                    // The flag is set without queueing a process-data
                                                                                                    // task, so this case does not start the loop by
                                                                                                    // itself.
                                                                                                    recording = true;
                                                                                                    QVCaptureEffect effect = null;
                                                                                                    if (Task.taskParamObj instanceof QVCaptureEffect) {
                                                                                                      effect = (QVCaptureEffect) Task.taskParamObj;
                                                                                                    } else {
                                                                                                      LogUtils.e(LOG_TAG, "mCaptureWorkThread SETEFFECT err!! param is not QVCaptureEffect");
                                                                                                    }
                                                                                                    iRet = setEffectInternal(effect);
                                                                                                    Task.nTaskResultCode = iRet;
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_START_RECORD: {
                                                                                                    // The flag is set before the loop task is queued so
                                                                                                    // that the task sees it. The queued task runs on
                                                                                                    // this same thread, so it cannot start until this
                                                                                                    // task, including the native start call, has
                                                                                                    // returned.
                                                                                                    recording = true;
                                                                                                    postProcessData();

                                                                                                    QCaptureExportParam startRecordParam = null;
                                                                                                    // A missing or wrongly typed parameter leaves
                                                                                                    // startRecordParam null, and startRecordInternal
                                                                                                    // then returns -1 without any native call.
                                                                                                    if (Task.taskParamObj instanceof QCaptureExportParam) {
                                                                                                      startRecordParam = (QCaptureExportParam) Task.taskParamObj;
                                                                                                    } else {
                                                                                                      LogUtils.e(LOG_TAG, "mCaptureWorkThread STARTRECORD err!! param is not QCaptureExportParam");
                                                                                                    }
                                                                                                    iRet = startRecordInternal(startRecordParam);
                                                                                                    Task.nTaskResultCode = iRet;
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_RESUME_RECORD: {
                                                                                                    // Resuming restarts the process-data loop in the
                                                                                                    // same way as starting a recording.
                                                                                                    recording = true;
                                                                                                    postProcessData();

                                                                                                    iRet = resumeRecordInternal();
                                                                                                    if (iRet != 0) {
                                                                                                      LogUtils.e(LOG_TAG, "onResumeRecordInternal failed");
                                                                                                    }
                                                                                                    Task.nTaskResultCode = iRet;
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_PAUSE_RECORD: {
                                                                                                    // Clearing the flag ends the loop: the next queued
                                                                                                    // process-data task returns without a native call
                                                                                                    // and without re-queueing itself.
                                                                                                    recording = false;

                                                                                                    iRet = pauseRecordInternal();
                                                                                                    if (iRet != 0) {
                                                                                                      LogUtils.e(LOG_TAG, "onPauseRecordInternal failed");
                                                                                                    }
                                                                                                    Task.nTaskResultCode = iRet;
                                                                                                    break;
                                                                                                  }

                                                                                                  case TaskType.TASK_STOP_RECORD: {
                                                                                                    // As with pause, clearing the flag stops the
                                                                                                    // process-data loop before the native stop and
                                                                                                    // deactivate calls run.
                                                                                                    recording = false;

                                                                                                    iRet = stopRecordInternal();
                                                                                                    if (iRet != 0) {
                                                                                                      LogUtils.e(LOG_TAG, "onStopRecordInternal failed");
                                                                                                    }

                                                                                                    Task.nTaskResultCode = iRet;
                                                                                                    break;
                                                                                                  }
                                                                                                }

                                                                                                LogUtils.d(LOG_TAG, "mCameraWorkThread CB:after run Task:" + Task.strTag);
                                                                                              }

                                                                                              @Override
                                                                                              public void onEvent(int nEventID, int param1, int param2, WorkThreadTaskItem Task) throws Exception {
                                                                                                // -5: error event of the work thread
                                                                                                if (nEventID == -5) {
                                                                                                  Task.nTaskResultCode = -1;
                                                                                                }
                                                                                              }
                                                                                            };

  /**
   * Request codes run from 4097 to 4104 above TASK_BASE. No case in either callback handles
   * TASK_RESERVED.
   */
  public static final class TaskType {
    public static final int TASK_BASE                     = 4096;
    public static final int TASK_ACTIVE_RE                = TASK_BASE + 1;
    public static final int TASK_START_RECORD             = TASK_BASE + 2;
    public static final int TASK_PROCESS_DATA             = TASK_BASE + 3;
    public static final int TASK_RESERVED                 = TASK_BASE + 4;
    public static final int TASK_STOP_RECORD              = TASK_BASE + 5;
    public static final int TASK_PAUSE_RECORD             = TASK_BASE + 6;
    public static final int TASK_RESUME_RECORD            = TASK_BASE + 7;
    public static final int TASK_SET_EFFECT               = TASK_BASE + 8;
  }

  /**
   * Only the native engine is created here; the worker threads wait for the first activeRE2 call.
   */
  public QCaptureEngine() {
    super();
    nativeHandle = nativeCaptureEngine_Create(0, false);
  }

  /**
   * The handler may be null or replaced at any time; every message path checks it before use.
   */
  public void setEventHandler(Handler hEventHandler) {
    eventHandler = hEventHandler;
  }

  /**
   * Entry point that must precede all other requests, because it creates both threads. The
   * parameter is copied first, so the caller may reuse its object afterwards. A null parameter or
   * a null rect makes copyFrom return -1, and that is returned before any thread exists.
   */
  public int activeRE2(boolean isSync, final QVCaptureRenderParam param) {
    QVCaptureRenderParam paramCopy = new QVCaptureRenderParam();
    int  nRet = paramCopy.copyFrom(param);
    if (nRet != 0) {
      return nRet;
    }
    // These are the only calls that create the worker threads; an interrupted thread is replaced
    // with a new one.
    ensureControlThread();
    ensureCameraThread();
    WorkThreadTaskItem task = new WorkThreadTaskItem(isSync);
    task.nTaskType = TaskType.TASK_ACTIVE_RE;
    task.taskParamObj = paramCopy;
    controlThread.addTask("activeRE", task);
    // Waits on the item the control thread fills in; the control thread itself blocks until the
    // camera thread has run the native active-render call.
    task.waitDone();
    LogUtils.d(LOG_TAG, "end call activeRE()");
    return task.nTaskResultCode;
  }

  /**
   * Runs on the camera thread. A null parameter gives -1 without a native call; otherwise the
   * native start result is returned, where 0 means success and anything else is logged.
   */
  public final int startRecordInternal(QCaptureExportParam param) {
    int res = -1;
    if (param == null) {
      return res;
    }
    synchronized (lock) {
      res = nativeCaptureEngine_StartRecord(nativeHandle, param);
      if (res != 0) {
        LogUtils.e(LOG_TAG, "internal_onstartRecord native startRecord fails");
      }
    }
    return res;
  }

  /**
   * Queues the export parameter as given, without a copy, and returns the code set by the control
   * thread. A null parameter leaves the code unset there while the handler receives 2.
   */
  public int startRecord(boolean isSync, QCaptureExportParam param) {
    WorkThreadTaskItem task = new WorkThreadTaskItem(isSync);
    task.nTaskType = TaskType.TASK_START_RECORD;
    task.taskParamObj = param;
    controlThread.addTask("startRecord", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  /**
   * Pause, resume and stop follow the same pattern as startRecord without a parameter, and each
   * fails with NullPointerException if activeRE2 has not created controlThread.
   */
  public int pauseRecord(boolean isSync) {
    WorkThreadTaskItem task = new WorkThreadTaskItem(isSync);
    task.nTaskType = TaskType.TASK_PAUSE_RECORD;
    controlThread.addTask("pauseRecord", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  public int resumeRecord(boolean isSync) {
    WorkThreadTaskItem task = new WorkThreadTaskItem(isSync);
    task.nTaskType = TaskType.TASK_RESUME_RECORD;
    controlThread.addTask("resumeRecord", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  public int stopRecord(boolean isSync) {
    WorkThreadTaskItem task = new WorkThreadTaskItem(isSync);
    task.nTaskType = TaskType.TASK_STOP_RECORD;
    controlThread.addTask("stopRecord", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  /**
   * The caller's effect object itself is queued, unlike activeRE2, which queues a copy.
   */
  public int setEffect(boolean isSync, QVCaptureEffect effect) {
    WorkThreadTaskItem task = new WorkThreadTaskItem(isSync);
    task.nTaskType = TaskType.TASK_SET_EFFECT;
    task.taskParamObj = effect;
    controlThread.addTask("setEffect", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  /**
   * Creates and starts a control thread when none exists or the current one was interrupted, so
   * this thread can be created again after stopControlThread.
   */
  public final void ensureControlThread() {
    if (controlThread == null || controlThread.isInterrupted()) {
      // create control work thread
      controlThread = new WorkThread(controlThreadCallback, controlThreadName);
      // Both threads get the same priority and idle-mode values through the WorkThread setters.
      controlThread.setOSThreadPriority(-2);
      controlThread.setIdleMode(1);
      controlThread.start();
    }
  }

  /**
   * Mirrors ensureControlThread for the camera thread, using the camera callback.
   */
  public final void ensureCameraThread() {
    if (cameraThread == null || cameraThread.isInterrupted()) {
      cameraThread = new WorkThread(cameraThreadCallback, cameraThreadName);
      cameraThread.setOSThreadPriority(-2);
      cameraThread.setIdleMode(1);
      cameraThread.start();
    }
  }

  /**
   * Runs on the camera thread. It returns 16385 for a null parameter or a null rect, -1 when the
   * native call throws or returns no Surface, and 0 otherwise, leaving the Surface in the surface
   * field.
   */
  public final int activeRenderInternal(QVCaptureRenderParam param) {
    if (param == null || param.rect == null) {
      LogUtils.e(LOG_TAG, "internal_onActiveRE error: invalid param!");
      return 16385;
    }

    synchronized (lock) {
      try {
        // The assignment happens before the null check, so a failed call also replaces any earlier
        // Surface with null.
        surface = nativeCaptureEngine_ActiveRE(nativeHandle, param);
      } catch (Exception e) {
        e.printStackTrace();
        return -1;
      }

      if (surface == null) {
        return -1;
      }
    }
    return 0;
  }

  /**
   * Sends an arbitrary message to the event handler with the same null check that the control
   * callback uses.
   */
  public final void sendUiMessage(int what, int arg1, int arg2, Object obj) {
    if (eventHandler != null) {
      final Message msg = eventHandler.obtainMessage(what, arg1, arg2, obj);
      eventHandler.sendMessage(msg);
    }
  }

  /**
   * Returns null until an active-render call has succeeded, and after any active-render call that
   * failed.
   */
  public Surface getSurface() {
    return this.surface;
  }

  /**
   * Called from the control thread. The item is marked synchronous, so the control thread blocks
   * until the camera thread has set the result code. The other post methods below with a true flag
   * behave the same way.
   */
  public final int postActiveRender(final QVCaptureRenderParam param) {
    WorkThreadTaskItem task = new WorkThreadTaskItem(true);
    task.nTaskType = TaskType.TASK_ACTIVE_RE;
    task.taskParamObj = param;
    cameraThread.addTask("onActiveRE", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  public final int postStartRecord(final QCaptureExportParam param) {
    WorkThreadTaskItem task = new WorkThreadTaskItem(true);
    task.nTaskType = TaskType.TASK_START_RECORD;
    task.taskParamObj = param;
    cameraThread.addTask("onstartRecord", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  /**
   * Queues one step of the process-data loop with a non-synchronous item. Its result is never
   * read, and 0 is returned regardless of what the native call does.
   */
  public final int postProcessData() {
    WorkThreadTaskItem task = new WorkThreadTaskItem(false);
    task.nTaskType = TaskType.TASK_PROCESS_DATA;
    cameraThread.addTask("processData", task);
    task.waitDone();
    return 0;
  }

  /**
   * Performs one pump of the native engine and schedules the next. Each call adds exactly one
   * follow-up task, so at most one step per earlier enqueue is pending. Other camera tasks queued
   * in between run before the next step.
   */
  public final void processDataInternal(WorkThreadTaskItem task) {
    if (!recording) {
      return;
    }
    synchronized (lock) {
        task.nTaskResultCode = nativeCaptureEngine_ProcessData(nativeHandle);
    }
    // Re-queueing happens outside the lock and only after a native call, so a cleared flag stops
    // the chain at the first check.
    postProcessData();
  }

  public final int postStopRecord() {
    WorkThreadTaskItem task = new WorkThreadTaskItem(true);
    task.nTaskType = TaskType.TASK_STOP_RECORD;
    cameraThread.addTask("onStopRecord", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  public final int postPauseRecord() {
    WorkThreadTaskItem task = new WorkThreadTaskItem(true);
    task.nTaskType = TaskType.TASK_PAUSE_RECORD;
    cameraThread.addTask("onPauseRecord", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  public final int postResumeRecord() {
    WorkThreadTaskItem task = new WorkThreadTaskItem(true);
    task.nTaskType = TaskType.TASK_RESUME_RECORD;
    cameraThread.addTask("onResumeRecord", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  public final int postSetEffect(final QVCaptureEffect effect) {
    WorkThreadTaskItem task = new WorkThreadTaskItem(true);
    task.nTaskType = TaskType.TASK_SET_EFFECT;
    task.taskParamObj = effect;
    cameraThread.addTask("onSetEffect", task);
    task.waitDone();
    return task.nTaskResultCode;
  }

  /**
   * Stops the native recording and then deactivates rendering under a single lock hold. The sum of
   * both codes is returned, which is 0 when both succeed.
   */
  public final int stopRecordInternal() {
    synchronized (lock) {
      int iRet = nativeCaptureEngine_StopRecord(nativeHandle);
      iRet += nativeCaptureEngine_DeActiveRE(nativeHandle);
      return iRet;
    }
  }

  /**
   * Pause and resume only wrap the native call under the lock; the flag changes happen in the
   * camera callback.
   */
  public final int pauseRecordInternal() {
    synchronized (lock) {
      return nativeCaptureEngine_PauseRecord(nativeHandle);
    }
  }

  public final int resumeRecordInternal() {
    synchronized (lock) {
      return nativeCaptureEngine_ResumeRecord(nativeHandle);
    }
  }

  /**
   * The effect may be null here when the queued parameter had the wrong type.
   */
  public final int setEffectInternal(final QVCaptureEffect effect) {
    synchronized (lock) {
      return nativeCaptureEngine_SetEffect(nativeHandle, effect);
    }
  }

  /**
   * Interrupts the thread and drops the reference, so ensureCameraThread will build a new thread
   * on its next call.
   */
  public final void stopCameraThread() {
    if (cameraThread != null) {
      cameraThread.interrupt();
      cameraThread = null;
    }
  }

  public final void stopControlThread() {
    if (controlThread != null) {
      controlThread.interrupt();
      controlThread = null;
    }
  }

  /**
   * Stops both threads before destroying the native handle under the lock, so no new camera task
   * is taken after the native engine is gone.
   */
  public void destroy() {
    stopCameraThread();
    stopControlThread();

    synchronized (lock) {
      if (nativeHandle != 0) {
        nativeCaptureEngine_Destroy(nativeHandle);
        nativeHandle = 0;
      }
    }
    controlThread = null;
    // With the control callback set to null, any control thread created afterwards would be given
    // a null callback, so the instance is not meant to be reused after destroy.
    controlThreadCallback = null;
    cameraThread = null;
    eventHandler = null;
  }

  /**
   * Each native call except create takes the handle that create returned.
   */
  private native long           nativeCaptureEngine_Create(int platFormType, boolean enablePerfDump);

  private native int            nativeCaptureEngine_Destroy(long impl);

  /**
   * Returns the render Surface; activeRenderInternal treats a null result as failure.
   */
  private native Surface        nativeCaptureEngine_ActiveRE(long impl, QVCaptureRenderParam param);

  private native int            nativeCaptureEngine_DeActiveRE(long impl);

  private native int            nativeCaptureEngine_StartRecord(long impl, QCaptureExportParam param);

  private native int            nativeCaptureEngine_StopRecord(long impl);

  private native int            nativeCaptureEngine_PauseRecord(long impl);

  private native int            nativeCaptureEngine_ResumeRecord(long impl);

  private native int            nativeCaptureEngine_SetEffect(long impl, QVCaptureEffect effect);

  private native int            nativeCaptureEngine_ProcessData(long impl);
}
