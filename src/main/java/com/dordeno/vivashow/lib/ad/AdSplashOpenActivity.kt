package com.dordeno.vivashow.lib.ad

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Full-screen host that shows the TopOn splash ad.
 */
class AdSplashOpenActivity : AppCompatActivity() {

    var adContainer: FrameLayout? = null

    /**
     * The EventBus register call here is paired with unregister in onDestroy, so both run
     * exactly once per instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        setContentView(R.layout.mast_ad_topon_empty_layout)
        adContainer = findViewById(R.id.fl_root)
        val closeBtn: ImageView = findViewById(R.id.img_close)
        closeBtn.setOnClickListener { onCloseClick(it) }
        val splashAdHolder = SplashAdHolder.splashAd
        // finish() does not end onCreate, so the safe call below is what skips show() when no ad
        // is held.
        if (splashAdHolder == null) {
            finish()
        }

        splashAdHolder?.show(this, adContainer)
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Back and Home are consumed, so keys cannot dismiss the ad. Only the close button or an
     * AdPlaceholder event ends this screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> {
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    // Closes the screen once the splash ad reports it is done.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToponevent(event: AdPlaceholder) {
        // Ad views are detached before finishing, so the container no longer holds them.
        adContainer?.removeAllViews()
        finish()
    }
}
