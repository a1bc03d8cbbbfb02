/*
 * Pauses the editor player when run; showRemoveLogoDialog posts it with a 10 ms delay, so it runs
 * after showWithTimeout has been called.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

class PausePlayerTask implements Runnable {
    private final TemplateEditorFragment.NormalViewHolder holder;

    public PausePlayerTask(final TemplateEditorFragment.NormalViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.getFragment().playerFragment.getPlayerControl().pause();
    }
}
