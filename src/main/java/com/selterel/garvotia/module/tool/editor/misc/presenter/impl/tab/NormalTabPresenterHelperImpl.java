/*
 * Switches the editor's bottom tool tabs and fits the video preview into the space left above
 * them. addTab registers one holder per tab type. The control built by getControl changes the
 * visible holder in toTab, pauses and resumes the toolbars, sets the action-bar type and calls
 * setTabStyle. setTabStyle animates the position-control offset and the player's bottom margin
 * over 200 ms, sending each margin step through setPlayerBottomMargin. That method letterboxes the
 * stream into the frame minus the margin and passes the rectangle to both the player info and the
 * engine's display control. Toolbar animation-end hooks and a caller's pending runnable run when
 * the animation ends, is cancelled, or is skipped.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.lorlavia.mobile.tools.service.tool.editor.EditorActionBarControl;
import com.lorlavia.mobile.tools.service.tool.editor.EditorBaseTabControl;
import com.lorlavia.mobile.tools.service.tool.editor.EditorNormalTabControl;
import com.lorlavia.mobile.tools.service.tool.editor.EditorTabAction;
import com.lorlavia.mobile.tools.service.tool.editor.EditorTabStyle;
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorPositionControl;

import app.config3.ClickUtils;

import presenter.NormalTabPresenter;

import app.bgm.LogHelper;

import app.log.Logger;

public class NormalTabPresenterHelperImpl implements NormalTabPresenter {
    private final static String TAG = "NormalTabPresenter";
    /**
     * Source of every collaborator used here: basic API, engine, position control, activity and
     * action bar.
     */
    private Request request;

    /**
     * Style most recently requested through setTabStyle. It is overwritten before any animation
     * starts and is Guide until the first call.
     */
    private EditorTabStyle tabStyle = EditorTabStyle.Guide;
    /**
     * Last margin passed to setPlayerBottomMargin while scaling was enabled. setTabStyle reads it
     * as the starting point of the next margin animation.
     */
    private int playerBottomMargin;
    /**
     * Set by showYesNo and used by onClickYes and onClickNo. It is not cleared on dismiss, so a
     * later click still reaches the last listener.
     */
    private EditorBaseTabControl.YesNoListener yesNoListener;
    private boolean yesNoShowing;
    public NormalTabPresenterHelperImpl(Request request) {
        this.request = request;
    }

    /**
     * Fits the stream into the frame height minus distanceAboveScreenBottom, keeping aspect ratio
     * and centring it. It records the rectangle in top-origin frame coordinates on the player info
     * and in bottom-origin coordinates on the engine. isPost chooses setPostDisplayRect over
     * setDisplayRect.
     */
    public void setPlayerBottomMargin(int distanceAboveScreenBottom, boolean isPost) {
        // With scaling disabled nothing changes, not even playerBottomMargin, so the next
        // setTabStyle animates from the last margin recorded while enabled.
        if (!scaleEnabled) {
            return;
        }
        playerBottomMargin = distanceAboveScreenBottom;
        // Without a basic API the margin is still remembered, but no rectangle is computed or
        // sent.
        if (null == request.getBasicApi()) {
            return;
        }
        int frameWidth = request.getBasicApi().getPlayerInfo().getFrameWidth();
        int frameHeight = request.getBasicApi().getPlayerInfo().getFrameHeight();
        LogHelper.logValues("[setPlayerBottomMargin] frameWidth: ", frameWidth, " frameHeight: ", frameHeight, TAG);

        int limitWidth = request.getBasicApi().getPlayerInfo().getFrameWidth();
        // Only the height is reduced, because the margin is taken off the bottom of the frame.
        int limitHeight = request.getBasicApi().getPlayerInfo().getFrameHeight() - distanceAboveScreenBottom;
        LogHelper.logValues("[setPlayerBottomMargin] limitWidth: ", limitWidth, " limitHeight: ", limitHeight, TAG);

        int streamWidth = request.getBasicApi().getPlayerInfo().getStreamWidth();
        int streamHeight = request.getBasicApi().getPlayerInfo().getStreamHeight();
        Logger.log(TAG, "[setPlayerBottomMargin] streamWidth: " + streamWidth + " streamHeight: " + streamHeight);

        Rect result = new Rect();
        // A stream wider than the available area fills the width and is centred vertically.
        // Example: frame 1080x1920 with margin 500 gives a 1080x1420 limit, and a 1920x1080 stream
        // gives maintainHeight 607, top 406, bottom 1013.
        if (streamWidth * 1f / streamHeight > limitWidth * 1f / limitHeight) {
            result.left = 0;
            result.right = limitWidth;
            int maintainHeight = (int) (limitWidth * 1f * streamHeight / streamWidth);
            result.top = (limitHeight - maintainHeight) / 2;
            result.bottom = (limitHeight + maintainHeight) / 2;
        } else {
            result.top = 0;
            result.bottom = limitHeight;
            // Otherwise the stream fills the full limit height and is centred horizontally, with
            // the same truncating integer maths.
            int maintainWidth = (int) (streamWidth * 1f * limitHeight / streamHeight);
            result.left = (limitWidth - maintainWidth) / 2;
            result.right = (limitWidth + maintainWidth) / 2;
        }
        // Top-origin rectangle for the player info, measured inside the reduced area starting at
        // the frame's top.
        request.getBasicApi().getPlayerInfo().setDisplayRect(result);
        Logger.log(TAG, "[setPlayerBottomMargin] result: " + result);
        Rect resultEngine = new Rect();
        // This reduces to frameHeight - result.bottom, and the next line to frameHeight -
        // result.top, which mirrors the rectangle vertically. In the example above, top 406 and
        // bottom 1013 become 907 and 1514.
        resultEngine.top = frameHeight - result.top - result.bottom + result.top;
        resultEngine.bottom = frameHeight - result.top - result.bottom + result.bottom;
        resultEngine.left = result.left;
        resultEngine.right = result.right;
        Logger.log(TAG, "[setPlayerBottomMargin] resultEngine: " + resultEngine);
        // onFrameSizeGet passes true here; the tab animations always pass false.
        if (isPost) {
            request.getEngine().getPlayerApi().getDisplayControl().setPostDisplayRect(resultEngine);
        } else {
            request.getEngine().getPlayerApi().getDisplayControl().setDisplayRect(resultEngine);
        }
    }

    @Override
    public void addTab(EditorNormalTabControl.TabType tabType, ToolBarTabHolder editorTab) {
        switch (tabType) {
            case Theme:
                themeTab = editorTab;
                break;
            case Filter:
                filterTab = editorTab;
                break;
            case Music:
                musicTab = editorTab;
                break;
            case SubtitleControl:
                subtitleControlTab = editorTab;
                break;
            case Sticker:
                stickerTab = editorTab;
                break;
            case TrimCrop:
                trimCropTab = editorTab;
                break;
            case Cover:
                coverTab = editorTab;
                break;
            default:
                break;
        }
        // New tabs start hidden. toTab makes a holder visible when its type is selected.
        editorTab.view.setVisibility(View.GONE);
        request.getPositionControl().showAnchor(editorTab.view);
    }

    @Override
    public EditorNormalTabControl getControl() {
        // Built once on first use, so every caller shares the same control and its running
        // animator.
        if (tabControl == null) {
            tabControl = new EditorNormalTabControl() {
                // Animator for the current style change. Posted callbacks compare against it to
                // ignore stale animations.
                private ValueAnimator vaTab;
                @Override
                public void setTabStyle(EditorTabStyle tabStyle) {
                    // The one-argument form always animates and fires the toolbar end hooks.
                    setTabStyle(tabStyle, false);
                }

                @Override
                public void setTabStyle(final EditorTabStyle tabStyle, final boolean immediately) {
                    Logger.log(TAG, "setTabStyle: " + tabStyle);
                    // Cancelling runs the old cancel handler, which sets the margin to the old
                    // target before playerBottomMargin is read below. The new animation therefore
                    // starts from where the old one was heading.
                    if (vaTab != null && vaTab.isRunning()) {
                        vaTab.cancel();
                    }
                    int startOffset = 0;
                    int endOffset = 0;
                    int startMarginBottom = 0;
                    int currentMarginBottom = 0;
                    int endMarginBottom = 0;
                    boolean isOpen = false;
                    // Each style sets an anchor offset in dp, converted to pixels, and a target
                    // bottom margin. For example, Detail targets 242 dp with an offset of 66 dp,
                    // and FullScreen targets a margin of 0. Styles not listed leave every value at
                    // 0.
                    switch (tabStyle) {
                        case Detail_Above:
                            isOpen = true;
                            request.getPositionControl();
                            startOffset = ClickUtils.dpToPx(request.getActivity(), 0);
                            request.getPositionControl();
                            endOffset = ClickUtils.dpToPx(request.getActivity(), 33);
                            startMarginBottom = ClickUtils.dpToPx(request.getActivity(), 227);
                            currentMarginBottom = playerBottomMargin;
                            endMarginBottom = ClickUtils.dpToPx(request.getActivity(), 242);
                            break;
                        case Detail:
                            isOpen = true;
                            request.getPositionControl();
                            startOffset = ClickUtils.dpToPx(request.getActivity(), 33);
                            request.getPositionControl();
                            endOffset = ClickUtils.dpToPx(request.getActivity(), 66);
                            startMarginBottom = ClickUtils.dpToPx(request.getActivity(), 227);
                            currentMarginBottom = playerBottomMargin;
                            endMarginBottom = ClickUtils.dpToPx(request.getActivity(), 242);
                            break;
                        case FullScreen:
                            request.getPositionControl();
                            startOffset = ClickUtils.dpToPx(request.getActivity(), 242);
                            request.getPositionControl();
                            endOffset = ClickUtils.dpToPx(request.getActivity(), 275);
                            startMarginBottom = ClickUtils.dpToPx(request.getActivity(), 275);
                            currentMarginBottom = playerBottomMargin;
                            endMarginBottom = ClickUtils.dpToPx(request.getActivity(), 0);
                            break;
                        // Guide reads the stored style before it is overwritten below, so
                        // returning from FullScreen animates like an opening.
                        case Guide:
                            request.getPositionControl();
                            startOffset = ClickUtils.dpToPx(request.getActivity(), 194);
                            request.getPositionControl();
                            endOffset = ClickUtils.dpToPx(request.getActivity(), 227);
                            startMarginBottom = ClickUtils.dpToPx(request.getActivity(), 227);
                            currentMarginBottom = playerBottomMargin;
                            endMarginBottom = ClickUtils.dpToPx(request.getActivity(), 81);
                            // leaving full screen counts as opening
                            switch (NormalTabPresenterHelperImpl.this.tabStyle) {
                                case FullScreen:
                                    isOpen = true;
                                    break;
                            }
                            break;
                    }

                    // Final copies so the animator listeners can capture the values of this call.
                    final int _endMarginBottom = endMarginBottom;
                    final int _currentMarginBottom = currentMarginBottom;
                    // Stored before the animation starts, so getTabStyle already reports the
                    // target style while the animation runs.
                    NormalTabPresenterHelperImpl.this.tabStyle = tabStyle;
                    // For a style the switch does not handle, all offsets are 0. If the margin is
                    // already 0 as well, the change is applied at once with no animator.
                    if (startOffset == 0 && endOffset == 0 && startMarginBottom == 0 && currentMarginBottom == endMarginBottom) {
                        setPlayerBottomMargin(endMarginBottom, false);
                        // immediately suppresses only the toolbar end hooks. The pending runnable
                        // still runs.
                        if (!immediately) {
                            if (previousTab != null) {
                                previousTab.toolBar.onPauseAnimEnd();
                            }
                            if (currentTab != null) {
                                currentTab.toolBar.onResumeAnimEnd();
                            }
                        }
                        // The runnable set by toTab runs at most once and is then cleared.
                        if (pendingRunnable != null) {
                            pendingRunnable.run();
                            pendingRunnable = null;
                        }
                        return;
                    }
                    // Animates a fraction from 0 to 1 over 200 ms, which drives both the margin
                    // and the anchor offset.
                    vaTab = ValueAnimator.ofFloat(0, 1f);
                    vaTab.setDuration(200);
                    final int _endOffset = endOffset;
                    final boolean _isOpen = isOpen;
                    vaTab.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            EditorPositionControl positionControl = request.getPositionControl();
                            // Linear interpolation of the margin. Example: from 0 to 726 px, the
                            // midpoint gives 363.
                            setPlayerBottomMargin((int) (_currentMarginBottom + (_endMarginBottom - _currentMarginBottom) * value), false);
                            // Opening slides the anchor from -endOffset back to 0. Closing pushes
                            // it from 0 out to endOffset.
                            if (_isOpen) {
                                positionControl.setEnd((int) ((1f - value) * (0 - _endOffset)));
                            } else {
                                positionControl.setEnd((int) (value * (_endOffset - 0)));
                            }
                        }
                    });
                    vaTab.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            super.onAnimationEnd(animation);
                            // Recorded here; nothing in the code shown here reads it.
                            previousTabStyle = tabStyle;
                            request.getPositionControl();
                            // Snaps to the exact target, because the last update can stop short
                            // due to int truncation.
                            setPlayerBottomMargin(_endMarginBottom, false);

                            // Closing keeps the old tab visible during the slide-out and hides it
                            // only once the animation finishes.
                            if (currentTabType == TabType.Close) {
                                if (previousTab != null) {
                                    previousTab.view.setVisibility(View.GONE);
                                }
                            }
                            if (!immediately) {
                                // Deferred to a later message on the handler's thread. A
                                // setTabStyle call made in the meantime replaces vaTab, and the
                                // check below then drops these hooks.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A cancelled animator also reaches onAnimationEnd. This
                                        // check keeps both of its posts from firing hooks or
                                        // consuming the runnable that belongs to the newer
                                        // animation.
                                        if (animation != vaTab) {
                                            return;
                                        }
                                        if (previousTab != null) {
                                            previousTab.toolBar.onPauseAnimEnd();
                                        }
                                        if (currentTab != null) {
                                            currentTab.toolBar.onResumeAnimEnd();
                                        }
                                        if (pendingRunnable != null) {
                                            pendingRunnable.run();
                                            pendingRunnable = null;
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            EditorPositionControl positionControl = request.getPositionControl();
                            // A closing animation resets the anchor to 0 before the first update
                            // moves it outward.
                            if (!_isOpen) {
                                positionControl.setEnd(0);
                            }
                        }

                        @Override
                        public void onAnimationCancel(final Animator animation) {
                            // Mirrors onAnimationEnd, but also resets the anchor offset, because a
                            // cancelled run may stop partway.
                            super.onAnimationCancel(animation);
                            previousTabStyle = tabStyle;
                            EditorPositionControl positionControl = request.getPositionControl();
                            positionControl.setEnd(0);
                            // Leaves the margin at this animation's target, which is the value the
                            // replacing call then reads as its start.
                            setPlayerBottomMargin(_endMarginBottom, false);
                            if (currentTabType == TabType.Close) {
                                if (previousTab != null) {
                                    previousTab.view.setVisibility(View.GONE);
                                }
                            }

                            if (!immediately) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same staleness check as onAnimationEnd. The cancel is
                                        // triggered from setTabStyle just before vaTab is
                                        // reassigned.
                                        if (animation != vaTab) {
                                            return;
                                        }
                                        if (previousTab != null) {
                                            previousTab.toolBar.onPauseAnimEnd();
                                        }
                                        if (currentTab != null) {
                                            currentTab.toolBar.onResumeAnimEnd();
                                        }
                                        if (pendingRunnable != null) {
                                            pendingRunnable.run();
                                            pendingRunnable = null;
                                        }
                                    }
                                });
                            }
                        }
                    });
                    vaTab.start();
                }

                @Override
                public void toTab(TabType tab, EditorTabAction action) {
                    // No runnable, so nothing is queued after the transition.
                    toTab(tab, action, null);
                }

                @Override
                public void toTab(TabType tab, EditorTabAction action, Runnable runAfterFinish) {
                    // Remembers which tab was open before closing. onClickYes checks it for Cover.
                    if (tab == TabType.Close) {
                        returnTabType = currentTabType;
                    }
                    currentTabType = tab;
                    // Replaces any runnable still waiting from an earlier toTab.
                    pendingRunnable = runAfterFinish;
                    // Moves the outgoing holder to previousTab before currentTab is chosen, so the
                    // pause and resume hooks address the right tabs.
                    previousTab = currentTab;
                    switch (tab) {
                        case Theme:
                            currentTab = themeTab;
                            break;
                        case Filter:
                            currentTab = filterTab;
                            break;
                        case Music:
                            currentTab = musicTab;
                            break;
                        case SubtitleControl:
                            currentTab = subtitleControlTab;
                            break;
                        case Sticker:
                            currentTab = stickerTab;
                            break;
                        case TrimCrop:
                            currentTab = trimCropTab;
                            break;
                        case Cover:
                            currentTab = coverTab;
                            break;
                        default:
                            // Close and any unlisted type leave no current tab. The style switch
                            // below then falls back to Guide.
                            currentTab = null;
                            break;
                    }

                    if (previousTab != null) {
                        previousTab.toolBar.onPause();
                        // Switching between tabs hides the old one at once. Close defers hiding to
                        // the animation's end or cancel handler.
                        if (currentTabType != TabType.Close) {
                            previousTab.view.setVisibility(View.GONE);
                        }
                    }
                    if (currentTab != null) {
                        // Resumed before the style change, so the incoming toolbar is active while
                        // it animates in.
                        currentTab.toolBar.onResume(action);
                        currentTab.view.setVisibility(View.VISIBLE);
                    }

                    // Theme, Filter and Music open in Detail with a progress bar. SubtitleControl
                    // and Sticker open in Detail_Above without one, TrimCrop opens in Detail
                    // without one, and Cover opens in Detail_Above with the action bar gone.
                    switch (tab) {
                        case Theme:
                            setTabStyle(EditorTabStyle.Detail);
                            request.getActionBarControl().setType(EditorActionBarControl.Type.HasProgress);
                            break;
                        case Filter:
                            setTabStyle(EditorTabStyle.Detail);
                            request.getActionBarControl().setType(EditorActionBarControl.Type.HasProgress);
                            break;
                        case Music:
                            setTabStyle(EditorTabStyle.Detail);
                            request.getActionBarControl().setType(EditorActionBarControl.Type.HasProgress);
                            break;
                        case SubtitleControl:
                            setTabStyle(EditorTabStyle.Detail_Above);
                            request.getActionBarControl().setType(EditorActionBarControl.Type.NoProgress);
                            break;
                        case Sticker:
                            setTabStyle(EditorTabStyle.Detail_Above);
                            request.getActionBarControl().setType(EditorActionBarControl.Type.NoProgress);
                            break;
                        case TrimCrop:
                            setTabStyle(EditorTabStyle.Detail);
                            request.getActionBarControl().setType(EditorActionBarControl.Type.NoProgress);
                            break;
                        case Cover:
                            setTabStyle(EditorTabStyle.Detail_Above);
                            request.getActionBarControl().setType(EditorActionBarControl.Type.Gone);
                            break;
                        default:
                            setTabStyle(EditorTabStyle.Guide);
                            request.getActionBarControl().setType(EditorActionBarControl.Type.HasProgress);
                            break;
                    }
                }

                @Override
                public void showYesNo(YesNoListener listener) {
                    // Marks the prompt as shown and keeps the listener for the click handlers.
                    yesNoShowing = true;
                    yesNoListener = listener;
                    request.getPositionControl();
                }

                @Override
                public void dismissYesNo() {
                    yesNoShowing = false;
                    request.getPositionControl();
                }
            };
        }
        return tabControl;
    }

    @Override
    public void setScaleEnabled(boolean enabled) {

        // Takes effect on the next setPlayerBottomMargin call. It does not recompute the current
        // rectangle.
        scaleEnabled = enabled;
    }

    @Override
    public void onFrameSizeGet(int frameWidth, int frameHeight) {
        // The passed size is ignored. The rectangle is recomputed from the player info with zero
        // margin and sent as the post display rect.
        setPlayerBottomMargin(0, true);
    }

    @Override
    public EditorTabStyle getTabStyle() {
        return tabStyle;
    }

    @Override
    public EditorNormalTabControl.TabType getTabType() {
        return currentTabType;
    }

    @Override
    public void onClickYes() {
        // Without a listener the click only dismisses the prompt.
        if (null != yesNoListener) {
            yesNoListener.onClickYes();
            if (returnTabType == EditorNormalTabControl.TabType.Cover) {
                request.getPositionControl();
            }
        }
        // Dismisses in every case, so the prompt closes even when no listener is set.
        getControl().dismissYesNo();
    }

    @Override
    public void onClickNo() {
        if (null != yesNoListener) {
            yesNoListener.onClickNo();
        }
        getControl().dismissYesNo();
    }

    /**
     * Type selected by the last toTab call, or null before any call.
     */
    private EditorNormalTabControl.TabType currentTabType;
    private EditorNormalTabControl.TabType returnTabType;
    /**
     * Created lazily by getControl.
     */
    private EditorNormalTabControl tabControl;

    private ToolBarTabHolder themeTab;
    private ToolBarTabHolder filterTab;
    private ToolBarTabHolder musicTab;
    private ToolBarTabHolder subtitleControlTab;
    private ToolBarTabHolder stickerTab;
    private ToolBarTabHolder trimCropTab;

    private ToolBarTabHolder coverTab;
    /**
     * Holder that was showing before the last toTab. The animation callbacks hide it when closing.
     */
    private ToolBarTabHolder previousTab;
    private ToolBarTabHolder currentTab;

    private boolean hasPendingChange;
    /**
     * Handler() binds to the Looper of the thread that constructs this object, so posted hooks run
     * on that thread.
     */
    private Handler mainHandler = new Handler();
    private EditorTabStyle previousTabStyle = EditorTabStyle.Guide;
    private EditorTabStyle pendingTabStyle = null;
    /**
     * Runnable from toTab, run once after the next style change settles or is applied at once.
     */
    private Runnable pendingRunnable;
    /**
     * Defaults to true, so scaling applies until setScaleEnabled(false) is called.
     */
    private boolean scaleEnabled = true;

}
