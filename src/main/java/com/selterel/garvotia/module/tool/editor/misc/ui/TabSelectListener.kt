/*
 * Maps the selected menu tab's position to a panel on the holder. Which panel sits behind a
 * position depends on which tabs exist. Unselect and reselect do nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.google.android.material.tabs.TabLayout

internal class TabSelectListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (val position = tab.position) {
            0 -> {
                // Position 0 is photos when the photo tab is shown, else text if any text
                // animations exist, otherwise music.
                if (fragment.isAddPhotoTab) {
                    holder.showPhotoPanel(position)
                } else {
                    if (fragment.textAnimationInfoList!!.isNotEmpty()) holder.showTextPanel(position) else holder.showMusicPanel(position)
                }
            }

            1 -> {
                // With three tabs position 1 is text; with fewer it is music.
                if (holder.menuTabs!!.tabCount == 3) {
                    holder.showTextPanel(position)
                } else {
                    holder.showMusicPanel(position)
                }
            }

            // Position 2 shows music.
            2 -> holder.showMusicPanel(position)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
