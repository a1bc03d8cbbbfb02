/*
 * Drives a single beauty effect at z-order 1 on the camera engine and picks its template from a
 * level string. selectLevel only records the level and template id. apply must follow to push that
 * template to camEngine and load propertyInfos, and updateEffectValue can only send values after
 * apply has filled propertyInfos. clearEffect sends an empty source at the same z-order. Engine
 * calls return the engine's own status, and -1 marks a local precondition that failed.
 */
package beauty.effect;

import app.log.Logger;

import com.pririvex.engine.QCamEffect;
import com.pririvex.engine.QCamEffectUpdateItem;
import com.pririvex.engine.QFilterParam;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.HashMap;

import jallarix.engine.base.QStyle;

public class BeautyApiOperator extends BeautyOperator {

    /**
     * Levels A, B and C share one fixed template id, while LEVEL_NONE maps to 0, which makes apply
     * return 0 without touching the engine.
     */
    public static HashMap<String, Long> levelTtidMap = new HashMap<>();

    static {
        levelTtidMap.put(LEVEL_NONE, 0L);
        levelTtidMap.put(LEVEL_A, 4899916394580690273L);
        levelTtidMap.put(LEVEL_B, 4899916394580690273L);
        levelTtidMap.put(LEVEL_C, 4899916394580690273L);
    }

    public BeautyApiOperator() {

    }

    @Override
    public int updateEffectValue(int index, int seekBarValue) {
        if (camEngine == null) {
            return -1;
        }
        if (propertyInfos == null) {
            return -1;
        }
        if (index > (propertyInfos.length - 1)) {
            return -1;
        }
        QFilterParam param = new QFilterParam();
        param.id = propertyInfos[index].id;
        // Scales the 0–100 slider onto the property's span, and the cast truncates the float
        // result: with seekBarValue 50, min 0 and max 200, 0.5 × 200 gives 100.
        param.value =
                (int) ((seekBarValue / 100f) * (propertyInfos[index].max_value
                        - propertyInfos[index].min_value));
        QCamEffectUpdateItem[] items = new QCamEffectUpdateItem[1];
        items[0] = new QCamEffectUpdateItem();
        items[0].data = param;
        items[0].type = 1;
        items[0].ZOrder = 1;
        return camEngine.updateEffect(isBeautyEnabled(), items);
    }

    @Override
    public int apply() {
        if (camEngine == null) {
            return -1;
        }
        if (templateTtid == 0) {
            return 0;
        }
        VidTemplate vidTemplate = templateService.getVidTemplateByTtidLong(templateTtid);
        if (vidTemplate == null) {
            Logger.log("ICameraPro", "BeautyAPIImpl:lose beautyTemplate");
            return -1;
        }
        QCamEffect[] effects = new QCamEffect[1];
        effects[0] = new QCamEffect();
        effects[0].type = 1;
        effects[0].src = vidTemplate.getFilePath();
        effects[0].isExported2Video = true;
        effects[0].ZOrder = 1;
        effects[0].isNeedFD = isBeautyEnabled();
        int setEffect = camEngine.setEffect(isBeautyEnabled(), effects);
        if (setEffect != 0) {
            return -1;
        }
        try {
            // An exception here is printed and not rethrown, so the result depends on the null
            // check below.
            propertyInfos = QStyle.getIEPropertyInfo(qEngine,templateTtid);;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (propertyInfos == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int clearEffect() {
        if (camEngine == null) {
            return -1;
        }
        QCamEffect[] effects = new QCamEffect[1];
        effects[0] = new QCamEffect();
        effects[0].type = 1;
        effects[0].src = "";
        effects[0].isExported2Video = false;
        effects[0].ZOrder = 1;
        effects[0].isNeedFD = false;
        return camEngine.setEffect(isBeautyEnabled(), effects);
    }

    @Override
    public void selectLevel(String selectId) {
        // Selecting the current level again returns early and leaves the template id unchanged.
        if (selectId.equals(beautyLevel)) {
            return;
        }
        setBeautyLevel(selectId);
        Long templateTtid = levelTtidMap.get(selectId);
        // Ids missing from the map fall back to the same fixed id used by levels A to C.
        if (templateTtid == null) {
            setTemplateTtid(4899916394580690273L);
        } else {
            setTemplateTtid(templateTtid);
        }
    }

    public BeautyApiOperator(int i) {
    }
}
