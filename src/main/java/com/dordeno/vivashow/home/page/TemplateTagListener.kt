/*
 * Handles template tab picks: switches the template pager to the chosen position and logs a
 * quick-click analytics event with the tag's title and id.
 */
package com.dordeno.vivashow.home.page

import com.dordeno.vivashow.home.adapter.TemplateTabAdapter
import com.dordeno.vivashow.home.dialog.TemplateTabListener
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder

class TemplateTagListener(private val fragment: HomeFragment) : TemplateTabListener {
    
    override fun onTemplateSelected(position: Int, templateTag: TemplateTabAdapter.TemplateTagModel) {
        fragment.mDatabind.viewPagerTemplate.setCurrentItem(position)
        
        val info = hashMapOf<String, String>()
        // A null title is logged as an empty string.
        info["category_name"] = templateTag.title ?: ""
        info["category_id"] = templateTag.ttId.toString()
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(fragment.requireContext(), "Template_Category_Quick_Click", info)
    }
    
    /**
     * Clearing a selection changes nothing.
     */
    override fun onSelectionCleared() {}
}
