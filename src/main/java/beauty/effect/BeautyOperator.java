/*
 * Base for operators that push one template effect into a camera engine. It holds the state the
 * subclasses share: the template id and level chosen by selectLevel, the two engines set from
 * outside, and the property list that apply fills for later slider updates. The template service
 * is looked up once at construction, so every subclass constructor gets it, the int overloads
 * included.
 */
package beauty.effect;

import com.pririvex.engine.QBaseCamEngine;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.SystemInfoUtils;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;

import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;

public abstract class BeautyOperator {

    public static final String LEVEL_NONE = "NO";

    public static final String LEVEL_A = "A";

    public static final String LEVEL_B = "B";

    public static final String LEVEL_C = "C";

    /**
     * 0 means no template, and the subclasses treat it as nothing to apply.
     */
    public long templateTtid;
    /**
     * A，B，C，NO
     */
    public String beautyLevel;

    public ITemplateService2 templateService;
    public QEngine qEngine;
    public QBaseCamEngine camEngine;
    /**
     * Filled by apply, and while it is null updateEffectValue returns -1.
     */
    public QStyle.QEffectPropertyInfo[] propertyInfos;

    public boolean enabled = false; //是否使用

    public BeautyOperator() {
        templateService = ModuleServiceMgr.getService(ITemplateService2.class);
    }

    public long getTemplateTtid() {
        return templateTtid;
    }

    public String getBeautyLevel() {
        return beautyLevel;
    }

    public boolean isBeautyEnabled() {
        // True only when the device's beauty level is "A", and the subclasses pass this value to
        // every setEffect and updateEffect call.
        return LEVEL_A.equals(SystemInfoUtils.getDeviceLevel().getBeautyLevel());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBeautyLevel(String beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setTemplateTtid(long templateTtid) {
        this.templateTtid = templateTtid;
    }

    public void setCamEngine(QBaseCamEngine camEngine) {
        this.camEngine = camEngine;
    }

    public void setEffectEngine(QEngine engine) {
        qEngine = engine;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract int updateEffectValue(int index, int value);

    public abstract int apply();

    public abstract int clearEffect();

    public abstract void selectLevel(String level);
}
