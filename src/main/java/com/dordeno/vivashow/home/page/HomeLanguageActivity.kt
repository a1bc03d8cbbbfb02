/*
 * Lets the user pick a community language from a two-column grid. Picking an item records its tag
 * in community and in preferences, and it enables and restyles the confirm button. Confirming
 * reports the chosen community and then starts MainActivity, finishes this screen and posts a
 * NeedBackToHomeEvent. The back key only exits after a second press within two seconds.
 */
package com.dordeno.vivashow.home.page

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config3.ClickUtils
import app.config3.PreferenceHelper
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.NeedBackToHomeEvent
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.adapter.HomeLanguageAdapter
import com.dordeno.vivashow.home.databinding.ActivityHomeLanguageBinding
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import appcontext.AppContextHolder

class HomeLanguageActivity : BaseActivity<ActivityHomeLanguageBinding>(ActivityHomeLanguageBinding::inflate), View.OnClickListener {

    /**
     * Stays empty until a language is picked, so a click reported before any selection carries an
     * empty community.
     */
    private var community = ""

    companion object {
        fun setCommunity(activity: HomeLanguageActivity, value: String) {
            activity.community = value
        }
    }

    override fun initView() {
        binding.confirmText.setOnClickListener(this)
        initCommunityList()
        trackCommunityEnter()
    }

    private var lastBackPressTime: Long = 0L

    /**
     * Every cell gets 6dp on each side, so two neighbouring cells end up 12dp apart and the cells
     * at the edges sit 6dp in from the list.
     */
    private val gridItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val space = ClickUtils.dpToPx(this@HomeLanguageActivity,6)
            outRect.set(space, space, space, space)
        }
    }

    fun initCommunityList() {
        binding.languageList.run {
            addItemDecoration(gridItemDecoration)
            layoutManager = GridLayoutManager(this@HomeLanguageActivity, 2)
            adapter = HomeLanguageAdapter(this@HomeLanguageActivity,object : HomeLanguageAdapter.OnLanguageSelectedListener {
                // Both the tag and the English name are saved, so the choice is kept after this
                // activity ends.
                override fun onLanguageSelected(language: HomeLanguageAdapter.CommunityLanguage) {
                    setCommunity(this@HomeLanguageActivity,language.communityLanguageTag)
                    binding.confirmText.isEnabled = true
                    binding.confirmText.setBackgroundResource(R.drawable.mast_gradient_btn_28_bg)
                    AppContextHolder.getContext()
                    PreferenceHelper.putString("system_select_community_en", language.communityLanguageInEnglish)
                    PreferenceHelper.putString("system_select_community", language.communityLanguageTag)
                }
            })
        }
    }

    fun trackCommunityClick() {
        // The map is mutable, so the caller can add the community after the fixed "from" entry.
        val map = hashMapOf("from" to "homepage")
        map["community"] = community
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, "Setting_Community_Click_V1_3_3", map);
    }

    fun trackCommunityEnter() {
        val map = hashMapOf("from" to "homepage")
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, "Setting_Community_Enter_V1_3_3", map);
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A second back press within two seconds exits
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            // For example, with a first press at time t the stamp is set and the toast is shown. A
            // press at t+1500 is within 2000ms and exits, while a press at t+2500 shows the toast
            // again and resets the stamp.
            lastBackPressTime = System.currentTimeMillis()
            toast( R.string.vivashow_home_back_to_exit_tip)
        } else {
            // Before exiting, one preference is removed and the double-back flag is set to true.
            PreferenceHelper.remove("sp_push_local_video_thumbnail")
            PreferenceHelper.putBoolean("sp_key_double_back_flag", true)
            super.onBackPressed()
        }
    }

    private fun backToHome() {
        val intent = Intent(this, MainActivity::class.java)
        // FILL_IN_DATA copies the data URI of the intent that launched this screen onto the new
        // intent.
        intent.fillIn(getIntent(), Intent.FILL_IN_DATA)
        startActivity(intent)
        finish()
        // The event is posted after finish(), with "splash" as its source.
        EventBusModules.getGlobalBus().post(
            NeedBackToHomeEvent.newInstance("splash")
        )
    }

    override fun onClick(view: View?) {
        // Only the confirm button is handled, and other views are ignored.
        if (view == binding.confirmText) {
            trackCommunityClick()
            backToHome()
        }
    }
}
