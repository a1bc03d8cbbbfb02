/*
 * Keeps one engine storyboard together with counters of active and pending tasks, its project
 * path, the last error message, and status codes 0 and 100 to 105.
 */
package app.video;

import jallarix.engine.storyboard.QStoryboard;

public class StoryboardHolder {

    public QStoryboard storyboard;

    /**
     * 正在执行的任务
     */
    public int activeTasks = 0;
    /**
     * 待执行的任务
     */
    public int pendingTasks = 0;

    /**
     * 工程路径
     */
    public String projectPath = "";
    /**
     * The engine's message for a failed operation.
     */
    public String errorMessage = "";

    public static final int STATUS_OK = 0;
    public static int STATUS_CODE_100 = 100;
    public static int STATUS_CODE_101 = STATUS_CODE_100 + 1;
    public static int STATUS_CODE_102 = STATUS_CODE_100 + 2;
    public static int STATUS_CODE_103 = STATUS_CODE_100 + 3;
    public static int STATUS_CODE_104 = STATUS_CODE_100 + 4;
    /**
     * Applying the smart theme failed; the engine's code goes to pendingTasks.
     */
    public static int STATUS_APPLY_THEME_ERROR = STATUS_CODE_100 + 5;

    /**
     * Setting the field to null after unInit makes a second release call do nothing.
     */
    public void release() {
        if (this.storyboard != null) {
            this.storyboard.unInit();
            this.storyboard = null;
        }
    }

    /**
     * Idle only when both counters are exactly zero; a negative count also reads as busy.
     */
    public boolean isIdle() {
        return activeTasks == 0 && pendingTasks == 0;
    }
}
