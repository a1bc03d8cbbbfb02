package app.store;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;

import java.util.List;

/**
 * Template rules kept in vvc_template.db, by template code.
 */
public interface TemplateStore {
    List<VVCTemplateInfo> queryTemplateInfos(List<String> templateCodes);

    void saveTemplateInfos(List<VVCTemplateInfo> infos);
}
