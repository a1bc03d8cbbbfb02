/*
 * Holds the state of one composite job for its listeners and answers their questions from the
 * result the task stored last. Getters read that stored result and fall back to "" or null while
 * none is stored. query and queryStatus ask CompositeManager for the cloud status, and with
 * emitState they refresh the stored result, which in turn changes the ids later queries use.
 * retry, cancel and export forward to the CompositeManager singleton using the model, and
 * onDestroy cancels before it drops the result.
 */
package com.dordeno.mobile.engine.composite;

import io.reactivex.Observable;

import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import jallarix.engine.slideshowsession.QSlideShowSession;

/**
 * One composite job as the tasks hand it to the listeners: type (0 local, 1 cloud, 2 local project,
 * 3 simple cloud), the model it was made from and the result the task stored last.
 */
public class CompositeProjectImpl implements ICompositeProject {

    private final int compositeType;
    private final CompositeModel model;
    /**
     * Null before a task stores one and again after onDestroy; each getter checks for that.
     */
    private QEComposePrjResult compositeResult;
    /**
     * Set by the task; while it stays false, retry does nothing.
     */
    private boolean canRetry;
    /**
     * Once set, it takes precedence over the result's project path.
     */
    private String exportPath;

    public CompositeProjectImpl(int compositeType, CompositeModel model) {
        this.compositeType = compositeType;
        this.model = model;
    }

    /**
     * Used as the mapping step of query, turning the raw status into a CloudQueryResponse.
     */
    public static CloudQueryResponse parseQueryResponse(ValmeVikQueryResponse response) {
        return CloudQueryResponse.toCloudQueryResponse(response);
    }

    public void setCompositeResult(QEComposePrjResult compositeResult) {
        this.compositeResult = compositeResult;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public void setExportPath(String exportPath) {
        this.exportPath = exportPath;
    }

    /**
     * The exported file when there is one, else the project or result path; never null.
     */
    @Override
    public String getPrjPath() {
        // Any non-null export path wins, even an empty one; for example, after export stores
        // "/out.mp4", that is returned even if the result also has a prjPath.
        if (exportPath != null) {
            return exportPath;
        }
        if (compositeResult != null && compositeResult.prjPath != null) {
            return compositeResult.prjPath;
        }
        return "";
    }

    @Override
    public ValmeVikQueryResponse getQueryResponse() {
        return compositeResult == null ? null : compositeResult.mQueryResponse;
    }

    @Override
    public CloudQueryResponse getCloudQueryResponse() {
        return compositeResult == null ? null : compositeResult.mCloudQueryResponse;
    }

    @Override
    public int getCompositeType() {
        return compositeType;
    }

    @Override
    public Observable<CloudQueryResponse> query(boolean emitState) {
        // Queries by the business id taken from the stored result, which is "" when nothing is
        // stored yet, and maps each raw answer to a CloudQueryResponse.
        return queryStatus(getBusinessId(), emitState).map(CompositeProjectImpl::parseQueryResponse);
    }

    /**
     * With emitState the answer is stored as this project's result.
     */
    @Override
    public Observable<ValmeVikQueryResponse> queryStatus(String taskId, boolean emitState) {
        // The side effect runs for each emitted answer, so every poll with emitState overwrites
        // the stored responses.
        return CompositeManager.getInstance().queryValmeVikByBusiness(taskId, false).doOnNext(response -> {
            if (emitState) {
                // Created on demand so that a query made before any task result still has a place
                // to store its answer, with raw and converted forms kept side by side.
                if (compositeResult == null) {
                    compositeResult = new QEComposePrjResult();
                }
                compositeResult.mQueryResponse = response;
                compositeResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
            }
        });
    }

    @Override
    public String getTaskId() {
        if (compositeResult == null) {
            return "";
        }
        // The query answer is checked before the make answer, so once a status is stored, the ids
        // come from it rather than from the creation response.
        if (compositeResult.mCloudQueryResponse != null && compositeResult.mCloudQueryResponse.taskId != null) {
            return compositeResult.mCloudQueryResponse.taskId;
        }
        if (compositeResult.mCloudMakeResponse != null && compositeResult.mCloudMakeResponse.taskId != null) {
            return compositeResult.mCloudMakeResponse.taskId;
        }
        return "";
    }

    @Override
    public String getBusinessId() {
        if (compositeResult == null) {
            return "";
        }
        if (compositeResult.mCloudQueryResponse != null && compositeResult.mCloudQueryResponse.businessId != null) {
            return compositeResult.mCloudQueryResponse.businessId;
        }
        if (compositeResult.mCloudMakeResponse != null && compositeResult.mCloudMakeResponse.businessId != null) {
            return compositeResult.mCloudMakeResponse.businessId;
        }
        return "";
    }

    @Override
    public QSlideShowSession getSlideShow() {
        return compositeResult == null ? null : compositeResult.slideShowSession;
    }

    /**
     * Starts the cloud make again, only where the task allowed a retry.
     */
    @Override
    public void retry() {
        // A retry needs the original model, because resumeCloudTask is handed that model.
        if (canRetry && model != null) {
            CompositeManager.getInstance().resumeCloudTask(model);
        }
    }

    @Override
    public void cancel() {
        if (model != null) {
            // Tasks are cancelled by the model's origin key.
            CompositeManager.getInstance().cancelTask(model.getOriginKey());
        }
    }

    @Override
    public void export(CompositeModel compositeModel, ICompositeResultListener listener) {
        // Passes this project along with the export model, which may differ from the model the
        // project was built with.
        CompositeManager.getInstance().startProjectComposite(compositeModel, this, listener);
    }

    @Override
    public void onDestroy() {
        // cancel runs first, while the model is still known; then the result is dropped, so the
        // getters return empty values.
        cancel();
        compositeResult = null;
    }
}
