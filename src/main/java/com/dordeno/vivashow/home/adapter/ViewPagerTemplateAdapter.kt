/*
 * Supplies one FragmentWrapPage per template group to a ViewPager2. setGroups installs the groups,
 * destroys cached fragments and gives each position a stable id. FragmentStateAdapter then uses
 * getItemId and containsItem to match fragments to items. createFragment marks the id as valid and
 * keeps a weak reference to the page by position. setGroups must run before any page is created,
 * because createFragment reads groups with !!.
 */
package com.dordeno.vivashow.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dordeno.vivashow.home.adapter.TemplateTabAdapter.TemplateTagModel
import com.dordeno.vivashow.home.page.FragmentWrapPage
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.template.TemplatePackageList.TemplateGroupListBean
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * 为每个模板分组创建 FragmentWrapPage 的 adapter
 */
class ViewPagerTemplateAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private var groups: List<TemplateGroupListBean>? = null
    var tabItem: TemplateTagModel? = null
    var tag: String? = ""

    /**
     * Holds weak references keyed by position, so the cache does not keep pages alive; a recreated
     * page replaces the entry for its position.
     */
    val fragmentCache = WeakHashMap<Int, WeakReference<Fragment>?>()
    private val itemIds = arrayListOf<Long>()

    /**
     * 已创建 fragment 的 item id
     */
    private val validIds = HashSet<Long>()

    /**
     * Only ids whose fragment was created since the last setGroups count as present, so
     * FragmentStateAdapter drops fragments and saved state for any other id.
     */
    override fun containsItem(itemId: Long): Boolean {
        return validIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        position.toString().logInfo("ViewPagerTemplateAdapter:")
        val itemId = itemIds[position]
        validIds.add(itemId)

        val item = groups!![position]
        // Only the page whose position equals tabItem.tagPos gets secondTagPos; with tagPos 2 and
        // secondTagPos 1, position 2 gets 1 and every other position gets null.
        val secondTagPos =
            tabItem?.takeIf { it.tagPos == position }?.secondTagPos
        var fragment = FragmentWrapPage.newInstanceWithTag(
            TemplateTagModel(
                item.title,
                item.icon,
                item.groupcode?.toLongOrNull(),
                false,
                extend = item.extend,
                tagPos = position,
                secondTagPos = secondTagPos,
                sceneCode = item.sceneCode,
                updateTime = item.publishtime
            )
        )
        if (fragmentCache[position].takeIf { it != null } != null) {
            fragmentCache[position] = null
        }
        fragmentCache[position] = (WeakReference(fragment))
        return fragment
    }


    fun getCachedFragment(position: Int): WeakReference<Fragment>? {
        return fragmentCache[position]
    }

    override fun getItemCount(): Int {
        return groups?.size ?: 0
    }

    /**
     * Ids come from the list built in setGroups, so a position outside it throws.
     */
    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    fun setGroups(arrayList:java.util.ArrayList<TemplateGroupListBean>) {
        this.groups = arrayList

        // Any old page that is still reachable has onDestroy called on it directly before the
        // caches and id sets are emptied.
        fragmentCache.forEach { it.value?.get()?.onDestroy() }
        fragmentCache.clear()
        itemIds.clear()
        validIds.clear()

        groups?.forEachIndexed { index, templateGroupListBean ->
            try {
                // A null or non-numeric groupcode gives an id taken from its index, so each such
                // group has its own id.
                itemIds.add(templateGroupListBean.groupcode!!.toLong())
            } catch (e: Throwable) {
                // For example, index 3 gives Long.MIN_VALUE + 3, which sits at the very bottom of
                // the Long range, far from ordinary group codes.
                itemIds.add(Long.MIN_VALUE + index)
            }

        }
    }

}
