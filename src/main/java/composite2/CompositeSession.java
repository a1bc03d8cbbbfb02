/*
 * Contract for one composite session. It exposes the storyboard and the stuck-point timeline,
 * starts a composite from a scene template entry with a listener, and reports status. It also
 * returns clip infos, the template list and the template id in hex, and onDestroy ends the
 * session.
 */
package composite2;

import androidx.annotation.Nullable;

import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.model.TimelineModel;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.List;

import jallarix.engine.base.QThemeClipList;
import jallarix.engine.storyboard.QStoryboard;

/**
 * 合成会话
 */
public interface CompositeSession {

    @Nullable
    QStoryboard getStoryboard();

    @Nullable
    TimelineModel getStuckPointModel();

    int startComposite(SceneTemplateListResponse.Data data, IOCVCompositeListener listener);

    int getCompositeStatus();

    QThemeClipList.QThemeClipInfo[] getClipInfos();

    List<SceneTemplateListResponse.Data> getTemplateDataList();

    String getTemplateIdHex();

    void onDestroy();

}
