/*
 * Click listener passing the clicked view to FragmentTemplateList.postRefreshEvent; the int
 * constructor ignores its argument, and no state is kept.
 */
package com.dordeno.vivashow.home.page;

import android.view.View;

public final class TemplateListBClickListener implements View.OnClickListener {
    public TemplateListBClickListener() {}

    @Override
    public final void onClick(View it) {
        FragmentTemplateList.postRefreshEvent(it);
    }

    public TemplateListBClickListener(int i) {}
}
