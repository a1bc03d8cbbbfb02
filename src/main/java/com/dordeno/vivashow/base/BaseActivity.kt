package com.dordeno.vivashow.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.log.Logger
import com.privatra.vivashow.library.commonutils.ToastUtils

/**
 * Pass the binding's generated inflate function, for example a reference to its
 * inflate(LayoutInflater) method.
 */
abstract class BaseActivity<VB : ViewBinding>(val bindingInflater: (LayoutInflater) -> VB) :
    AppCompatActivity() {
    lateinit var binding: VB

    @JvmField
    var contentView: View? = null

    /**
     * True only between onResume and onPause.
     */
    var isLoaded: Boolean = false
    // Activity has a hidden isResumed() of its own; a JVM name of its own keeps the two apart.
    @get:JvmName("isActivityResumed")
    var isResumed: Boolean = false
        private set

    public fun toast(message: String?) {
        ToastUtils.showToastDuration(this, message, Toast.LENGTH_SHORT)
    }

    fun toast(resourceId: Int) {
        ToastUtils.showToastDuration(this, getString(resourceId), Toast.LENGTH_SHORT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        Logger.log("BaseActivity", "onCreate:${javaClass.simpleName}")

        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))

        // Runs before binding is assigned, so touching binding here throws
        // UninitializedPropertyAccessException.
        onPrepare()
        // 初始化绑定
        binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
        // This is the framework content frame that holds binding.root, not binding.root itself.
        contentView = findViewById(android.R.id.content)
        initView()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Reset so the view tree is no longer referenced after destroy.
        this.contentView = null
    }

    override fun onPause() {
        super.onPause()
        this.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        this.isResumed = true
    }

    /**
     * 初始化布局view,可通过binding.<控件id>来获取控件对象
     * 这里省略了findViewById() 方法
     * Screens override either this or afterInject; by default it runs afterInject.
     */
    open fun initView() {
        afterInject()
    }

    /**
     * Screen setup after the binding is set as content view.
     */
    open fun afterInject() {}

    /**
     * 在创建绑定之前调用，子类可重写
     */
    open fun onPrepare() {}

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
