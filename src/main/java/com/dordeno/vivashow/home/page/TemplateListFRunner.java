/*
 * Runnable that calls FragmentTemplateList.postTemplateUpdateEvent every time it runs; it keeps no
 * state.
 */
package com.dordeno.vivashow.home.page;

public final class TemplateListFRunner implements Runnable {
    public TemplateListFRunner() {}

    @Override
    public final void run() {
        FragmentTemplateList.postTemplateUpdateEvent();
    }

    public TemplateListFRunner(int i) {}
}
