/*
 * Lets the user pick a community from a two-column grid and confirm it. At start the value stored
 * under "system_select_community_en" is read and handed to the adapter, and each pick reported by
 * the adapter enables confirm and records the item's tag and English name. Confirm ignores taps
 * without a pick and just closes when the pick equals the stored value. Otherwise it requests the
 * app config and, only once that succeeds, writes both preference keys and posts the global
 * events. Analytics events are sent on entering and on confirming a new pick.
 */
package com.dordeno.vivashow.setting.page

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import com.privatra.library.magic.SystemBarsInsets
import com.dordeno.common.retrofitlib.api.appconfig.AppProxy
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.LanguageChangeEvent
import com.dordeno.vivashow.eventbus.NeedBackToHomeEvent
import com.dordeno.vivashow.setting.R
import com.dordeno.vivashow.setting.databinding.ActivitySettingLanguageBinding
import com.dordeno.vivashow.setting.page.adapter.SettingLanguageAdapter
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.RetrofitCallback
import app.config3.ClickUtils
import app.config3.PreferenceHelper

class SettingLanguageActivity :
    BaseActivity<ActivitySettingLanguageBinding>(ActivitySettingLanguageBinding::inflate),
    View.OnClickListener {

    private var selectedCommunity: String = ""
    private var savedLanguageCode = ""
    /**
     * English name of the picked item, compared against savedLanguageCode; empty means nothing has
     * been picked yet.
     */
    private var selectedLanguageCode = ""

    private var spaceDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val spaceInPx = ClickUtils.dpToPx(this@SettingLanguageActivity, 6)
            // Every side gets the same offset, so two neighbouring items end up twice that far
            // apart.
            outRect.set(spaceInPx, spaceInPx, spaceInPx, spaceInPx)
        }
    }

    companion object {
        @JvmStatic
        fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat) {
            // Type masks are bit flags, so OR-ing the cutout type with the system bars type asks
            // getInsets for one Insets that covers both on every side.
            val displayCutOut = WindowInsetsCompat.Type.displayCutout()
            val limitInsets = SystemBarsInsets.getSystemBarsType(v, "v", insets, "insets")
            val combinedInsets = displayCutOut or limitInsets
            val systemInsets = insets.getInsets(combinedInsets)
            // Returns nothing, so this helper only pads the view and leaves passing the insets on
            // to its caller.
            v.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom
            )
        }
    }

    override fun initView() {
        // Pad the root view by the system bars and the display cutout
        // Insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, SettingLanguageInsetsListener())
        binding.imgBack.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        AppContextHolder.getContext()
        // Holds whatever English name an earlier successful confirm stored, or empty if none was
        // stored.
        savedLanguageCode = PreferenceHelper.getString("system_select_community_en", "")
        initRecyclerView()
        reportCommunityEnter()
    }

    private fun initRecyclerView() {
        binding.rvLanguage.apply {
            addItemDecoration(spaceDecoration)
            // Span count 2 gives two columns; with 6 dp on every side from the decoration,
            // neighbouring items end up 12 dp apart.
            layoutManager = GridLayoutManager(this@SettingLanguageActivity, 2)
            adapter =
                SettingLanguageAdapter(this@SettingLanguageActivity, savedLanguageCode, object :
                    SettingLanguageAdapter.OnLanguageSelectListener {
                    override fun onLanguageSelected(language: SettingLanguageAdapter.CommunityLanguage) {
                        // Confirm gets the active background and becomes usable only after an item
                        // is picked.
                        binding.tvConfirm.isEnabled = true
                        binding.tvConfirm.setBackgroundResource(R.drawable.mast_gradient_btn_28_bg2)
                        selectLanguage(language)
                    }

                    override fun onSelectedLanguageBound(language: SettingLanguageAdapter.CommunityLanguage) {
                    }
                })
        }
    }

    /**
     * Sends the picked tag, not the English name. It is called as soon as the config request
     * starts, so it fires even if that request later fails.
     */
    private fun reportCommunityClick() {
        val xyMap = HashMap<String, String>()
        xyMap["from"] = "settings"
        xyMap["community"] = selectedCommunity
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, "Setting_Community_Click_V1_3_3", xyMap)
    }

    private fun reportCommunityEnter() {
        val xyMap = HashMap<String, String>()
        xyMap["from"] = "settings"
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, "Setting_Community_Enter_V1_3_3", xyMap)
    }

    private fun selectLanguage(languageBean: SettingLanguageAdapter.CommunityLanguage) {
        selectedCommunity = languageBean.tag
        selectedLanguageCode = languageBean.englishName
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onClick(v: View?) {
        if (v == binding.imgBack) {
            finish()
        } else if (v == binding.tvConfirm) {
            // A tap on confirm before any pick does nothing.
            if (TextUtils.isEmpty(selectedLanguageCode)) return
            // Re-picking the stored community closes the screen with no request, no preference
            // writes and no events.
            if (selectedLanguageCode == savedLanguageCode) {
                finish()
            } else {
                // Store the new community once the app config has been refreshed
                AppProxy.requestAppConfig(object : RetrofitCallback<Map<String, Any>>() {
                    // Preferences are written only here, on success, and this path does not finish
                    // the activity.
                    override fun onSuccess(map: Map<String, Any>?) {
                        AdConfigManager.refreshConfig()
                        AppContextHolder.getContext()
                        // Both keys are read from the fields when the callback runs, so an item
                        // picked while the request is pending is the one that gets stored.
                        PreferenceHelper.putString("system_select_community_en", selectedLanguageCode)
                        val context: Context = AppContextHolder.appContext
                        PreferenceHelper.putString("system_select_community", selectedCommunity)
                        // LanguageChangeEvent goes to the global bus, and NeedBackToHomeEvent
                        // tagged "setting" goes to the bus looked up by name. Both are posted
                        // after the two preference writes.
                        EventBusModules.getGlobalBus()
                            .post(LanguageChangeEvent.getInstance())
                        EventBusModules.getBus("EVENT_BUS_MODULE_GLOBAL")
                            .post(NeedBackToHomeEvent.newInstance("setting"))
                    }
                })
                reportCommunityClick()
            }
        }
    }
}
