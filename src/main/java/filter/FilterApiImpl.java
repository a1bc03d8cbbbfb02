/*
 * Keeps the current filter template and sends it to the camera engine as a single QCamEffect, both
 * when it changes and when the camera starts. Instances built from a host drive the engine.
 * Instances built from an environment have no host, so for them setEffect returns -1 and only load
 * does any work, reading the filter back from the storyboard's data clip.
 */
package filter;

import app.camera.CameraListenerAdapter;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.pririvex.engine.QBaseCamEngine;
import com.pririvex.engine.QCamEffect;
import com.selterel.mobile.engineapi.api.ApiContext;

import jallarix.engine.base.QStyle;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Sets the filter template as a camera effect. A filter chosen before the engine runs is kept and
 * set when the camera starts.
 */
public class FilterApiImpl extends CameraListenerAdapter implements FilterApi {
    /** Layer of the filter effect, under the beauty (1-3) and sticker (20+) layers. */
    private static final int FILTER_ZORDER = 0;

    /** Filter effects of a storyboard sit on track 1, group -4; their template is property 4103. */
    private static final int EFFECT_TRACK = 1;
    private static final int EFFECT_GROUP = -4;
    private static final int PROP_EFFECT_TEMPLATE = 4103;
    /**
     * A style must report this category id for load to treat it as a filter.
     */
    private static final int CATEGORY_FILTER = 2;

    private final FilterHost host;
    /** Set for the engine editor, whose filter lies on the storyboard rather than the camera. */
    private final ApiContext.Environment2 environment;
    private VidTemplate currentTemplate;

    public FilterApiImpl(FilterHost host) {
        this.host = host;
        this.environment = null;
    }

    /**
     * host stays null here, so applyFilter only records the template and never reaches an engine.
     */
    public FilterApiImpl(ApiContext.Environment2 environment) {
        this.host = null;
        this.environment = environment;
    }

    @Override
    public void applyFilter(VidTemplate template) {
        // The template is stored before the engine check, so it is kept even when setEffect finds
        // no engine.
        currentTemplate = template;
        setEffect();
    }

    @Override
    public VidTemplate getCurrentTemplate() {
        return currentTemplate;
    }

    @Override
    public void load() {
        // With the host constructor, environment is null, so load returns at once.
        QStoryboard storyboard = environment == null ? null : environment.getStoryboard();
        QClip dataClip = storyboard == null ? null : storyboard.getDataClip();
        if (dataClip == null) {
            return;
        }
        int count = dataClip.getEffectCountByGroup(EFFECT_TRACK, EFFECT_GROUP);
        for (int i = 0; i < count; i++) {
            QEffect effect = dataClip.getEffectByGroup(EFFECT_TRACK, EFFECT_GROUP, i);
            Object path = effect == null ? null : effect.getProperty(PROP_EFFECT_TEMPLATE);
            if (path == null) {
                continue;
            }
            QStyle style = new QStyle();
            // A style counts as a filter only when create returns 0 and its category matches; any
            // other style is skipped.
            boolean isFilter = style.create(path.toString(), null, 0) == 0 && style.getCategroyID() == CATEGORY_FILTER;
            if (isFilter) {
                VidTemplate template = new VidTemplate();
                template.setFilePath(path.toString());
                currentTemplate = template;
            }
            // The style is destroyed on both outcomes, before any return, so every probed style is
            // released.
            style.destroy();
            // The first filter found wins, and later effects are not examined.
            if (isFilter) {
                return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // super runs first, then the stored template is sent again, including null when no filter
        // is set.
        setEffect();
    }

    private int setEffect() {
        QBaseCamEngine engine = host == null ? null : host.getEngine();
        if (engine == null) {
            return -1;
        }
        QCamEffect effect = new QCamEffect();
        effect.type = 1;
        effect.src = currentTemplate == null ? "" : currentTemplate.getFilePath();
        effect.isCyclicMode = true;
        // With no template, src stays empty and the effect is not exported to the recorded video.
        effect.isExported2Video = currentTemplate != null;
        effect.ZOrder = FILTER_ZORDER;
        // The engine's result is returned, but neither applyFilter nor onStart reads it.
        return engine.setEffect(false, new QCamEffect[]{effect});
    }
}
