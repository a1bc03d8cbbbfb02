/*
 * Watches one path with an Android FileObserver and hands each event to a FileEventListener on the
 * main thread. onEvent, which FileObserver calls on its own background thread, joins the event
 * name onto the watched path and posts a FileEventTask to a main-looper Handler, whose run calls
 * the listener. Events arrive only after startWatching is called.
 */
package com.privatra.jallarix.systemevent;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 文件目录监控
 */
public class FileWatcher extends FileObserver {

  public String path;
  public FileEventListener listener;
  public Handler handler;

  public FileWatcher(String path, FileEventListener listener) {

    // Reports only moves and deletions of the path itself or its children, plus attribute changes;
    // creation and writes are not in the mask.
    super(path, MOVE_SELF | DELETE_SELF | DELETE | MOVED_FROM | ATTRIB);

    handler = new Handler(Looper.getMainLooper());
    this.path = path;
    this.listener = listener;
  }

  /**
   * 获取当前监听目录路径
   *
   * @return 目录路径
   */
  public String getPath() {
    return path;
  }

  /**
   * 事件任务
   */
  public class FileEventTask implements Runnable {

    public int event;
    public String path;

    public FileEventTask(int event, String path) {
      this.event = event;
      this.path = path;
    }

    @Override
    public void run() {
      if (listener != null && !TextUtils.isEmpty(path)) {
        listener.onFileEvent(event, path);
      }
    }
  }

  /**
   * 事件回调接口
   */
  public interface FileEventListener {

    /**
     * 文件目录事件
     *
     * @param event
     *            事件类型
     * @param path
     *            文件绝对路径
     */
    public void onFileEvent(int event, String path);
  }
  public final String resolvePath(String name) {

    StringBuffer buffer = new StringBuffer();

    // A null or empty name, as for events on the watched path itself, returns path alone;
    // otherwise "/dir" or "/dir/" with "a.txt" both give "/dir/a.txt".
    if(name != null && name.length() > 0){
      buffer.append(path);
      if ('/' != buffer.charAt(buffer.length() - 1)) {
        buffer.append("/");
      }
      buffer.append(name);
    }else {
      buffer.append(path);
    }

    return buffer.toString();
  }

  @Override
  public void onEvent(int event, String name) {

    if (path == null) {
      return;
    }

    if (listener == null) {
      return;
    }

    String resolvePath = resolvePath(name);
    FileEventTask task = new FileEventTask(event, resolvePath);
    handler.post(task);
  }
}
