/*
 * Hosts the template editor fragment in this activity and passes activity-level events on to it.
 * onCreate reuses the fragment that the FragmentManager restored under its tag, or builds a new
 * one from a copy of the launch intent's extras and puts it in the container. The editorFragment
 * field then serves onActivityResult and onBackPressed, so both expect onCreate to have run first.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privatra.library.magic.SystemBarsInsets
import com.pririvex.engine.PerfBenchmark
import com.dordeno.vivashow.base.BaseActivity
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.databinding.ActivityVvcBinding

class VVCEditorActivity : BaseActivity<ActivityVvcBinding>(ActivityVvcBinding::inflate) {
    private var editorFragment: TemplateVVCEditorFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PerfBenchmark.startBenchmark("ve_enter")
        // The lookup uses the same tag as the replace below, so it finds the instance recreated
        // after a configuration change and avoids stacking a second fragment.
        editorFragment = supportFragmentManager.findFragmentByTag("TemplateVVCEditorFragment") as? TemplateVVCEditorFragment
        if (savedInstanceState == null || editorFragment == null) {
            val bundle = Bundle()
            // The fragment gets the launch parameters as its arguments bundle, which survives
            // recreation.
            bundle.putAll(intent.extras)
            editorFragment = TemplateVVCEditorFragment().apply {
                arguments = bundle
            }
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment, editorFragment!!, "TemplateVVCEditorFragment")
                commit()
            }
        }
        // Pad the fragment container so its content stays clear of system bars and cutouts
        ViewCompat.setOnApplyWindowInsetsListener(binding.fragment, VvcEditorInsetsListener())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result reaches the fragment before super, and !! throws if no fragment was set up.
        editorFragment!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so whether the activity closes is left to the
        // fragment.
        editorFragment!!.onBackPressed()
    }

    override fun initView() {

    }

    companion object {
        /** Insets are applied as padding, so child views still receive them unconsumed. */
        @JvmStatic
        fun applyInsets(v: View, insets: WindowInsetsCompat) {
            // The system bar type mask is OR-ed with the cutout mask, and getInsets returns the
            // larger value per side; a 24px status bar beside an 80px top cutout gives top padding
            // 80.
            val bars = insets.getInsets(
                SystemBarsInsets.getSystemBarsType(v, "v", insets, "insets") or WindowInsetsCompat.Type.displayCutout()
            )
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        }
    }
}
