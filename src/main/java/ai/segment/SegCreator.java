/*
 * Builds the native segmentation handle in two steps. XYAICreateSegHandler stores the AISegCfg and
 * starts the inherited initHandle flow. prepareArgs turns that stored config into a QSegCfg kept
 * in the shared args. create then passes that QSegCfg to QSegment.XYAICreateHandler.
 */
package ai.segment;

import com.dordeno.mobile.component.common.AIInitResult;
import com.dordeno.mobile.component.common.c_2;
import com.dordeno.mobile.component.segment.AISegCfg;
import com.dordeno.mobile.component.segment.QESegmentClient;
import com.dordeno.mobile.component.segment.QSegCfg;
import com.dordeno.mobile.component.segment.QSegment;
import com.dordeno.mobile.component.segment._AbsSegCreator;

public class SegCreator extends c_2 implements _AbsSegCreator {

    public SegCreator() {
        super(QESegmentClient.getAiType());
    }

    public AISegCfg segConfig;

    @Override
    public long XYAICreateSegHandler(AISegCfg config) {
        // segConfig must be stored before initHandle runs, because prepareArgs reads it when
        // args.c is still empty.
        this.segConfig = config;
        return initHandle();
    }

    @Override
    public void prepareArgs(c_2.b_2 args) {
        QSegCfg qSegCfg;
        // The QSegCfg is built only on the first pass and reused afterwards; mPath is refreshed
        // from args.a every time.
        if (args.c == null) {
            qSegCfg = new QSegCfg();
            qSegCfg.mMaskChannel = segConfig.mMaskChannel;
            qSegCfg.mFuzzyRadius = segConfig.mFuzzyRadius;
            qSegCfg.funcPtr = segConfig.funcPtr;
            qSegCfg.userPtr = segConfig.userPtr;
            // mAiType is inherited and comes from the value passed to the base constructor.
            qSegCfg.aiType = mAiType;
            args.c = qSegCfg;
        } else {
            qSegCfg = (QSegCfg) args.c;
        }
        qSegCfg.mPath = args.a;
    }

    @Override
    public AIInitResult create(final c_2.b_2 args) {
        // Relies on prepareArgs having already placed a QSegCfg in args.c.
        return QSegment.XYAICreateHandler((QSegCfg) args.c);
    }
}
