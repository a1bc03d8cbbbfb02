/*
 * Receives template clicks and typed template actions; both callbacks take a non-null template.
 */
package app.template3;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import org.jetbrains.annotations.NotNull;

public interface TemplateListener {
    public void onTemplateClick(@NotNull VidTemplate template);

    public void onTemplateAction(@NotNull VidTemplate template, int type);
}
