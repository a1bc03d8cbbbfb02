/*
 * Builds a short toast centered on screen, using a view inflated from a custom layout with the
 * message placed in its text view. Callers construct it and then call show.
 */
package com.dordeno.jallarix.ads.xyads.ads.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.dordeno.jallarix.ads.xyads.R

class AdToast(ctx: Context, msg: String) {

    val toast: Toast

    init {
        val toastView = LayoutInflater.from(ctx).inflate(R.layout.xy_ad_toast, null)

        val textView = toastView.findViewById<TextView>(R.id.tvContent)
        // An empty message leaves the layout's own text in place.
        if (msg.isNotEmpty()) textView.text = msg

        toast = Toast(ctx).apply {
            setGravity(Gravity.CENTER, 0, 0)
            view = toastView
            duration = Toast.LENGTH_SHORT
        }
    }

    fun show() {
        toast.show()
    }
}
