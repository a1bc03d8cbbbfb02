/*
 * Shows a fullscreen unlock dialog for either the eraser pen or the photo enhancer, chosen by
 * isEraser. The constructor inflates the layout and routes all three buttons to onClick. onClick
 * forwards each tap to the optional listener and then dismisses the dialog. show fills in the
 * texts and fades the view in. dismiss fades the view out and closes the window only after a
 * delay.
 */
package app.unlock

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.privatra.library.magic.R

class UnlockDialog constructor(
    mContext: Context,
    val logParamType: String,
    val isEraser: Boolean,
    val listener: UnlockDialogListener?
) : Dialog(mContext, R.style.FullscreenDialog), View.OnClickListener {

    var rootView: View
    /**
     * Kept as the constructor's context so the delayed dismiss can check whether it is an Activity
     * that is not finishing.
     */
    val hostContext: Context = mContext

    var titleView: TextView
    var contentView: TextView
    var watchVideoView: TextView
    var cancelView: TextView
    var closeView: ImageView

    interface UnlockDialogListener {
        fun onWatchVideo()
        fun onCancel()
        fun onClose()
    }

    init {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.module_tool_dialog_unlock_hd, null, false)
        setContentView(rootView)

        titleView = rootView.findViewById(R.id.tv_title)
        contentView = rootView.findViewById(R.id.tv_content)
        watchVideoView = rootView.findViewById(R.id.tv_watch_video)
        cancelView = rootView.findViewById(R.id.tv_cancel)
        closeView = rootView.findViewById(R.id.iv_close)

        // All three buttons share this dialog as their click listener; onClick tells them apart by
        // view identity.
        watchVideoView.setOnClickListener(this)
        cancelView.setOnClickListener(this)
        closeView.setOnClickListener(this)
    }

    override fun dismiss() {
        val fadeOut =
            AnimationUtils.loadAnimation(this.context, android.R.anim.fade_out)
        rootView.startAnimation(fadeOut)
        // Dismiss once the fade-out has played, if the host activity is still alive
        rootView.postDelayed({
            // The isShowing check stops a second dismiss within the 400 ms delay from closing the
            // window twice.
            if (hostContext is Activity && !hostContext.isFinishing && isShowing) {
                super.dismiss()
            }
        }, 400)
    }


    override fun onClick(v: View?) {
        // A click from any other view is ignored, and the dialog stays open.
        if (v == watchVideoView) {
            listener?.let {
                it.onWatchVideo()
            }
            dismiss()
        } else if (v == cancelView) {
            listener?.let {
                it.onCancel()
            }
            dismiss()
        } else if (v == closeView) {
            listener?.let {
                it.onClose()
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Texts are resolved through hostContext on every show. The cancel button always gets the
        // same string, whatever isEraser is.
        titleView.text = (if (isEraser) hostContext.getString(R.string.str_unlock_eraser_pen) else hostContext.getString(R.string.str_unlock_photo_enhancer))
        contentView.text = (if (isEraser) hostContext.getString(R.string.str_unlock_eraser_pen_content) else hostContext.getString(
            R.string.str_unlock_photo_enhancer_content
        ))
        cancelView.setText(hostContext.getString(R.string.str_get_pro_2))

        val fadeIn =
            AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in)
        rootView.startAnimation(fadeIn)
    }
}
