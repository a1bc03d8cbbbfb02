/*
 * Template-code helpers: one collects non-empty template codes from source models, returning null
 * for null or empty input but possibly an empty list. The other tests whether an extra key equals
 * exactly the value EffectHelper.hasXytFlag compares against.
 */
package app.media4;

import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

import java.util.ArrayList;
import java.util.List;

public class TemplateCodeUtils {

    public static List<String> getTemplateCodes(List<VVCSourceModel> sourceModels) {
        if (sourceModels == null || sourceModels.size() == 0) {
            return null;
        }

        List<String> xytCodes = new ArrayList<>();

        for (VVCSourceModel sourceModel : sourceModels) {
            String templateCode = sourceModel.getTemplateCode();
            if (!TextUtils.isEmpty(templateCode)) {
                xytCodes.add(templateCode);
            }
        }

        return xytCodes;
    }

    public static boolean isBaseFlag(long extraKey) {
        return 72057594037927936L == extraKey;
    }

}
