/*
 * Callback for a template tab list: it reports the chosen position with its tag model, or that the
 * selection was cleared.
 */
package com.dordeno.vivashow.home.dialog;

import com.dordeno.vivashow.home.adapter.TemplateTabAdapter;

import org.jetbrains.annotations.NotNull;

public interface TemplateTabListener {
    void onTemplateSelected(int position, @NotNull TemplateTabAdapter.TemplateTagModel data);

    void onSelectionCleared();
}
