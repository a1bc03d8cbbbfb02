/*
 * Runnable that calls FragmentTemplateList.postTemplateListUpdateEvent every time it runs; it
 * keeps no state.
 */
package com.dordeno.vivashow.home.page;

public final class TemplateListORunner implements Runnable {
    public TemplateListORunner() {}

    @Override
    public final void run() {
        FragmentTemplateList.postTemplateListUpdateEvent();
    }

    public TemplateListORunner(int i) {}
}
