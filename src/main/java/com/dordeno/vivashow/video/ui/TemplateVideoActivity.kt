/*
 * Hosts a single TemplateVideoFragment in the fl_container view. If the fragment manager already
 * holds one, it is reused. Otherwise a new one is built from the intent extras and committed at
 * once. Between onCreate and onDestroy the activity is registered on the global event bus, so a
 * ClosePersonalPageEvent finishes it. Back presses go to the fragment's onBack instead of the
 * default handling. The root container is padded by the system bar and display cutout insets, and
 * the screen is kept on.
 */
package com.dordeno.vivashow.video.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus_editor.ClosePersonalPageEvent
import com.dordeno.vivashow.video.R
import com.dordeno.vivashow.video.databinding.ModuleVideoTemplateVideoActivityBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateVideoActivity : BaseActivity<ModuleVideoTemplateVideoActivityBinding>(ModuleVideoTemplateVideoActivityBinding::inflate) {

  private var fragment: TemplateVideoFragment? = null

  companion object {
    @JvmStatic
    fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
      return applyPadding(v, insets)
    }

    private fun applyPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
      // Joins system bar and cutout insets so content clears both; a top status bar of 80 px and a
      // top cutout of 90 px give a top padding of 90.
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars().or(WindowInsetsCompat.Type.displayCutout()))
      v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
      // Returning the insets unchanged leaves them available to child views as well.
      return insets
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Paired with the unregister in onDestroy so the bus holds this activity only while it exists.
    EventBusModules.getGlobalBus().register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBusModules.getGlobalBus().unregister(this)
  }

  /**
   * Intercepts [KeyEvent.KEYCODE_BACK] and forwards it to fragment for handling.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // Back is always consumed here, so whether the screen closes on back is decided only by the
    // fragment's onBack.
    return if (keyCode == KeyEvent.KEYCODE_BACK) {
      fragment!!.onBack()
      true
    } else {
      super.onKeyDown(keyCode, event)
    }
  }

  /**
   * Delivered on the main thread, so finish() is called from the UI thread whatever thread posted
   * the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onPageClose(event: ClosePersonalPageEvent?) {
    finish()
  }

  override fun initView() {
    // The window resizes for the keyboard, and the keyboard starts hidden.
    window.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
          WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
    )
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    ViewCompat.setOnApplyWindowInsetsListener(binding.containerLayout, ::applyWindowInsets)
    // After recreation the fragment manager restores the fragment itself; reusing it avoids adding
    // a second copy over the first.
    fragment = supportFragmentManager.findFragmentById(R.id.fl_container) as? TemplateVideoFragment
    if (fragment != null) return
    fragment = TemplateVideoFragment.newInstance(intent.extras)
    // Add our fragment. Commit immediately.
    supportFragmentManager
      .beginTransaction()
      .apply { fragment?.let { add(R.id.fl_container, it) } } //to silently handle null
      .commitNowAllowingStateLoss()
  }
}
