/*
 * Shows a chosen photo, detects the faces in it and returns the faces picked by the user to the
 * caller. `start` opens the screen with the image path and a selection count. `initView` creates
 * the face detector before `init` loads the image and calls `fitInImage`. `fitInImage` reads the
 * image size off the main thread, resizes `findFaceRect` to the image's aspect ratio, and after
 * the next layout runs `parseFaceInfo`, which detects faces and passes them to the view.
 * `faceUtils` and `faceDestroyed` are shared between that detection and `onDestroy`, and both
 * touch them only while holding the `faceUtils` lock.
 */
package com.selterel.library.gallery.findface

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint
import com.selterel.library.gallery.databinding.VidFindFaceActivityBinding
import appcontext.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media3.MediaEnv
import app.crash.PathConfig
import jallarix.engine.base.QFaceDTUtils
import java.util.HashMap

class VidFindFaceActivity :
    BaseActivity<VidFindFaceActivityBinding>(VidFindFaceActivityBinding::inflate) {

    companion object {

        const val IMAGE_PATH_EXTRA = "face_image_path"

        const val CENTER_POINT_LIST_EXTRA = "face_center_point_list"

        const val SELECT_COUNT_EXTRA = "face_select_count"

        @JvmStatic
        fun start(activity: Activity, imagePath: String, selectCount: Int) {
            Intent(activity, VidFindFaceActivity::class.java).apply {
                this.putExtra(IMAGE_PATH_EXTRA, imagePath)
                this.putExtra(SELECT_COUNT_EXTRA, selectCount)
                // Request code 2 is fixed here, so the caller's result handler has to match it.
                activity.startActivityForResult(this, 2)
            }
        }
    }

    /**
     * Created in `initView` and freed in `onDestroy`; `faceDestroyed` stops detection from running
     * on a freed detector.
     */
    private val faceUtils = QFaceDTUtils()

    // Guarded by faceUtils; set once the detector has been freed.
    private var faceDestroyed = false

    private val selectCount by lazy {
        // Falls back to 1 when the caller gave no count.
        this.intent.getIntExtra(SELECT_COUNT_EXTRA, 1)
    }

    private val imagePath by lazy {
        // An empty path makes `parseFaceInfo` skip detection entirely.
        this.intent.getStringExtra(IMAGE_PATH_EXTRA) ?: ""
    }


    override fun initView() {
        // `Create` has to run before any `DetectFaceByImage`, which is why it comes before `init`,
        // the step that leads to detection.
        faceUtils.Create(
            MediaEnv.getInstance().config.engine,
            AppContextHolder.getContext(),
            PathConfig.getFaceModelPath()
        )

        // Pads the container so its content clears the navigation bar and the display cutout.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
            onApplyWindowInsets(v, insets)
        }
        init()
    }

    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        applyInsetsPadding(v, insets)
        return insets
    }

    private fun applyInsetsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Asks for both inset types at once, so each side's padding covers whichever of the two is
        // larger there.
        val type =
            WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout()
        val navBarSize = insets.getInsets(type)
        v.setPadding(navBarSize.left, navBarSize.top, navBarSize.right, navBarSize.bottom)
        return insets
    }


    private fun init() {
        Glide.with(this).load(imagePath).into(binding.faceImage)
        binding.findFaceRect.setSelectFaceCount(selectCount)

        binding.backImage.setOnClickListener {
            onImageViewClick(it)
        }

        binding.continueButton.setOnClickListener {
            onContinueClick(it)
        }
        fitInImage()
    }

    private fun onContinueClick(button: View) {
        finishWithResult(true)
    }

    private fun onImageViewClick(imageView: View) {
        finishWithResult()
    }

    private fun finishWithResult(saveResult: Boolean = false) {
        // Only Continue requires a selected face; back and the back button skip this check.
        if (saveResult && binding.findFaceRect.selectFacePointList.isEmpty()) {
            ToastUtils.showToastDuration(
                this,
                "Please select at least 1 face to continue",
                0
            )
            return
        }


        // Logs whether the user tapped in the face view and how many faces are selected.
        val map = HashMap<String, String>()
        map["click"] = if (binding.findFaceRect.userClickOperator) "yes" else "no"
        map["result"] = "${binding.findFaceRect.selectFacePointList.size}"
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            this,
            "Template_Album_Face_Click",
            map
        )

        val intent = Intent()

        var selectResultList: Array<ImageFacePoint>? =
            binding.findFaceRect.faceResultList.toTypedArray()

        // An empty list becomes null, so the extra is left out and the caller finds no
        // `CENTER_POINT_LIST_EXTRA` at all.
        if (selectResultList?.isEmpty() == true) {
            selectResultList = null
        }
        selectResultList?.let {
            // Each point is stamped with the source path so the caller knows which image it came
            // from.
            it.forEachIndexed { index, imageFacePoint ->
                imageFacePoint.imagePath = this.imagePath
            }
            intent.putExtra(CENTER_POINT_LIST_EXTRA, it)
        }

        // RESULT_OK is returned on every exit that reaches here, including back.
        this.setResult(RESULT_OK, intent)
        this.finish()
    }

    private fun fitInImage() {

        // These are written inside the IO block and read only after `withContext` returns, so the
        // reads run after the writes within this coroutine.
        var imageWidth = 0
        var imageHeight = 0
        lifecycleScope.launch{
            withContext(Dispatchers.IO) {
                val options = BitmapFactory.Options().apply {
                    // Decodes only the header, filling `outWidth`/`outHeight` without allocating
                    // pixels.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(imagePath, options)
                imageWidth = options.outWidth
                imageHeight = options.outHeight

                //读取图片的旋转方向
                val exifInterface = ExifInterface(this@VidFindFaceActivity.imagePath)
                val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )

                //判断图片的旋转角度, 是否需要转换宽、高
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                    || orientation == ExifInterface.ORIENTATION_ROTATE_270
                ) {
                    // For rotations of 90 or 270 degrees the shown size is the stored size
                    // swapped, e.g. 4000x3000 stored becomes 3000x4000 shown.
                    imageWidth = options.outHeight
                    imageHeight = options.outWidth
                }
            }

            // Posting waits until the view has been measured, so its width and height are not
            // zero.
            binding.findFaceRect.post {
                val width = binding.findFaceRect.width
                val height = binding.findFaceRect.height
                val layoutParams = binding.findFaceRect.layoutParams as FrameLayout.LayoutParams

                //按图片的宽高比缩放选框区域
                if (width * imageHeight / imageWidth >= height) {
                    layoutParams.width = imageWidth * height / imageHeight
                    layoutParams.height = height
                } else {
                    layoutParams.width = width
                    layoutParams.height = width * imageHeight / imageWidth
                }
                binding.findFaceRect.layoutParams = layoutParams

                // Detection waits for the layout that applies the new size, so the view has its
                // final size before faces are given to it.
                binding.findFaceRect.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself so detection runs once, not on every later layout.
                        v!!.removeOnLayoutChangeListener(this)
                        lifecycleScope.launch{
                            parseFaceInfo(imageWidth, imageHeight)
                        }
                    }
                })
            }
        }
    }
    
    private suspend fun parseFaceInfo(
        imageWidth: Int,
        imageHeight: Int
    ) {
        //检测图片中的人脸信息
        if (!TextUtils.isEmpty(this.imagePath)) {
            // Detection runs on IO under the `faceUtils` lock. If `onDestroy` already freed the
            // detector, the result stays an empty, newly made object.
            val result = withContext(Dispatchers.IO) {
                QFaceDTUtils.QFaceDTResult().apply {
                    synchronized(faceUtils) {
                        if (!faceDestroyed) {
                            faceUtils.DetectFaceByImage(this@VidFindFaceActivity.imagePath, this)
                        }
                    }
                }
            }
                // Back on the main thread, passes the faces with the orientation-corrected image
                // size.
                binding.findFaceRect.setFaceDetectResult(
                    result,
                    imageWidth,
                    imageHeight
                )
                // Preselects the face at index 0.
                binding.findFaceRect.selectFace(0)
            }
        }

    /**
     * Back returns RESULT_OK, with the face list only if there is one.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onDestroy() {
        // Uses the same lock as detection and sets the flag first, so no detection can start on
        // the freed detector.
        synchronized(faceUtils) {
            faceDestroyed = true
            faceUtils.Destroy()
        }
        super.onDestroy()
    }
}
