/*
 * Applies a looping filter template at z-order 2 on the camera engine. selectLevel ignores its
 * argument and always sets one fixed template id. apply then loads that template and reads its
 * properties into propertyInfos. updateEffectValue scales the slider onto the first property only,
 * and clearEffect sends an empty source at the same z-order.
 */
package beauty.effect;

import com.pririvex.engine.QCamEffect;
import com.pririvex.engine.QCamEffectUpdateItem;
import com.pririvex.engine.QFilterParam;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import jallarix.engine.base.QStyle;

public class BeautyFilterOperator extends BeautyOperator {

    public BeautyFilterOperator() {

    }

    @Override
    public int updateEffectValue(int index, int seekBarValue) {
        if (camEngine == null) {
            return -1;
        }
        if (propertyInfos == null) {
            return -1;
        }
        // The index is still checked against the length of propertyInfos, even though only entry 0
        // is read below.
        if (index > (propertyInfos.length - 1)) {
            return -1;
        }
        QFilterParam param = new QFilterParam();
        // the filter template always uses its first property
        param.id = propertyInfos[0].id;
        // With seekBarValue 100 and a span from 0 to 60, value is 1.0 × 60 = 60.
        param.value =
                (int) ((seekBarValue / 100f) * (propertyInfos[0].max_value
                        - propertyInfos[0].min_value));
        QCamEffectUpdateItem[] items = new QCamEffectUpdateItem[1];
        items[0] = new QCamEffectUpdateItem();
        items[0].data = param;
        items[0].type = 1;
        items[0].ZOrder = 2;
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
        // A missing template returns -1 without logging, unlike the other two operators.
        if (vidTemplate == null) {
            return -1;
        }
        QCamEffect[] effects = new QCamEffect[1];
        effects[0] = new QCamEffect();
        effects[0].type = 1;
        effects[0].src = vidTemplate.getFilePath();
        // Only this filter effect sets cyclic mode and config index 0.
        effects[0].isCyclicMode = true;
        effects[0].isExported2Video = true;
        effects[0].cfgIdx = 0;
        effects[0].isNeedFD = true;
        effects[0].ZOrder = 2;
        int setEffect = camEngine.setEffect(isBeautyEnabled(), effects);
        if (setEffect != 0) {
            return -1;
        }
        try {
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
        effects[0].isNeedFD = false;
        effects[0].ZOrder = 2;
        return camEngine.setEffect(isBeautyEnabled(), effects);
    }

    @Override
    public void selectLevel(String selectId) {
        // Every call writes the same constant into the template id and leaves beautyLevel
        // untouched.
        setTemplateTtid(288230376154335233L);
    }

    public BeautyFilterOperator(int i) {
    }

}
