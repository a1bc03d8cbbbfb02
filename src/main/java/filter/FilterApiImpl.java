package filter;

import app.camera.CameraListenerAdapter;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.pririvex.engine.QBaseCamEngine;
import com.pririvex.engine.QCamEffect;

/**
 * Sets the filter template as a camera effect. A filter chosen before the engine runs is kept and
 * set when the camera starts.
 */
public class FilterApiImpl extends CameraListenerAdapter implements FilterApi {
    /** Layer of the filter effect, under the beauty (1-3) and sticker (20+) layers. */
    private static final int FILTER_ZORDER = 0;

    private final FilterHost host;
    private VidTemplate currentTemplate;

    public FilterApiImpl(FilterHost host) {
        this.host = host;
    }

    @Override
    public void applyFilter(VidTemplate template) {
        currentTemplate = template;
        setEffect();
    }

    @Override
    public VidTemplate getCurrentTemplate() {
        return currentTemplate;
    }

    @Override
    public void onStart() {
        super.onStart();
        setEffect();
    }

    private int setEffect() {
        QBaseCamEngine engine = host.getEngine();
        if (engine == null) {
            return -1;
        }
        QCamEffect effect = new QCamEffect();
        effect.type = 1;
        effect.src = currentTemplate == null ? "" : currentTemplate.getFilePath();
        effect.isCyclicMode = true;
        effect.isExported2Video = currentTemplate != null;
        effect.ZOrder = FILTER_ZORDER;
        return engine.setEffect(false, new QCamEffect[]{effect});
    }
}
