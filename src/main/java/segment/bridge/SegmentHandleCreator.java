/*
 * Creates a native segmentation handle from segment settings. XYAICreateSegHandler stores the
 * settings and returns initHandle's result; prepareArgs copies them into a QSegCfg on the shared
 * Args, and create passes that config to QSegment.XYAICreateHandler.
 */
package segment.bridge;

import com.dordeno.mobile.component.common.AIInitResult;
import com.dordeno.mobile.component.common.BaseAICreator;
import com.dordeno.mobile.component.segcloth.QESegClothClient;
import com.dordeno.mobile.component.segment.AISegCfg;
import com.dordeno.mobile.component.segment.QSegCfg;
import com.dordeno.mobile.component.segment.QSegment;
import com.dordeno.mobile.component.segment._AbsSegCreator;

public class SegmentHandleCreator extends BaseAICreator implements _AbsSegCreator {
    /**
     * Must be set by XYAICreateSegHandler before prepareArgs first runs, or building the config
     * fails on null.
     */
    public AISegCfg segConfig;

    public SegmentHandleCreator() {
        super(QESegClothClient.getAiType());
    }

    @Override
    public long XYAICreateSegHandler(AISegCfg config) {
        segConfig = config;
        return initHandle();
    }

    @Override
    public AIInitResult create(BaseAICreator.Args param) {
        return QSegment.XYAICreateHandler((QSegCfg) param.config);
    }

    @Override
    public void prepareArgs(BaseAICreator.Args param) {
        QSegCfg config;
        // Later calls reuse the config stored in param.config and only refresh mPath, so settings
        // copied here are fixed after the first call.
        if (param.config == null) {
            // first call: build the native config from the segment settings
            config = new QSegCfg();
            config.mMaskChannel = segConfig.mMaskChannel;
            config.mFuzzyRadius = segConfig.mFuzzyRadius;
            config.funcPtr = segConfig.funcPtr;
            config.userPtr = segConfig.userPtr;
            config.aiType = mAiType;
            param.config = config;
        } else {
            config = (QSegCfg) param.config;
        }
        config.mPath = param.path;
    }
}
