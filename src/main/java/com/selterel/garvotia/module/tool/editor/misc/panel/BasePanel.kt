/*
 * Inflates a layout supplied by a subclass into a container on the first show, then animates it in
 * and out while tracking a showing flag. The first show inflates the view, adds it to the
 * container, starts the show animation, looks up the panel_title view and then calls initView.
 * Later shows replay the show animation only when the view is gone or marked hidden. dismiss
 * starts the exit animation and clears the flag at once; the view is hidden at animation end only
 * if no show came in between.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.selterel.library.widget.component.view.PanelTitleView
import com.selterel.garvotia.module.tool.editor.R

abstract class BasePanel : EditorPanel {

    var rootView: View? = null

    protected lateinit var titleView: PanelTitleView

    private var showing = false;

    protected lateinit var context : Context

    protected abstract fun getLayoutId(): Int

    protected abstract fun onInit()

    protected abstract fun initView(view: View)

    override fun isShowing(): Boolean {
        return showing
    }

    override fun show(container: ViewGroup) {
        if (rootView == null) {
            context = container.context
            rootView = LayoutInflater.from(container.context).inflate(getLayoutId(), container, false)
            rootView?.let {
                container.addView(it)
                showView(it)
                // titleView is assigned before initView runs, so subclasses can use it there but
                // not before the first show.
                titleView = it.findViewById(R.id.panel_title)
                initView(it)
            }
        }
        // After a fresh inflate, showView has already set showing and the view is visible, so this
        // block is skipped and the animation does not start twice. A panel dismissed mid-animation
        // (showing false) is re-shown here.
        if (rootView != null && (rootView!!.visibility == View.GONE || !showing)) {
            rootView!!.visibility = View.VISIBLE
            showView(rootView!!)
        }
    }

    fun showView(view: View) {
        val show = AnimationUtils.loadAnimation(view.context, R.anim.panel_show_anim)
        view.startAnimation(show)
        showing = true
    }

    fun hideView(view: View) {
        val anim = AnimationUtils.loadAnimation(view.context, R.anim.panel_dismiss_anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            // Checks the flag rather than hiding unconditionally, so a show() during the exit
            // animation keeps the view visible.
            override fun onAnimationEnd(animation: Animation?) {
                if (!showing) {
                    view.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        view.startAnimation(anim)
        // Cleared when the exit animation starts, not when it ends, so isShowing reports false
        // while the panel is still animating out.
        showing = false
    }


    override fun dismiss() {
        if (rootView != null) {
            hideView(rootView!!)
        }

    }

}
