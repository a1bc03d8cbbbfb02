/*
 * Single-method callback that runs when an animation sequence has ended.
 */
package ui.animation;

public interface FinishCallback {
    void onFinish();
}
