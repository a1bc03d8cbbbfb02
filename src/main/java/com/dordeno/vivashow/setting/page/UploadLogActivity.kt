/*
 * Connects a LogUploadPanel view and a LogUploadPresenter both ways in initView. The panel's
 * Presenter callbacks forward upload and date taps to shareLogFile and showDatePicker. The
 * presenter's Callback writes each changed date back into the panel as formatted text. The panel
 * is built and given the date from LogDate.create() before the presenter exists, and both sides
 * receive this activity as their FragmentActivity.
 */
package com.dordeno.vivashow.setting.page

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.privatra.library.magic.SystemBarsInsets
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.setting.databinding.ActivityUploadLogBinding
import logcontract.UploadLogContract
import logmodel.LogDate
import app.logupload.LogUploadPresenter
import logupload.LogUploadPanel
import logview.UploadLogView

class UploadLogActivity :
    BaseActivity<ActivityUploadLogBinding>(ActivityUploadLogBinding::inflate) {

    /**
     * Typed by interface, but every use casts to LogUploadPanel or LogUploadPresenter, so any
     * other implementation would fail with ClassCastException.
     */
    private var logView: UploadLogView? = null
    private var logPresenter: UploadLogContract? = null

    companion object {
        @JvmStatic
        fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val displayCutOut = WindowInsetsCompat.Type.displayCutout()
            val limitInsets = SystemBarsInsets.getSystemBarsType(v, "v", insets, "insets")
            val combinedInsets = displayCutOut or limitInsets
            val systemInsets = insets.getInsets(combinedInsets)
            v.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom
            )
            return insets
        }
    }

    override fun initView() {
        // Pad the root view by the system bars and the display cutout
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, UploadLogInsetsListener())
        // Asks for dark status bar icons.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            true
        logView = LogUploadPanel(binding.rootLayout)
        (logView as LogUploadPanel).setUploadDate(LogDate.create().format())
        logPresenter = LogUploadPresenter(0)
        (logView as LogUploadPanel).setPresenter(object : UploadLogView.Presenter {

            override fun uploadLog() {
                (logPresenter as LogUploadPresenter).shareLogFile()
            }

            override fun selectDate() {
                (logPresenter as LogUploadPresenter).showDatePicker()
            }

            override fun getActivity(): FragmentActivity {
                return this@UploadLogActivity
            }
        })
        (logPresenter as LogUploadPresenter).setView(object : UploadLogContract.Callback {

            override fun onDateChanged(model: LogDate) {
                (logView as LogUploadPanel).setUploadDate(model.format())
            }

            override fun getActivity(): FragmentActivity {
                return this@UploadLogActivity
            }
        })
    }

}
