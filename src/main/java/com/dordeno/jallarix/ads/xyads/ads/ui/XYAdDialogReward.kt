/*
 * Shows a reward-ad prompt as a dialog fragment whose title includes the time value and which has
 * two buttons. onCreateDialog supplies a transparent dialog with no title bar, and onCreateView
 * inflates the content and wires the buttons. Continue only dismisses the dialog. Close runs the
 * caller's closeAdsClick callback and then dismisses.
 */
package com.dordeno.jallarix.ads.xyads.ads.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.dordeno.jallarix.ads.xyads.R

import java.util.Locale

class XYAdDialogReward(private val time: Int,
                       var closeAdsClick: View.OnClickListener) : DialogFragment() {

    // The system recreates a shown dialog (after a rotation or a process restore) through this
    // constructor, which has neither the time nor the close callback, so onCreate dismisses it.
    constructor() : this(0, View.OnClickListener { })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The state-loss variant does not throw if the fragment state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = Dialog(requireContext(), R.style.XYAdsDialogTheme)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        result.window?.setBackgroundDrawableResource(android.R.color.transparent)
        result.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.xy_ad_dialog_reward, container, false)

        view.findViewById<TextView>(R.id.dialog_reward_continue).let {
            it.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<TextView>(R.id.dialog_reward_close).let {
            it.setOnClickListener {
                // Only the close button reaches the caller, and it does so before the dialog goes
                // away.
                closeAdsClick.onClick(it)
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<TextView>(R.id.dialog_reward_title).let {
            // The English locale keeps the number in ASCII digits whatever the device locale. For
            // example, 30 is inserted as "30" into the tips string.
            it.text = getString(R.string.xyads_reward_dialog_tips, String.format(Locale.ENGLISH, "%d", time))
        }

        return view
    }
}
