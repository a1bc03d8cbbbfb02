/*
 * Base for data-binding screens: onCreate turns on edge-to-edge drawing, inflates getLayoutId into
 * mDatabind, gets mViewModel for the ViewModel class given as the subclass's second type argument,
 * then calls initView. Because of that order, subclasses can use both fields in initView.
 * isResumed is true between onResume and onPause.
 */
package com.dordeno.vivashow.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.log.Logger
import com.privatra.vivashow.library.commonutils.ToastUtils
import java.lang.reflect.ParameterizedType

/**
 * 适用与databinding
 */
abstract class BaseBindingActivity<DB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    lateinit var mDatabind: DB

    lateinit var mViewModel: VM

    var isInitialized = false
        private set

    // Activity has a hidden isResumed() of its own; a JVM name of its own keeps the two apart.
    @get:JvmName("isActivityResumed")
    var isResumed = false
        private set

    fun onPrepare() {}


    /**
     * 显示短时长的Toast
     *
     * @param id 字符串资源id
     */
    fun toast(id: Int) {

        ToastUtils.showToastDuration(this, getString(id), Toast.LENGTH_SHORT)
    }

    /***
     * 显示短时长的Toast
     *
     * @param info 显示的字符串
     */
    fun toast(info: String?) {

        ToastUtils.showToastDuration(this, info, Toast.LENGTH_SHORT)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log("BaseActivity", "onCreate:${javaClass.simpleName}")

        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))

        // 初始化绑定
        initBinding()

        // Both lateinit fields are set before initView, which reads them; calling initView earlier
        // would throw on an uninitialized property.
        mViewModel = createViewModel()

        initView()
    }




    abstract fun initView()
    abstract fun getLayoutId(): Int

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        this.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        this.isResumed = true
    }

    fun createViewModel(): VM {

        // A ViewModelProvider keyed on this activity returns the same instance after a
        // configuration change, as long as the activity's ViewModelStore is kept.
        return ViewModelProvider(this)[getGenericTypeArg<Class<VM>>(this)]
    }

    /**
     * 取父类声明的第二个泛型参数(ViewModel类型)
     */
    fun < T> getGenericTypeArg(obj: Any): T {
        // This reads the runtime class's direct superclass, so the subclass must extend
        // BaseBindingActivity directly with concrete types. For example, class HomeActivity :
        // BaseBindingActivity<ActivityHomeBinding, HomeViewModel>() yields HomeViewModel's Class
        // at index 1. Going through another base class makes the cast throw or picks a different
        // argument.
        return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as T
    }

    fun initBinding() {

        mDatabind = DataBindingUtil.setContentView(this, getLayoutId())
        // With a lifecycle owner set, LiveData expressions in the layout observe and refresh while
        // the activity is started.
        mDatabind.lifecycleOwner = this
    }
}
