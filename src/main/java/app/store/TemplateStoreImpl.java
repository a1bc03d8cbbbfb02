/*
 * Looks up template rules by code through one TemplateDao2 and stores them by removing, then
 * re-adding, each info. Both methods lock the same instance, so a query never runs between a
 * save's remove and its add.
 */
package app.store;

import app.database.TemplateDao2;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link TemplateStore} on the vvc_template_v2 table. Saving replaces the stored row of the same
 * template code.
 */
public class TemplateStoreImpl implements TemplateStore {
    private final TemplateDao2 dao = new TemplateDao2();

    @Override
    public synchronized List<VVCTemplateInfo> queryTemplateInfos(List<String> templateCodes) {
        List<VVCTemplateInfo> result = new ArrayList<>();
        // Results follow the order of templateCodes, and codes with no stored row are skipped, so
        // the list can be shorter than the input.
        for (String code : templateCodes) {
            VVCTemplateInfo info = dao.findFirst(code);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public synchronized void saveTemplateInfos(List<VVCTemplateInfo> infos) {
        for (VVCTemplateInfo info : infos) {
            // The removal comes first so that the new info takes the place of whatever removeItem
            // matched.
            dao.removeItem(info);
            dao.addItem(info);
        }
    }
}
