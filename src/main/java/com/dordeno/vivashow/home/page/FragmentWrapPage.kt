package com.dordeno.vivashow.home.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ext.isNotEmptyCollection
import com.dordeno.vivashow.base.BaseBindingFragment
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.adapter.TemplateChildTabAdapter
import com.dordeno.vivashow.home.adapter.TemplateTabAdapter
import com.dordeno.vivashow.home.adapter.ViewPagerTemplateWrapAdapter
import com.dordeno.vivashow.home.databinding.FragmentHomeTemplateWrapPageBinding
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.kotlinext.setOnScrollStateListener
import com.dordeno.vivashow.template.SecondTab
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FragmentWrapPage : BaseBindingFragment<FragmentHomeTemplateWrapPageBinding>() {

    companion object {
        @JvmStatic
        fun newInstanceWithTag(tag: TemplateTabAdapter.TemplateTagModel) = FragmentWrapPage().apply {
            this.tagData = tag
        }
    }

    var tagData: TemplateTabAdapter.TemplateTagModel? = null
    /**
     * Names of tabs whose exposure has already been logged. Exposure is recorded only for names
     * not in this set, and the set is emptied on pause or loss of visibility so tabs are logged
     * again next time.
     */
    private val secondTabCardCache = HashSet<String>(32)
    private val childTagAdapter by lazy { TemplateChildTabAdapter() }
    override fun afterInject() {
    }

    override fun returnPageName(): String? = "FragmentWrapPage"

    override val layoutResId: Int get() = R.layout.fragment_home_template_wrap_page

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDatabind.rvChildTag.run {
            // Without `extend` the strip gets no layout manager or adapter. `recordTagExposure`
            // then bails out early because the adapter stays empty.
            val cfg = tagData?.extend
            if (cfg != null) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(TagDecoration())
                adapter = childTagAdapter

                cfg.secondTabList?.let { tabs  ->
                    childTagAdapter.setData(tabs.toList())

                    // 延迟1秒后记录tab的曝光
                    lifecycleScope.launch {
                        // The 1 s wait lets the strip lay out before visible positions are read;
                        // the `isVisible` check skips logging if the fragment was hidden
                        // meanwhile.
                        delay(1000)
                        if (isVisible) recordTagExposure()
                    }
                }
                childTagAdapter.listener = object : TemplateChildTabAdapter.OnTabClickListener {
                    override fun onTabSelected(index: Int, focusTab: SecondTab) {
                        addTagLog(focusTab, true)

                        // Page tabs switch the pager to their index among the "630010" tabs only.
                        // Example: in [A(630010), B(other), C(630010)], clicking C selects page 1.
                        if (focusTab.event?.code == "630010") {
                            mDatabind.viewPagerTemplateWrap.currentItem = getSecondTabRealPosition(focusTab)
                        } else {
                            val event = focusTab.event ?: return
                            val code = event.code ?: return
                            // `code.toInt()` throws if the event code is not numeric.
                            TodoCodeHandler.handleTodoCode(
                                activity,
                                code.toInt(),
                                event.parameter,
                                null,
                                "topic",
                            )
                        }
                    }
                }

                setOnScrollStateListener { state ->
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        recordTagExposure()
                    }
                }

            }
        }

        val adapter = ViewPagerTemplateWrapAdapter(this)
        mDatabind.viewPagerTemplateWrap.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                "$position".logInfo("viewPagerTemplateWrap")

                // 同步选中并滚动到对应的二级tab
                adapter.secondTabs?.takeIf { isNotEmptyCollection(it) }?.let { tabs ->
                    val realPosition = getTagRealPosition(tabs[position])
                    // -1 means no tab in the full list matched, so the strip selection is left
                    // unchanged.
                    if (realPosition != -1) {
                        childTagAdapter.selectItem(realPosition)
                        val layoutManager = mDatabind.rvChildTag.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            layoutManager.smoothScrollToPosition(mDatabind.rvChildTag, RecyclerView.State(), realPosition)
                        }
                    }
                }

                recordTagExposure()
            }
        })
        mDatabind.viewPagerTemplateWrap.adapter = null
        // Keeps one page on each side of the current page alive.
        mDatabind.viewPagerTemplateWrap.offscreenPageLimit = 1
        mDatabind.viewPagerTemplateWrap.adapter = adapter
        adapter.setTabItem(this.tagData)

        if (tagData?.extend?.secondTabList.isNullOrEmpty()) {
            mDatabind.rvChildTag.visibility = View.GONE
        } else {
            // secondTagPos is the child tab index; the page index is derived from it. Offset 0 puts
            // the selected tab at the left edge.
            tagData?.secondTagPos?.let { position ->
                val pageTab = tagData?.extend?.secondTabList?.getOrNull(position)
                // `setCurrentItem` is called with false, so the initial page jumps without
                // animation. A missing tab (index out of range) yields page 0.
                mDatabind.viewPagerTemplateWrap.setCurrentItem(getSecondTabRealPosition(pageTab), false)
                 childTagAdapter.selectItem(position)
                val layoutManager = mDatabind.rvChildTag.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }

    /**
     * Returns the tab's index among the "630010" tabs, which is its page index. A null tab, an
     * empty filter result or no match all give 0.
     */
    private fun getSecondTabRealPosition(tab: SecondTab?): Int {
        if (tab == null) return 0

        val secondHashTagCardModels = tagData?.extend?.secondTabList?.filter {
            "630010" == it.event?.code
        }


        if (isNotEmptyCollection(secondHashTagCardModels)) {
            secondHashTagCardModels?.forEachIndexed { index,item ->
                // 有tagID时按tagID匹配，否则按名称匹配
                val matched = if (!tab.event?.parameterBean?.tagID.isNullOrEmpty()) {
                    item.event?.parameterBean?.tagID == tab.event?.parameterBean?.tagID
                } else {
                    item.name == tab.name
                }
                if (matched) {
                    return index
                }
            }
        }
        return 0
    }

    /**
     * Returns the tab's index in the full `secondTabList`, which is the strip position, or -1 if
     * nothing matches. Unlike `getSecondTabRealPosition`, an empty but non-null tagID still
     * matches by tagID.
     */
    private fun getTagRealPosition(tab: SecondTab?): Int {
        if (tab == null)   return 0

        if(tab.event?.parameterBean?.tagID!=null){
            tagData?.extend?.secondTabList?.forEachIndexed { index,item ->
                if (item.event?.parameterBean?.tagID == tab.event?.parameterBean?.tagID) {
                    return index
                }
            }
        }else{
            tagData?.extend?.secondTabList?.forEachIndexed { index,item ->
                if (item.name == tab.name
                ) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Sends one key-value event built by `params()`. `isClick` picks the click event name over the
     * exposure event name, and a null tab sends nothing.
     */
    private fun addTagLog(focusTab: SecondTab?, isClick: Boolean){
        focusTab?.run {
            val hashMap = this.params()
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                context,
                if (isClick) "Template_Sub_Tab_Click" else "Template_Sub_Tab_Exposure",
                hashMap,
            )
        }

    }

    private fun recordTagExposure() {
        // Skips the work once the fragment is detached, since the delayed and scroll callbacks can
        // still fire.
        if (isAdded.not()) return

        if (childTagAdapter.itemCount > 0) {
            // The cast relies on the layout manager set in onViewCreated. dataList is only filled
            // on that same path, so a non-empty adapter means the manager exists.
            val layoutManager = mDatabind.rvChildTag.layoutManager as LinearLayoutManager
            // 计算第一个和最后一个可见item的位置
             val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
             val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // 检查是否获取到有效的可见items范围
            if (firstVisibleItem >= 0 && lastVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem) {
                // Visible strip positions are used directly as indexes into `secondTabList`, so
                // the adapter's data must match that list's order and size.
                for (i in firstVisibleItem..lastVisibleItem) {
                    // 这里i就是adapter中的index
                    val focusTab = tagData?.extend?.secondTabList?.get(i)
                    // A tab with a null name is never added to the cache, so it is logged again on
                    // every call.
                    if (secondTabCardCache.contains(focusTab?.name).not()) {
                        focusTab?.name?.run { secondTabCardCache.add(this) }
                        addTagLog(focusTab, false)
                    }
                }
            }
        }
    }

    /**
     * Leaving the home screen flushes pending exposures. Returning clears the cache so every
     * visible tab is logged afresh.
     */
    fun doWithHomeVisibleState(visible: Boolean) {
        if (!visible) {
            recordTagExposure()
        } else {
            secondTabCardCache.clear()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            recordTagExposure()
            if (view != null) {
                val viewPager = mDatabind.viewPagerTemplateWrap
                // The pager's current page, if it is cached and is a `FragmentTemplateList`, is
                // marked selected and receives the same visible hint.
                val adapter = viewPager.adapter as ViewPagerTemplateWrapAdapter?
                if (adapter != null) {
                    val item = adapter.getCachedFragment(viewPager.currentItem)?.get()
                    if (item is FragmentTemplateList) {
                        item.isSelectTab = true
                        item.userVisibleHint = isVisibleToUser
                    }
                }
            }
        } else {
            // Becoming invisible resets deduplication so the next visible period logs every tab
            // again.
            secondTabCardCache.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // `onResume` also runs while the fragment is hidden, so logging happens only when it is
        // actually visible.
        if (isVisible) {
            recordTagExposure()
        }
    }

    // 在Fragment显示或隐藏状态改变后调用
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            recordTagExposure()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing on pause means a resume logs the visible tabs again.
        secondTabCardCache.clear()
    }

    /**
     * Returns the cached fragment for page 0 only. It is null before the view exists, when no
     * adapter is set, or when that page is not cached.
     */
    fun getViewpagerAdapterFragment(): Fragment? {
        if (this.view == null) {
            return null
        }
        val viewPager = mDatabind.viewPagerTemplateWrap
        val adapter = viewPager.adapter as ViewPagerTemplateWrapAdapter?
        val fragmentWeakReference = adapter?.getCachedFragment(0)
        return fragmentWeakReference?.get()
    }

    // -- 转换成map
    fun SecondTab.params(): HashMap<String, String?> {
        val map: HashMap<String, String?> = HashMap()
        // The type is "tag" for page tabs (code "630010") and "topic" for all others. The same
        // split decides click handling in `onTabSelected`.
        map["subTab_type"] = if (this.event?.code == "630010") {
            "tag"
        } else {
            "topic"
        }
        map["subTab_tagid"] = this.event?.parameterBean?.tagID // tagid，没有就为空
        map["subTab_name"] = this.name // 二级tab名
        // `subTab_pos` is the tab's own `order` value as a string, not its position in the strip.
        map["subTab_pos"] = this.order.toString() +""

        return map
    }
}
