/*
 * Manages a face effect at z-order 3 on the camera engine. selectLevel chooses between no template
 * ("0") and one fixed template id. apply then loads that template into camEngine and reads its
 * adjustable properties into propertyInfos, which updateEffectValue needs before it can send any
 * value. Unlike the other two operators, it requests face detection on clear as well as on apply.
 */
package beauty.effect;

import app.log.Logger;

import com.pririvex.engine.QCamEffect;
import com.pririvex.engine.QCamEffectUpdateItem;
import com.pririvex.engine.QFilterParam;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import jallarix.engine.base.QStyle;

public class BeautyFaceOperator extends BeautyOperator {

    public BeautyFaceOperator() {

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
        // Maps the 0–100 slider to seekBarValue/100 × (max − min) and truncates the result: 25
        // over a span of 80 gives 20.
        param.value =
                (int) ((seekBarValue / 100f) * (propertyInfos[index].max_value
                        - propertyInfos[index].min_value));
        QCamEffectUpdateItem[] items = new QCamEffectUpdateItem[1];
        items[0] = new QCamEffectUpdateItem();
        items[0].data = param;
        items[0].type = 1;
        items[0].ZOrder = 3;
        return camEngine.updateEffect(isBeautyEnabled(), items);
    }

    @Override
    public int apply() {
        if (camEngine == null) {
            return -1;
        }
        // A template id of 0, which selecting "0" sets, leaves nothing to apply and counts as
        // success.
        if (templateTtid == 0) {
            return 0;
        }
        VidTemplate vidTemplate = templateService.getVidTemplateByTtidLong(templateTtid);
        if (vidTemplate == null) {
            Logger.log("ICameraPro", "BeautyFaceOperator:lose beautyTemplate");
            return -1;
        }
        QCamEffect[] effects = new QCamEffect[1];
        effects[0] = new QCamEffect();
        effects[0].type = 1;
        effects[0].src = vidTemplate.getFilePath();
        effects[0].isExported2Video = true;
        effects[0].ZOrder = 3;
        effects[0].isNeedFD = true;
        int setEffect = camEngine.setEffect(isBeautyEnabled(), effects);
        if (setEffect != 0) {
            return -1;
        }
        try {
            propertyInfos = QStyle.getIEPropertyInfo(qEngine, templateTtid);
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
        effects[0].ZOrder = 3;
        // Clearing keeps isNeedFD true and ZOrder 3, the same as apply, and only the src is empty.
        effects[0].isNeedFD = true;
        return camEngine.setEffect(isBeautyEnabled(), effects);
    }

    @Override
    public void selectLevel(String selectId) {
        // Any id other than "0", null included, selects the fixed template, and beautyLevel is not
        // updated here.
        if ("0".equals(selectId)) {
            setTemplateTtid(0L);

        } else {
            setTemplateTtid(288230376154333446L);
        }
    }

    public BeautyFaceOperator(int i) {
    }

}
