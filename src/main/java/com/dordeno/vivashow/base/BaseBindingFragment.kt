/*
 * Base for data-binding fragments: onCreateView inflates layoutResId into mDatabind and posts
 * afterInject plus page tagging to the root view. onResume stamps startTime and onPause reports
 * the time on screen, under the name from returnPageName, to the user behaviour service, so the
 * two calls pair up. mActivity tracks the host from onAttach to onDestroy and serves the color
 * helper.
 */
package com.dordeno.vivashow.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.log.Logger
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.service.IAppPageRecorderService
import appcontext.AppContextHolder

/**
 * Databinding
 */
abstract class BaseBindingFragment<DB : ViewDataBinding> : Fragment() {

    companion object {
        const val BASE_FRAGMENT_NAME = "BASE_FRAGMENT_NAME"
        private const val TAG = "BaseFragment"
    }

    /**
     * Set in onAttach and cleared in onDestroy; it is null outside that span, which
     * getColorCompact checks.
     */
    var mActivity: Activity? = null
    var startTime = 0L
    var fragmentName: String? = ""
    lateinit var mDatabind: DB

    abstract val layoutResId: Int

    abstract fun afterInject()

    /**
     * 返回页面名称，返回null时不上报页面停留时长
     */
    abstract fun returnPageName(): String?

    fun callActivityBack() {
        requireActivity().onBackPressed()
    }

    @ColorInt
    fun getColorCompact(@ColorRes colorRes: Int): Int {
        // When detached, the application context's resources are used instead, so a color can
        // still be read after the host is gone.
        return if (!isDetached && mActivity != null) {
            mActivity!!.resources.getColor(colorRes, null)
        } else {
            AppContextHolder.getContext().resources.getColor(colorRes)
        }
    }

    /**
     * 是否需要自动记录页面标记
     *
     * @return true:在[.onResume]方法中,自动触发记录页面标记
     * false: 不需要记录,如果需要,请使用[.recordPageTag]方法
     */
    fun needAutoRecordPageTag(): Boolean {
        return true
    }

    /**
     * 页面标记
     *
     * @return 页面标记内容
     */
    val pageTag: String?
        get() = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // After recreation the name comes from the saved bundle, empty if the key is absent; on a
        // first start it is the fragment's toString. onPause replaces it with returnPageName.
        fragmentName = savedInstanceState?.getString(BASE_FRAGMENT_NAME, "") ?: this.toString()
        Logger.log(TAG, "fragmentName:$fragmentName")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        try {

            mDatabind = DataBindingUtil.inflate(inflater, layoutResId, container, false)
            // Posted, so afterInject runs after onCreateView has returned the root rather than
            // while the view is being built.
            mDatabind.root.post(Runnable {
                this.afterInject()

                if (needAutoRecordPageTag()) {
                    recordPageTag()
                }
            })
        } catch (e: Throwable) {
            Logger.log(TAG, "onCreateView error:" + Log.getStackTraceString(e))
            // Any failure while inflating finishes the host activity and returns no view.
            if (activity != null) {
                requireActivity().finish()
            }
            return null
        }

        return mDatabind.root
    }



    override fun onDestroy() {
        super.onDestroy()
        mActivity = null
        Logger.log(TAG, "onDestroy")
    }

    fun onBack(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()


        // Duration counts from the startTime set in onResume: resumed at 10000 ms and paused at
        // 13500 ms reports 3500.
        val endTime = System.currentTimeMillis()
        fragmentName = returnPageName()
        if (fragmentName != null) {
            Logger.log(TAG, "fragmentName:$fragmentName")
            Logger.log(TAG, "onPause:$endTime")
            Logger.log(TAG, "duration:" + (endTime - startTime))
            val xyUserBehaviorService = UserBehaviorServiceHolder.getUserBehaviorService()
            if (xyUserBehaviorService != null) {
                xyUserBehaviorService.onAliSendPageDate(activity, fragmentName!!, endTime - startTime)
            }
        }
    }

    override fun onResume() {
        super.onResume()


        if (needAutoRecordPageTag()) {
            recordPageTag()
        }
        startTime = System.currentTimeMillis()
        Logger.log(TAG, "onResume:$startTime")
    }

    /**
     * 记录页面打标
     */
    fun recordPageTag() {
        // Records only when the tag is non-empty and an IAppPageRecorderService is registered; the
        // service is looked up again for the call.
        if (!TextUtils.isEmpty(pageTag) && ModuleServiceMgr.getService(IAppPageRecorderService::class.java) != null) {
            ModuleServiceMgr.getService(IAppPageRecorderService::class.java).recordCurrentPage(pageTag)
        }
    }

    /***
     * 显示短时长的Toast
     *
     * @param info 显示的字符串
     */
    fun toast(info: String?) {

        ToastUtils.showToastDuration(activity, info, Toast.LENGTH_SHORT)
    }

    fun toast(id: Int) {

        // Skips the toast once the host is gone or finishing, and shows it through the application
        // context.
        if (activity != null && !requireActivity().isFinishing) {
            ToastUtils.showToastDuration(AppContextHolder.getContext(), getString(id), Toast.LENGTH_SHORT)
        }
    }
}
