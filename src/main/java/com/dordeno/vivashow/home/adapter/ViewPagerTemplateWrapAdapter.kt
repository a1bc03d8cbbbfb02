/*
 * Feeds a ViewPager2 with FragmentTemplateList pages, one for each second-level tab of a single
 * tab. setTabItem stores the tab, keeps only the second tabs whose event code is "630010", and
 * rebuilds the ids so that each page's id equals its position. When no second tab matches, there
 * is one page with id 0. createFragment needs a non-null tabItem set first, marks the id as valid,
 * and caches a weak reference by position.
 */
package com.dordeno.vivashow.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dordeno.vivashow.home.adapter.TemplateTabAdapter.TemplateTagModel
import com.dordeno.vivashow.home.page.FragmentTemplateList
import com.dordeno.vivashow.template.SecondTab
import ext.isNotEmptyCollection
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * 包含二级 tab 的 adapter
 */
class ViewPagerTemplateWrapAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * This is public, but itemIds is rebuilt only in setTabItem, so the page count and the ids
     * stay in step only when this changes through that method.
     */
    var secondTabs: List<SecondTab>? = null
    private var tabItem: TemplateTagModel? = null

    val fragmentCache = WeakHashMap<Int, WeakReference<Fragment>?>()
    private val itemIds = arrayListOf<Long>()

    /**
     * 已创建 fragment 的 item id
     */
    private val validIds = HashSet<Long>()

    /**
     * Only ids created since the last setTabItem count as present, so pages for other ids are
     * dropped.
     */
    override fun containsItem(itemId: Long): Boolean {
        return validIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val itemId = itemIds[position]
        validIds.add(itemId)

        // Every page gets the same tabItem; only the position passed with it differs.
        val fragment = FragmentTemplateList.newInstanceWithTag(tabItem!!, position)

        if (fragmentCache[position].takeIf { it != null } != null) {
            fragmentCache[position] = null
        }
        fragmentCache[position] = WeakReference(fragment)
        return fragment
    }


    fun getCachedFragment(position: Int): WeakReference<Fragment>? {
        return fragmentCache[position]
    }

    override fun getItemCount(): Int {
        val list = secondTabs
        // A null or empty list still gives one page, which matches the single id 0 added in
        // setTabItem; three matching tabs give three pages with ids 0, 1 and 2.
        return if (list?.isNotEmptyCollection() == true) list.size else 1
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    fun setTabItem(tabItem: TemplateTagModel?) {
        this.tabItem = tabItem
        this.secondTabs = tabItem?.extend?.secondTabList?.filter {
            it.event?.code == "630010"
        }
        itemIds.clear()
        secondTabs?.forEachIndexed { index, _ ->
            try {
                itemIds.add(index.toLong())
            } catch (e: Throwable) {
                itemIds.add(-1L)
            }
        }

        if (secondTabs.isNullOrEmpty())
            itemIds.add(0)

    }

}
