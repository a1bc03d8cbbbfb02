/*
 * Hosts the user album page. initView pads the content layout by the system bar and display cutout
 * insets, asks the pay module service to prepare an ads dialog, then puts the album fragment into
 * the page container. Back key presses are consumed and handed to that same fragment, so the
 * activity's default back handling is bypassed.
 */
package com.dordeno.vivashow.personal

import android.view.KeyEvent
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privatra.library.magic.SystemBarsInsets
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.personal.databinding.ActivityPersonalBinding
import com.dordeno.vivashow.personal.page.album.FragmentUserAlbum
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.pay.IModulePayService

class PersonalActivity : BaseActivity<ActivityPersonalBinding>(ActivityPersonalBinding::inflate) {
    /**
     * Created with the activity and kept in a field so that onKeyDown reaches the same fragment
     * that initView adds.
     */
    val userAlbumFragment = FragmentUserAlbum()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            userAlbumFragment.onBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.contentLayout,
            OnApplyWindowInsetsListener { v, insets -> applyInsets(v, insets) },
        )
        // Skipped when the module manager returns no pay service.
        ModuleServiceMgr.getService(IModulePayService::class.java)?.preDialogByAds(this, null)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_page_container, userAlbumFragment)
            .commit()
    }

    companion object {
        @JvmStatic
        fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            return applyPaddingForInsets(view, insets)
        }

        private fun applyPaddingForInsets(
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Combines the system bar type chosen by SystemBarsInsets with the display cutout
            // type, so each side's padding is the larger of the two insets.
            val systemBarsInsets: Insets = insets.getInsets(
                SystemBarsInsets.getSystemBarsType(
                    view,
                    "v",
                    insets,
                    "insets"
                ) or WindowInsetsCompat.Type.displayCutout()
            )
            view.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            // Returns the insets unconsumed so that child views still receive them.
            return insets
        }
    }
}
