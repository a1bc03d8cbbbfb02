/*
 * Hands tab setup to the fragment's view holder, which must be non-null.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

fun initTitleTabs(fragment: TemplateMastEditorFragment) {
    fragment.normalViewHolder!!.initTabs()
}
