/*
 * Holds the state of one composite run and hands the actual work to the shared CompositeManager
 * singleton. The storyboard holder, stuck-point model, clip infos, template list and template id
 * are filled only through setters and read back by the interface getters. Until they are set, the
 * getters return null, or zero for the id. onDestroy cancels the task keyed by the model's origin
 * key, clears the composite database, releases the storyboard holder and drops the template list.
 */
package composite2;

import androidx.annotation.Nullable;

import app.video.StoryboardHolder;

import com.dordeno.engine.component.template.XytManager;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.model.TimelineModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.List;

import database.CompositeDatabase;
import jallarix.engine.base.QThemeClipList;
import jallarix.engine.storyboard.QStoryboard;

public class CompositeSessionImpl implements CompositeSession {

    /**
     * 合成对象
     */
    public OCVCompositeModel compositeModel;

    public StoryboardHolder projectResult;

    public TimelineModel stuckPointModel;

    @Nullable
    public QThemeClipList.QThemeClipInfo[] clipInfos;

    public List<SceneTemplateListResponse.Data> templateDataList;

    public long templateId;

    public CompositeSessionImpl(OCVCompositeModel compositeModel) {
        this.compositeModel = compositeModel;
    }

    @Nullable
    @Override
    public QStoryboard getStoryboard() {
        // Returns null before setProjectResult has supplied a holder.
        if (projectResult!=null){
            return projectResult.storyboard;
        }
        return null;
    }

    @Nullable
    @Override
    public TimelineModel getStuckPointModel() {
        return stuckPointModel;
    }

    @Override
    public int startComposite(SceneTemplateListResponse.Data data, IOCVCompositeListener listener) {
        return CompositeManager.SingletonHolder.instance.startSceneTemplateComposite(data, listener);
    }

    @Override
    public int getCompositeStatus() {
        // Returns whatever pauseLocalTasks returns on the manager, so reading the status also
        // makes that call.
        return CompositeManager.SingletonHolder.instance.pauseLocalTasks();
    }

    @Override
    public QThemeClipList.QThemeClipInfo[] getClipInfos() {
        return clipInfos;
    }

    @Override
    public List<SceneTemplateListResponse.Data> getTemplateDataList() {
        return templateDataList;
    }

    @Override
    public String getTemplateIdHex() {
        // Converts the id from setTemplateId through XytManager; if no id was set, the value 0 is
        // converted.
        return XytManager.ttidLongToHex(templateId);
    }

    public void setClipInfos(QThemeClipList.QThemeClipInfo[] clipInfos) {
        this.clipInfos = clipInfos;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setProjectResult(StoryboardHolder projectResult) {
        this.projectResult = projectResult;
    }

    public void setStuckPointModel(TimelineModel stuckPointModel) {
        this.stuckPointModel = stuckPointModel;
    }

    public void setTemplateDataList(List<SceneTemplateListResponse.Data> templateDataList) {
        this.templateDataList = templateDataList;
    }

    @Override
    public void onDestroy() {
        // compositeModel is dereferenced here, so the constructor argument must be non-null for
        // destroy to succeed.
        CompositeManager.SingletonHolder.instance.cancelTask(compositeModel.getOriginKey());

        // Clears the CompositeDatabase singleton instance.
        CompositeDatabase.getInstance().clear();

        if (projectResult!=null){
            projectResult.release();
        }
        // clear() empties the list object itself, so a caller still holding the list from
        // getTemplateDataList sees it empty. Nulling the field afterwards makes later getter calls
        // return null.
        if (templateDataList != null) {
            templateDataList.clear();
            templateDataList = null;
        }
    }

}
