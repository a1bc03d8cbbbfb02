package app.slideshow;

import android.os.Handler;
import android.text.TextUtils;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;

import java.util.List;

import app.bgm.ClipChecker;
import app.media3.EngineHolder;
import app.segment.ImageSegmentInfo;
import engine.EngineHelper;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.utils.QSize;

/**
 * Builds the slideshow session of a local composite: a session on the engine with the template as
 * its theme, then the sources (local images, or the cloud results of a local-cloud composite).
 */
public class SlideShowBuilder {

    /**
     * Engine code for a theme whose template file is not installed (as the storyboard load reports it).
     */
    public static final int ERR_TEMPLATE_MISSING = 9428997;

    /** What the handler given to prepare hears: the slideshow was made, or it could not be. */
    public static final int MSG_MAKE_DONE = 268443659;
    public static final int MSG_MAKE_FAILED = 268443660;

    private EngineHolder engineHolder;
    private Handler handler;
    private QSlideShowSession session;
    private String projectPath;

    /**
     * Readies the make of session's storyboard for the project at projectPath (which the project
     * manager's save writes afterwards); start runs it.
     */
    public void prepare(EngineHolder engineHolder, Handler handler, QSlideShowSession session, String projectPath) {
        this.engineHolder = engineHolder;
        this.handler = handler;
        this.session = session;
        this.projectPath = projectPath;
    }

    /**
     * The session lays its theme over the sources inserted into it; the slideshow is made when its
     * storyboard holds clips on a running engine. The handler hears MSG_MAKE_DONE or
     * MSG_MAKE_FAILED.
     */
    public void start() {
        boolean made = session != null && engineHolder != null && engineHolder.getEngine() != null
                && !TextUtils.isEmpty(projectPath) && ClipChecker.checkStoryboard(session.GetStoryboard());
        if (handler != null) {
            handler.sendEmptyMessage(made ? MSG_MAKE_DONE : MSG_MAKE_FAILED);
        }
    }

    public static QEComposePrjResult buildProject(long ttid, List<String> imageList, ImageSegmentInfo segmentInfo,
                                                  CompositeModel model) {
        QEComposePrjResult result = createSession(ttid);
        if (result.isSuccess()) {
            SlideUtils.initSourceNodes(imageList, segmentInfo, model, result);
        }
        return result;
    }

    public static QEComposePrjResult buildProjectWithSize(long ttid, QSize outputSize,
                                                          List<LocalCloudModel.Universal> universals) {
        QEComposePrjResult result = createSession(ttid);
        if (result.isSuccess()) {
            if (outputSize != null) {
                SlideUtils.updateSlideResolution(result.slideShowSession, new _LocalSize(outputSize.mWidth, outputSize.mHeight));
            }
            SlideUtils.initUniversalSources(universals, result);
        }
        return result;
    }

    private static QEComposePrjResult createSession(long ttid) {
        QEComposePrjResult result = new QEComposePrjResult();
        if (TextUtils.isEmpty(EngineHelper.getTemplateFilePath(ttid))) {
            result.templateMissing = true;
            result.errCode = ERR_TEMPLATE_MISSING;
            return result;
        }
        QSlideShowSession session = new QSlideShowSession();
        int res = session.init(ESSdkManager.getQEngine(), null);
        if (res != 0) {
            result.errCode = res;
            return result;
        }
        res = session.SetTheme(ttid);
        if (res != 0) {
            session.unInit();
            result.errCode = res;
            return result;
        }
        result.slideShowSession = session;
        return result;
    }
}
