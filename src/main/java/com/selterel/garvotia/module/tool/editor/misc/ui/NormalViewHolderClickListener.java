/*
 * Click handler bound to one TemplateMastEditorFragment.NormalViewHolder. Any click on the view it
 * is attached to calls that holder's exitEditor.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

public final class NormalViewHolderClickListener implements View.OnClickListener {
    public final TemplateMastEditorFragment.NormalViewHolder viewHolder;

    public NormalViewHolderClickListener(TemplateMastEditorFragment.NormalViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.exitEditor();
    }
}
