package com.privatra.lite.video.editor.page

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.config3.PreferenceHelper
import com.privatra.lite.video.editor.databinding.FragmentAdGuideCommunityBinding
import com.privatra.lite.video.editor.helper.SplashIntentHolder
import com.dordeno.vivashow.base.BaseFragment
import com.dordeno.vivashow.home.adapter.HomeLanguageAdapter

/**
 * Community step of the splash: the user picks a community language, and "next" stores it and
 * hands control back to the splash through setOnClickNext.
 */
class AdGuideCommunityFragment : BaseFragment<FragmentAdGuideCommunityBinding>(
    FragmentAdGuideCommunityBinding::inflate
) {

    companion object {
        fun newInstance(): AdGuideCommunityFragment {
            return AdGuideCommunityFragment()
        }
    }

    private var onClickNext: (() -> Unit)? = null

    fun setOnClickNext(listener: () -> Unit) {
        onClickNext = listener
    }

    override fun returnPageName(): String {
        return "SplashAdGuideCommunityFragment"
    }

    override fun afterInject() {
        binding.adLoadingLayout.visibility = View.GONE
        binding.adBannerParent.visibility = View.GONE
        // "next" stays off until a community is picked.
        binding.nextText.isEnabled = false
        binding.communityList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.communityList.adapter = HomeLanguageAdapter(
            requireContext(),
            object : HomeLanguageAdapter.OnLanguageSelectedListener {
                override fun onLanguageSelected(community: HomeLanguageAdapter.CommunityLanguage) {
                    binding.nextText.isEnabled = true
                    PreferenceHelper.putString("system_select_community_en", community.communityLanguageInEnglish)
                    PreferenceHelper.putString("system_select_community", community.communityLanguageTag)
                }
            })
        binding.nextText.setOnClickListener {
            // Marks the community step done, so the splash does not offer it again.
            PreferenceHelper.putBoolean(SplashIntentHolder.SP_KEY_SELECT_COMMUNITY, true)
            onClickNext?.invoke()
        }
    }
}
