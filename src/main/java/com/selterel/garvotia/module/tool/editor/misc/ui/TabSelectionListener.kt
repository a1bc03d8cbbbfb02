/*
 * Switches the editor panel of a LocalMastFragment when a menu tab is selected, choosing the panel
 * from the tab position and the current tab layout. Unselecting or reselecting a tab does nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.google.android.material.tabs.TabLayout

/**
 * Tab selection listener for LocalMastFragment
 * 
 * Handles tab selection to switch between different panels (photo, video, music).
 * 
 */
class TabSelectionListener(
    private val fragment: LocalMastFragment,
    private val holder: LocalMastFragment.NormalViewHolder
) : TabLayout.OnTabSelectedListener {

    override 
    fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        // Position 0 shows the gallery when isAddPhotoTab is set and music otherwise. Position 1
        // shows text only when there are exactly three tabs and music otherwise. Position 2 shows
        // music, and any other position changes nothing.
        when (position) {
            0 -> if (fragment.isAddPhotoTab) {
                holder.showGalleryPanel(position)
            } else {
                holder.showMusicPanel(position)
            }
            1 -> {
                if (holder.menuTabLayout!!.tabCount == 3) {
                    holder.showTextPanel(position)
                } else {
                    holder.showMusicPanel(position)
                }
            }
            2 -> holder.showMusicPanel(position)
        }
    }

    override 
    fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override 
    fun onTabReselected(tab: TabLayout.Tab) {
    }
}
