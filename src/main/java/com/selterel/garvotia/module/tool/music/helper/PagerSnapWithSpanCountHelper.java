/*
 * Snaps a RecyclerView to an item's start or, with snapToCenter, to the item nearest the container
 * centre, and moves the fling target by spanCount positions per fling. The SnapHelper base class
 * calls findSnapView to choose the view to settle on, calculateDistanceToFinalSnap for the scroll
 * offset, and findTargetSnapPosition when a fling starts. Vertical scrolling is checked before
 * horizontal in the view-finding methods. The two OrientationHelpers are created lazily on first
 * use and then reused.
 */
package com.selterel.garvotia.module.tool.music.helper;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerSnapWithSpanCountHelper extends SnapHelper {
    /**
     * Number of positions one fling advances or steps back; it is never checked, so 0 keeps a
     * fling on the current position.
     */
    public int spanCount;
    /**
     * False unless set through the two-argument constructor, in which case items align by their
     * start edge.
     */
    public boolean snapToCenter;

    @Nullable
    public OrientationHelper verticalHelper;
    @Nullable
    public OrientationHelper horizontalHelper;

    public PagerSnapWithSpanCountHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    public PagerSnapWithSpanCountHelper(int spanCount, boolean snapToCenter) {
        this.spanCount = spanCount;
        this.snapToCenter = snapToCenter;
    }

    /**
     * E.g. child start 100 and size 200 give centre 200; with padding start 0 and total space 1000
     * the container centre is 500, so the result is -300. It is negative when the child's centre
     * lies before the container centre.
     */
    public final int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView, OrientationHelper helper) {
        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            // Without clip-to-padding the padding is ignored and the centre is half the end
            // coordinate.
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    public final int distanceToStart(View targetView, OrientationHelper helper) {
        // Positive when the child starts past the padded start, e.g. child start 40 with padding
        // 16 gives 24.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    public final View findStartView(RecyclerView.LayoutManager manager, OrientationHelper helper) {
        if (manager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();

            boolean isLastItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition()
                    == manager.getItemCount() - 1;
            // When the last item is fully visible no start view is returned, so the list stays at
            // its end instead of being pulled back to a start edge.
            if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            }
            View child = manager.findViewByPosition(firstChild);
            // The first visible item wins if at least half of it still shows: size 200 and end 120
            // returns it, since 120 is at least 100; end 80 moves on to the next position.
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2
                    && helper.getDecoratedEnd(child) > 0) {
                return child;
            } else {
                if (((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition()
                        == manager.getItemCount() - 1) {
                    return null;
                } else {
                    return manager.findViewByPosition(firstChild + 1);
                }
            }
        } else {
            // Managers that are not LinearLayoutManager fall back to findSnapView, which routes
            // back here only for start snapping.
            return findSnapView(manager);
        }
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 is the horizontal offset and index 1 the vertical; an axis that cannot scroll
        // gets 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = snapToCenter ? distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager)) : distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = snapToCenter ? distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager)) : distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Nullable
    public final View findCenterView(
            RecyclerView.LayoutManager manager, OrientationHelper helper) {
        int childCount = manager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        if (manager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        // Starts at the largest int so the first child always becomes the candidate.
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = manager.getChildAt(i);
            int childCenter =
                    helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);

            // Strict comparison keeps the earlier child on a tie in distance.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager manager) {
        if (manager.canScrollVertically()) {
            if (snapToCenter) return findCenterView(manager, getVerticalHelper(manager));
            return findStartView(manager, getVerticalHelper(manager));
        } else if (manager.canScrollHorizontally()) {
            if (snapToCenter) return findCenterView(manager, getHorizontalHelper(manager));
            return findStartView(manager, getHorizontalHelper(manager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(
            RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = null;
        if (layoutManager.canScrollVertically()) {
            if (snapToCenter) {
                currentView = findCenterView(layoutManager, getVerticalHelper(layoutManager));
            } else {
                currentView = findStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        } else if (layoutManager.canScrollHorizontally()) {
            if (snapToCenter) {
                currentView = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                currentView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // Zero velocity counts as backward, so the position is left unchanged.
        boolean forwardDirection = layoutManager.canScrollHorizontally()
                ? velocityX > 0 : velocityY > 0;

        // step back by spanCount when the layout runs in reverse
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            // A negative vector towards the last item means the layout runs in reverse, so forward
            // flings subtract spanCount and backward flings return the current position.
            PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                    .computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null && (vectorForEnd.x < 0 || vectorForEnd.y < 0)) {
                if (forwardDirection) {
                    currentPosition -= spanCount;
                }
                return currentPosition;
            }
        }
        // E.g. spanCount 3, current position 6 and a forward fling give 9; a backward fling stays
        // at 6. The result is not clamped, so it can exceed the item count.
        if (forwardDirection) currentPosition += spanCount;
        return currentPosition;
    }

    @NonNull
    public final OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        // Created from the first layout manager passed and reused for every later call, even if a
        // different manager is passed.
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    public final OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Created from the first layout manager passed and reused afterwards, like the horizontal
        // helper.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

}
