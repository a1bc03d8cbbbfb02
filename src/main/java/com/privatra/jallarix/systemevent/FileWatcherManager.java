/*
 * Keeps a list of FileWatchers that share one callback, which passes their events to a single
 * FileWatchListener unless the manager is paused, no listener is set or the path is empty. watch
 * and addWatcher start a watcher as they add it, unwatch and removeWatcher stop it, and pause,
 * resume and destroy stop or restart every listed watcher.
 */
package com.privatra.jallarix.systemevent;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 文件系统事件监控管理器
 */
public class FileWatcherManager {
  public boolean paused;
  public FileWatchListener listener;
  public ArrayList<FileWatcher> watchers;

  public FileWatcherManager() {
    watchers = new ArrayList<FileWatcher>();
    callback = new FileWatcher.FileEventListener() {

      @Override
      public void onFileEvent(int event, String path) {

        if (paused) {
          return;
        }

        if (listener == null) {
          return;
        }
        if (TextUtils.isEmpty(path)) {
          return;
        }
        listener.onFileEvent(event, path);
      }
    };
  }

  /**
   * 监控指定路径
   *
   * @param path
   *            需要监控的目录或文件绝对路径
   */
  public void watch(String path) {

    if (TextUtils.isEmpty(path)) {
      return;
    }

    // No check is made for an existing watcher on the same path, so repeated calls add duplicates,
    // and unwatch then removes only the first match.
    FileWatcher watcher = new FileWatcher(path, callback);
    addWatcher(watcher);
  }

  /**
   * 取消监控
   *
   * @param path
   *            指定目录或文件绝对路径
   */
  public void unwatch(String path) {

    if(TextUtils.isEmpty(path)){
      return;
    }

    FileWatcher watcher = findWatcher(path);
    if (watcher != null) {
      removeWatcher(watcher);
    }

  }

  /**
   * 添加一个监控到管理器
   *
   * @param watcher
   *            实例
   */
  public void addWatcher(FileWatcher watcher) {

    if (watcher == null) {
      return;
    }

    // Clearing the flag lets the shared callback deliver again, but watchers stopped by pause stay
    // stopped until resume.
    paused = false;

    watchers.add(watcher);
    watcher.startWatching();
  }

  /**
   * 查找指定监控实例
   *
   * @param path
   *            监控的目录或文件路径
   */
  public FileWatcher findWatcher(String path) {

    for (FileWatcher watcher : watchers) {
      if (TextUtils.equals(path, watcher.getPath())) {
        return watcher;
      }
    }

    return null;
  }

  /**
   * 监控是否被暂停
   *
   * @return 是否已暂停
   */
  public boolean isPaused() {
    return paused;
  }

  /**
   * 销毁管理器
   */
  public void destroy() {
    // Watchers are stopped before the list is cleared, since afterwards nothing here could reach
    // them; paused stays true.
    pause();

    watchers.clear();
  }

  /**
   * 移除一个监控
   *
   * @param watcher
   *            监控实例
   */
  public void removeWatcher(FileWatcher watcher) {

    if (watcher == null) {
      return;
    }

    watchers.remove(watcher);
    // Taken off the list first, so later pause and resume calls no longer touch it.
    watcher.stopWatching();
  }

  public FileWatcher.FileEventListener callback;

  /**
   * 事件监听器
   */
  public interface FileWatchListener {

    public void onFileEvent(int event, String path);
  }

  /**
   * 设置事件监听器
   *
   * @param listener
   *            监听器
   */
  public void setListener(FileWatchListener listener) {
    this.listener = listener;
  }

  public void resume() {

    paused = false;
    for (FileWatcher watcher : watchers) {
      watcher.startWatching();
    }
  }

  /**
   * 暂停监控工作
   */
  public void pause() {

    paused = true;

    for (FileWatcher watcher : watchers) {
      watcher.stopWatching();
    }
  }

}
