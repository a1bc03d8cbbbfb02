/*
 * Handle to one composite job. It exposes the project path, composite type, cloud task and
 * business ids, and slideshow session. RxJava Observables query cloud results or a task's status.
 * It also offers controls to retry, cancel, export a CompositeModel with results sent to an
 * ICompositeResultListener, and release resources in onDestroy.
 */
package com.dordeno.mobile.engine.composite.api;

import io.reactivex.Observable;

import com.dordeno.mobile.engine.composite.keep.Keep;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import jallarix.engine.slideshowsession.QSlideShowSession;

@Keep
public interface ICompositeProject {

    String getPrjPath();

    //查询结果
    @Deprecated
    ValmeVikQueryResponse getQueryResponse();

    //获取云合成查询结果
    CloudQueryResponse getCloudQueryResponse();

    //获取合成type
    int getCompositeType();

    //查询云合成结果
    Observable<CloudQueryResponse> query(boolean emitState);

    //查询合成结状态
    Observable<ValmeVikQueryResponse> queryStatus(String taskId, boolean emitState);

    //获取cloud合成id
    String getTaskId();

    //业务id
    String getBusinessId();

    QSlideShowSession getSlideShow();

    void retry();

    void cancel();

    /**
     * Progress and the outcome of this export arrive through the listener's onCompositing,
     * onSuccess and onFailure, each given the project.
     */
    void export(CompositeModel compositeModel, ICompositeResultListener listener);

    // 销毁资源
    void onDestroy();

}
