/*
 * Hosts one of three template editor fragments, chosen from the launch extras, and routes the
 * activity's back key, dialogs, activity results and teardown to whichever fragment was created.
 * afterInject builds the fragment and schedules a delayed ad check. The back key goes to the
 * fragment, which can call back into showExitDialog or showExportQuitDialog. Confirming the exit
 * dialog sets exitConfirmed, and onDestroy reads that flag to decide whether to release the
 * current project. Window insets are turned into padding by the companion helpers.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import callback.StateListener
import com.dordeno.vivashow.ad.EditorBackAdPresenter
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.dialog.VidAlertDialog
import com.dordeno.vivashow.dialog.VidDialog
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.EditorType
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.databinding.ActivityEditorPreviewBinding
import com.selterel.garvotia.module.tool.editor.misc.manager.ExportQuitDialogHelper
import com.selterel.garvotia.module.tool.editor.misc.manager.PlaybackCallback
import app.bgm.ProjectManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditorActivity : BaseActivity<ActivityEditorPreviewBinding>(ActivityEditorPreviewBinding::inflate), StateListener {

    /**
     * Each afterInject call assigns only one of these three fragment fields. The if/else chains
     * elsewhere therefore reach the single live fragment, checking the Mast one first.
     */
    private var templateEditorFragment: TemplateEditorFragment? = null
    private var templateMastEditorFragment: TemplateMastEditorFragment? = null
    private var templateBeatsEditorFragment: TemplateBeatsEditorFragment? = null
    /**
     * Read from the ARG_TEMPLATE extra and may be null. It is passed unchanged to
     * ExportQuitDialogHelper for both dialog creation and click reporting.
     */
    private var template: VidTemplate? = null
    private var backDialog: VidDialog? = null
    /**
     * Set only by the exit dialog's confirm button. The export quit path finishes without setting
     * it, so that path skips project release in onDestroy.
     */
    private var exitConfirmed = false


    override fun afterInject() {
        // 处理 WindowInsets
        ViewCompat.setOnApplyWindowInsetsListener(binding.fragment, EditorInsetsListener())

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // The !! makes missing extras a crash here. A type matching none of the three branches
        // commits an empty transaction and leaves every fragment field null.
        val type = intent.extras!!.getSerializable(EditorType::class.java.name) as EditorType?
        template =
            intent.extras?.getParcelable("ARG_TEMPLATE")
        // The comparison uses identity (===), so it only matches when getEditorType returns the
        // same instance as the one deserialized from the extras.
        if (type === EditorType.getEditorType(7)) {
            templateEditorFragment = TemplateEditorFragment()
            // The fragment receives the activity's full extras bundle, including ARG_TEMPLATE and
            // the EditorType entry.
            templateEditorFragment?.setArguments(getIntent().getExtras())
            transaction.replace(R.id.fragment, templateEditorFragment!!, "")
        } else if (type === EditorType.getEditorType(8)) {
            templateMastEditorFragment = TemplateMastEditorFragment()
            templateMastEditorFragment?.setArguments(getIntent().getExtras())
            transaction.replace(R.id.fragment, templateMastEditorFragment!!)
        } else if (type === EditorType.getEditorType(9)) {
            templateBeatsEditorFragment = TemplateBeatsEditorFragment()
            templateBeatsEditorFragment?.setArguments(getIntent().getExtras())
            transaction.replace(R.id.fragment, templateBeatsEditorFragment!!)
        }
        transaction.commit()

        // Runs in lifecycleScope, so the coroutine is cancelled if the activity is destroyed
        // within the 2000 ms delay, and no ad attempt is made.
        lifecycleScope.launch {
            delay(2000)
            EditorBackAdPresenter.tryShowOnEnter(this@EditorActivity)
        }
    }

    /**
     * Each call builds a new dialog and overwrites backDialog with it.
     */
    override fun showExitDialog() {
        backDialog = VidAlertDialog.Builder()
            .setCancelable(true)
            .setHasTitle(true)
            .setTitle(getString(R.string.str_tools_edit))
            .setMessage(getString(R.string.str_tools_back_remove_video))
            .setHasLeftButton(true)
            .setRightButton(
                getString(R.string.str_tools_back_remove_cancel),
            ) { v: VidDialog? ->
                v!!.dismiss()
                // On cancel, the fragment is told via onBackCancel. The dismiss listener below
                // also calls onBackCancel when the dialog closes.
                if (templateMastEditorFragment != null) {
                    templateMastEditorFragment!!.onBackCancel()
                } else if (templateEditorFragment != null) {
                    templateEditorFragment!!.onBackCancel()
                } else if (templateBeatsEditorFragment != null) {
                    templateBeatsEditorFragment!!.onBackCancel()
                }
            }
            .setLeftButton(
                getString(R.string.str_tools_back_remove_enter),
            ) { v2: VidDialog? ->
                if (templateMastEditorFragment != null) {
                    templateMastEditorFragment!!.onBackConfirm()
                } else if (templateEditorFragment != null) {
                    templateEditorFragment!!.onBackConfirm()
                } else if (templateBeatsEditorFragment != null) {
                    templateBeatsEditorFragment!!.onBackConfirm()
                }
                // Recorded after the fragment confirms, so onDestroy will release the project.
                // Leaving the screen is then delegated to EditorBackAdPresenter.handleBack.
                exitConfirmed = true
                EditorBackAdPresenter.handleBack(this@EditorActivity)
            }.build()
        // Fires on any dismissal of the dialog, for example through setCancelable(true), and tells
        // the live fragment that back was cancelled.
        backDialog?.setOnDissmissListener {
            if (templateMastEditorFragment != null) {
                templateMastEditorFragment!!.onBackCancel()
            } else if (templateEditorFragment != null) {
                templateEditorFragment!!.onBackCancel()
            } else if (templateBeatsEditorFragment != null) {
                templateBeatsEditorFragment!!.onBackCancel()
            }
        }
        backDialog?.show(getSupportFragmentManager())
    }

    override fun showExportQuitDialog() {
        var helper = ExportQuitDialogHelper
        // Accepting keeps the user in the editor. Rejecting confirms the back on the live fragment
        // and then finishes the activity.
        var dialog = helper.createQuitDialog(this, object : PlaybackCallback {
            override fun onAccept() {
                // Staying in the editor needs no action.
            }

            override fun onReject() {
                if (templateMastEditorFragment != null) {
                    templateMastEditorFragment!!.onBackConfirm()
                } else if (templateEditorFragment != null) {
                    templateEditorFragment!!.onBackConfirm()
                } else if (templateBeatsEditorFragment != null) {
                    templateBeatsEditorFragment!!.onBackConfirm()
                }
                finish()
            }
        }, template)
        // The click is reported before the dialog is shown, whatever the user then chooses.
        helper.reportQuitClick(this, template)
        dialog.show(getSupportFragmentManager())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to every non-null fragment. In practice that is only the one
        // created in afterInject.
        if(templateEditorFragment!=null){
            templateEditorFragment!!.onActivityResult(requestCode,resultCode,data)
        }
        if(templateMastEditorFragment!=null){
            templateMastEditorFragment!!.onActivityResult(requestCode,resultCode,data)
        }
        if(templateBeatsEditorFragment!=null){
            templateBeatsEditorFragment!!.onActivityResult(requestCode,resultCode,data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The current project is released only after a confirmed exit. Otherwise it stays with
        // ProjectManager. The pending-back state is reset on every destroy.
        if (exitConfirmed) {
            ProjectManager.getInstance().let { it.releaseProject(it.currentProject) }
        }
        EditorBackAdPresenter.resetPendingBack()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is always consumed, even when no fragment exists, so the fragment's
        // onBackClick decides what back does. All other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (templateEditorFragment != null) {
                templateEditorFragment!!.onBackClick()
            }
            if (templateMastEditorFragment != null) {
                templateMastEditorFragment!!.onBackClick()
            }
            if (templateBeatsEditorFragment != null) {
                templateBeatsEditorFragment!!.onBackClick()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Static so that Java code can call it without the Companion reference.
         */
        @JvmStatic
        fun handleWindowInsets(
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            return applySystemBarsPadding(view, insets)
        }

        private fun applySystemBarsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Requests the union of system bars and display cutout per side. For example, a 63 px
            // status bar with an 80 px top cutout gives a top inset of 80.
            val systemBarInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
            // Replaces any existing padding on the view with the inset values.
            v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            // Returns the insets unconsumed, so child views still receive them.
            return insets
        }
    }
}
