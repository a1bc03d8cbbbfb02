package com.dordeno.vivashow.setting.page

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.config3.DeviceIdUtils
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.setting.databinding.VivashowSettingAboutUsLayoutBinding
import com.privatra.library.magic.SystemBarsInsets
import com.selterel.garvotia.module.service.update.IUpdateService

/**
 * About Us: app version, device id, and an update row whose mark shows when the update service
 * reports a newer version; tapping the row opens the store page.
 */
class AboutUsActivity :
    BaseActivity<VivashowSettingAboutUsLayoutBinding>(VivashowSettingAboutUsLayoutBinding::inflate) {

    companion object {
        /** Pads the view by the system bars and the display cutout; the insets are not consumed. */
        @JvmStatic
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat) {
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.displayCutout() or
                        SystemBarsInsets.getSystemBarsType(v, "v", insets, "insets")
            )
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        }
    }

    override fun afterInject() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, AboutUsInsetsListener())
        binding.titleImage.setOnClickListener { finish() }
        binding.versionText.text = "V" + packageManager.getPackageInfo(packageName, 0).versionName
        binding.deviceIdText.text = DeviceIdUtils.getDeviceId(this)
        binding.updateImage.visibility = View.GONE
        binding.updateLayout.setOnClickListener { SettingActivity.openMarket(this) }
        ModuleServiceMgr.getService(IUpdateService::class.java)?.checkUpdate { response ->
            val show = response != null &&
                    ModuleServiceMgr.getService(IUpdateService::class.java)
                        .needShowUpdateDialog(null, response, packageName)
            runOnUiThread {
                if (!isFinishing) {
                    binding.updateImage.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
