/*
 * Reports three template-detail screen views as key-value events through a listener supplied at
 * construction. Each method builds a fresh map with the model's value under "type" and the
 * caller's string under "category". Where an id is given, it is added as decimal text under
 * "ttid", and the map is then sent under a fixed event id.
 */
package template;

import com.dordeno.mobile.platform.template.TemplateModel;

import java.util.HashMap;

public class TemplateEventTracker {
    public interface KVEventListener {
        void onKVEvent(String eventId, HashMap<String, String> keyValues);
    }

    public KVEventListener kvEventListener;

    /**
     * The listener is stored as given and called by every track method without a null check, so it
     * must be non-null.
     */
    public TemplateEventTracker(KVEventListener kvEventListener) {
        this.kvEventListener = kvEventListener;
    }

    public void trackCategoryDetailShow(TemplateModel category, String event) {
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("type", category.getValue());
        keyValues.put("category", event);

        kvEventListener.onKVEvent("Material_Category_Detail_Show", keyValues);
    }

    public void trackTtidDetailShow(TemplateModel model, long ttid, String eventValue) {
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("type", model.getValue());
        keyValues.put("ttid", String.valueOf(ttid));
        keyValues.put("category", eventValue);
        kvEventListener.onKVEvent("Material_Ttid_Detail_Show", keyValues);
    }

    public void trackVeMaterialDetailShow(TemplateModel type, long ttid, String viewEventValue) {
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("type", type.getValue());
        keyValues.put("ttid", String.valueOf(ttid));
        keyValues.put("category", viewEventValue);
        kvEventListener.onKVEvent("VE_Material_Detail_Show", keyValues);
    }
}
