/*
 * Gives panels a shared show and hide cycle inside a host ViewGroup. The first show() inflates the
 * layout named by getLayoutId(), adds it to the parent, wires the optional title bar's dismiss and
 * clear buttons, and then calls onPanelCreated so subclasses can find their views. Later calls
 * reuse the same root view. The showing flag and the root's visibility together decide whether
 * show() replays the entry animation. dismiss() only plays the exit animation and leaves the view
 * attached for reuse.
 */
package com.selterel.library.gallery.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.LayoutRes;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.view.PanelTitleView;

public abstract class BasePanel implements BasePanel2 {
    /**
     * Notified only when the title bar's dismiss button is clicked, not by direct dismiss() calls.
     */
    public PanelCallback listener;
    public View rootView;

    /**
     * Taken from the parent on the first show() and null before that, so subclasses can rely on it
     * from onPanelCreated onward.
     */
    public Context context;
    public boolean showing = false;
    /**
     * Null when the layout has no panel_title view, so subclasses check it before use.
     */
    public PanelTitleView titleView;

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setListener(PanelCallback listener) {
        this.listener = listener;
    }

    public final void showWithAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.panel_show);
        v.startAnimation(animation);
        showing = true;
    }

    /**
     * showing turns false at once, but the view goes GONE only when the animation ends. A show()
     * in between clears that animation and shows the view again.
     */
    public final void hideWithAnimation(final View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.panel_dismiss);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
        showing = false;
    }

    @Override
    public void dismiss() {
        // There is nothing to hide before the first show() has inflated the view.
        if (rootView == null) {
            return;
        }
        hideWithAnimation(rootView);
    }

    @Override
    public void show(ViewGroup parent) {
        // The parent is used only here, and later calls keep the view in the parent it was first
        // added to.
        if (rootView == null) {
            context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(getLayoutId(), parent, false);
            parent.addView(rootView);
            showWithAnimation(rootView);

            titleView = rootView.findViewById(R.id.panel_title);
            if (titleView != null) {
                titleView.setOnDismissClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
                titleView.setOnClearClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClearClicked();
                    }
                });
            }
            // Runs after the title listeners are set, so subclasses can still adjust title
            // controls here.
            onPanelCreated(rootView);
        }
        // Right after the first inflation the view is visible and showing is already true, so the
        // animation is not played twice. After a dismiss(), showing is false and this branch
        // brings the view back.
        if (rootView.getVisibility() != View.VISIBLE || !showing) {
            rootView.clearAnimation();
            rootView.setVisibility(View.VISIBLE);
            showWithAnimation(rootView);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void onClearClicked() {
    }

    public void onPanelCreated(View rootView) {
    }
}
