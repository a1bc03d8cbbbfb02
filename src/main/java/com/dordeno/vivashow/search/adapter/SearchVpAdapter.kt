/*
 * Supplies the two ViewPager2 pages of the search screen: position 0 builds template search and
 * position 1 builds creator search, each through newInstance.
 */
package com.dordeno.vivashow.search.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dordeno.vivashow.search.page.FragmentSearchCreator
import com.dordeno.vivashow.search.page.FragmentSearchTemplate

class SearchVpAdapter(val activity: FragmentActivity) : FragmentStateAdapter(activity) {


    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) FragmentSearchTemplate.newInstance()
        else FragmentSearchCreator.newInstance()
    }

}
