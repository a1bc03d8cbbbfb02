/*
 * Runs a cloud composite job in stages: execute2 validates the model and uploads its images,
 * startMake submits one of three make requests chosen by model flags, and startQuery then polls on
 * a timer for the finished result when the model sets both a query period and a maximum count.
 * Make and query requests run on the RxJava io scheduler and deliver on the Android main thread.
 * All stages share the project, the cancelled flag and one lazily created QEComposePrjResult that
 * each stage fills in. The listener hears success after the make and again after a query result.
 */
package composite.task;

import io.reactivex.Observer;
import io.reactivex.Observable;

import cloud.ImageHandleManager;

import valmevik.api.ValmeVikClient;

import com.google.gson.Gson;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CloudMakeResponse;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.VideoEnhanceMakeResponse;

import composite.report.CompositeEventReporter;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ValmeVikTask2 extends BaseCompositeTask {
    /**
     * Subscription of the running poll; it is replaced in onSubscribe, disposed when a poll
     * restarts, when a result arrives and in onDestroy, and cleared on timeout.
     */
    public Disposable queryDisposable;
    /**
     * Created anew by each execute2 call; cancel forwards to it and onDestroy drops it.
     */
    public ImageHandleManager uploader;

    /**
     * Created on first use by whichever stage succeeds first and then shared, so the make and
     * query stages each add their own fields to the same object.
     */
    public QEComposePrjResult projectResult;
    /**
     * Set only by a successful make. startQuery will not poll while it is null, and the polls read
     * businessId from it, plus taskId on the face-melt path.
     */
    public CloudMakeResponse cloudMakeResponse;

    public ValmeVikTask2(CompositeModel model, ICompositeResultListener listener) {
        super(model, listener);
        // Starts in IDEL; the polls later depend on the state being exactly QUERY.
        updateState(CompositeState.IDEL);
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Stops quietly when already cancelled. An invalid model yields failure 201 only when a
     * listener is set, and in both cases no project or uploader is created.
     */
    @Override
    public void execute2() {
        if (cancelled) {
            return;
        }
        if (!isModelValid(model)) {
            if (listener != null) {
                notifyFailure(201, "合成参数错误～");
            }
            return;
        }
        // Built with 1, the same value getType returns, before the upload starts so the make
        // callbacks have a project to fill.
        project = new CompositeProjectImpl(1, model);
        uploader = new ImageHandleManager();
        // Upload errors are reported under the upload key node and passed on unchanged; success
        // moves straight to the make stage.
        uploader.process(model, new ImageHandleManager.ImageListener() {
            @Override
            public void onError(int code, String msg) {
                CompositeEventReporter.reportKeyNodeWithError(model, "cloud_upload_image",
                        "2", System.currentTimeMillis(), code, msg);
                notifyFailure(code, msg);
            }

            @Override
            public void onSuccess() {
                startMake();
            }
        });
    }

    /**
     * Reports the make start and switches to COMPOSITE before submitting. When both flags are set,
     * face melt wins over video enhance, and with neither flag set the plain cloud make runs.
     */
    public void startMake() {
        if (cancelled) {
            return;
        }

        CompositeEventReporter.reportKeyNode(model, "cloud_make", "0",
                System.currentTimeMillis());
        updateState(CompositeState.COMPOSITE);

        project.setCanRetry(true);

        if (model.isMeltFace()) {
            submitTencentMake();
        } else if (model.isVideoEnhance()) {
            submitVideoEnhance();
        } else {
            submitCloudMake();
        }
    }

    public final void submitCloudMake() {
        if (cancelled) {
            return;
        }

        ValmeVikClient
                .make(model.toValmeVikMakeRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValmeVikMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passed to addDisposable rather than stored in queryDisposable, so the
                        // poll handling in onDestroy does not touch it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ValmeVikMakeResponse response) {
                        // A response arriving after cancel is dropped without any report.
                        if (cancelled) {
                            return;
                        }
                        CLogger.logNormal("BaseCompositeTask", new Gson().toJson(response));
                        // Both success and code 200 are required; if either is missing, the make
                        // fails with the server's code and message.
                        if (!response.success || response.code != 200) {
                            CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make",
                                    "2", System.currentTimeMillis(), response.code,
                                    response.message);
                            notifyFailure(response.code, response.message);
                        } else {
                            CompositeEventReporter.reportKeyNode(model, "cloud_make",
                                    "1", System.currentTimeMillis());
                            // Only this make path also copies response.data into mData; the other
                            // two set just the converted make response.
                            cloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }
                            projectResult.mData = response.data;
                            projectResult.mCloudMakeResponse = cloudMakeResponse;
                            project.setCompositeResult(projectResult);
                            // Success is signalled as soon as the make returns, so with polling
                            // enabled the listener hears success a second time when the query
                            // result arrives.
                            notifySuccess();
                            // Polling runs only when both the maximum count and the period are
                            // non-zero; otherwise this make result is final.
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                startQuery(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the stream itself carry no server code and are reported as
                        // 703.
                        CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make",
                                "2", System.currentTimeMillis(),
                                703, e.getMessage());
                        notifyFailure(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal("BaseCompositeTask", "cloudMake onComplete");
                    }
                });

    }

    /**
     * Same flow as submitCloudMake but over outMake; stream errors become 706, and polling takes
     * the face-melt query path.
     */
    public final void submitTencentMake() {
        if (cancelled) {
            return;
        }

        ValmeVikClient
                .outMake(model.toTencentCompositeMakeRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<TencentCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TencentCompositeMakeResponse response) {
                        if (cancelled) {
                            return;
                        }
                        CLogger.logNormal("BaseCompositeTask", new Gson().toJson(response));
                        if (!response.success || response.code != 200) {
                            CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make",
                                    "2", System.currentTimeMillis(), response.code,
                                    response.message);
                            notifyFailure(response.code, response.message);
                        } else {
                            CompositeEventReporter.reportKeyNode(model, "cloud_make",
                                    "1", System.currentTimeMillis());
                            cloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }
                            projectResult.mCloudMakeResponse = cloudMakeResponse;
                            project.setCompositeResult(projectResult);
                            notifySuccess();
                            // The face-melt make polls through pollTencentQuery, which builds its
                            // own request on each tick.
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                startQuery(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make",
                                "2", System.currentTimeMillis(),
                                706, e.getMessage());
                        notifyFailure(706, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal("BaseCompositeTask", "tencentMake onComplete");
                    }
                });

    }

    /**
     * Same flow but over developMake, with stream errors reported as 703 and polling on the plain
     * cloud query path.
     */
    public final void submitVideoEnhance() {
        ValmeVikClient
                .developMake(model.toVideoEnhanceMakeRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoEnhanceMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(VideoEnhanceMakeResponse response) {
                        if (cancelled) {
                            return;
                        }
                        CLogger.logNormal("BaseCompositeTask", new Gson().toJson(response));
                        if (!response.success || response.code != 200) {
                            CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make",
                                    "2", System.currentTimeMillis(), response.code,
                                    response.message);
                            notifyFailure(response.code, response.message);
                        } else {
                            CompositeEventReporter.reportKeyNode(model, "cloud_make",
                                    "1", System.currentTimeMillis());
                            cloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }
                            projectResult.mCloudMakeResponse = cloudMakeResponse;
                            project.setCompositeResult(projectResult);
                            notifySuccess();
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                startQuery(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make",
                                "2", System.currentTimeMillis(),
                                703, e.getMessage());
                        notifyFailure(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal("BaseCompositeTask", "cloudMake onComplete");
                    }
                });

    }

    /**
     * Must follow a successful make. The state is set to QUERY before the guard because both polls
     * keep ticking only while the state is QUERY. Any earlier poll is disposed first, so the new
     * one replaces it.
     */
    public final void startQuery(boolean tencent) {
        CompositeEventReporter.reportKeyNode(model, "cloud_make_result_query", "0",
                System.currentTimeMillis());
        updateState(CompositeState.QUERY);
        if (cloudMakeResponse == null) {
            CLogger.logNormal("BaseCompositeTask", "调用查询时机不对，必须在制作完成之后");
            return;
        }
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
        if (tencent) {
            pollTencentQuery();
        } else {
            pollCloudQuery();
        }
    }

    /**
     * Observable.interval emits 0, 1, 2 and so on every period milliseconds, and concatMap sends
     * one query per tick, waiting for it to finish before starting the next. With a period of 2000
     * and a max count of 5, ticks 0 to 4 arrive at 2 s to 10 s. Tick 4 (max count minus 1) passes
     * true as the second queryResult argument, and tick 5 at 12 s ends the poll as a timeout.
     */
    public final void pollCloudQuery() {
        // 按查询周期轮询，超过最大次数则判定超时
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(aLong -> {
                    if (aLong < model.getQueryMaxCount()) {
                        // Within the count, the poll continues only while the state is QUERY; any
                        // other state ends it through onComplete with no failure.
                        return state == CompositeState.QUERY;
                    } else {
                        // The predicate runs on the interval's computation thread, so the TIMEOUT
                        // state, failure 705 and the clearing of queryDisposable are posted to the
                        // main thread, where the other callbacks run.
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            updateState(CompositeState.TIMEOUT);
                            notifyFailure(705, "查询超时～");
                            queryDisposable = null;
                        });
                        return false;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMap(aLong -> ValmeVikClient.queryResult(cloudMakeResponse.businessId,
                        aLong == model.getQueryMaxCount() - 1 ? true : false))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValmeVikQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(ValmeVikQueryResponse response) {
                        if (cancelled) {
                            return;
                        }
                        // A null response is skipped, and the next tick queries again.
                        if (response == null) {
                            return;
                        }
                        CLogger.logNormal("BaseCompositeTask", new Gson().toJson(response));
                        if (!response.success || response.code != 200) {
                            // Code 10902002 is skipped without a report, so polling goes on; any
                            // other failure is reported and passed to the listener.
                            if (response.code != 10902002) {
                                CompositeEventReporter.reportKeyNodeWithError(model,
                                        "cloud_make_result_query", "2",
                                        System.currentTimeMillis(), response.code, response.message);

                                notifyFailure(response.code, response.message);
                            }
                            return;
                        }
                        CompositeEventReporter.reportKeyNode(model, "cloud_make_result_query",
                                "1", System.currentTimeMillis());

                        long endTime = System.currentTimeMillis();
                        // Stops further ticks now that a result has arrived.
                        if (queryDisposable != null) {
                            queryDisposable.dispose();
                        }
                        if (projectResult == null) {
                            projectResult = new QEComposePrjResult();
                        }

                        // prjPath is set only when data is present; both the raw and the converted
                        // query responses are kept.
                        if (response.data != null) {
                            projectResult.prjPath = response.data.fileUrl;
                        }
                        projectResult.mQueryResponse = response;
                        projectResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                        project.setCompositeResult(projectResult);
                        notifySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error ends the poll and is reported as 704, distinct from the
                        // timeout code 705.
                        CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make_result_query",
                                "2", System.currentTimeMillis(),
                                704, e.getMessage());
                        notifyFailure(704, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal("BaseCompositeTask", "CloudQuery onComplete");
                    }
                });
    }

    /**
     * Uses the same timer, count check and timeout as pollCloudQuery. Each tick builds a fresh
     * request from the make's taskId and businessId plus the model's user state and face-melt
     * type, and passes no last-tick flag.
     */
    public final void pollTencentQuery() {
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(aLong -> {
                    if (aLong < model.getQueryMaxCount()) {
                        return state == CompositeState.QUERY;
                    } else {
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            updateState(CompositeState.TIMEOUT);
                            notifyFailure(705, "查询超时～");
                            queryDisposable = null;
                        });
                        return false;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMap(aLong -> {
                    TencentCompositeQueryRequest request = new TencentCompositeQueryRequest();
                    request.setTaskId(cloudMakeResponse.taskId);
                    request.setBusinessId(cloudMakeResponse.businessId);
                    request.setUserState(model.getUserState());
                    request.setType(model.getMeltFaceType());
                    return ValmeVikClient.outQueryResult(request);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<TencentCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(TencentCompositeQueryResponse response) {
                        if (cancelled) {
                            return;
                        }
                        // A missing response or missing data counts as failure 707, the same code
                        // used for stream errors on this path.
                        if (response == null || response.data == null) {
                            CompositeEventReporter.reportKeyNodeWithError(model,
                                    "cloud_make_result_query", "2",
                                    System.currentTimeMillis(), 707, "response is null");
                            notifyFailure(707, "response is null");
                            return;
                        }
                        CLogger.logNormal("BaseCompositeTask", new Gson().toJson(response));
                        // Only jobStatusCode 7 together with success finishes the job, and only 5
                        // fails it; any other status is ignored and the next tick queries again.
                        if (response.success && response.data.jobStatusCode == 7) {
                            CompositeEventReporter.reportKeyNode(model, "cloud_make_result_query",
                                    "1", System.currentTimeMillis());

                            if (queryDisposable != null) {
                                queryDisposable.dispose();
                            }
                            if (projectResult == null) {
                                projectResult = new QEComposePrjResult();
                            }

                            // prjPath comes from the face-fusion output's videoUrl only when that
                            // output is present; unlike the cloud path, mQueryResponse is not set.
                            if (response.data != null) {
                                if (null != response.data.videoFaceFusionOutput) {
                                    projectResult.prjPath = response.data.videoFaceFusionOutput.videoUrl;
                                }
                            }
                            projectResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                            project.setCompositeResult(projectResult);
                            notifySuccess();
                        } else if (response.data.jobStatusCode == 5) {
                            CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make_result_query",
                                    "2", System.currentTimeMillis(), response.code,
                                    response.message);
                            notifyFailure(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEventReporter.reportKeyNodeWithError(model, "cloud_make_result_query",
                                "2", System.currentTimeMillis(),
                                707, e.getMessage());
                        notifyFailure(707, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal("BaseCompositeTask", "TencentQuery onComplete");
                    }
                });
    }

    /**
     * Reports composite success to the event reporter only when the project holds a cloud query
     * response; when it holds none, nothing is reported here.
     */
    @Override
    public void onBeforeSuccess() {
        if (cancelled) {
            return;
        }
        if (project.getCloudQueryResponse() != null) {
            CompositeEventReporter.reportCompositeSuccess(model, 1, project.getPrjPath());
        }
    }

    /**
     * Sets the flag and cancels the upload. Make and query streams are not disposed here; their
     * onNext handlers return early on the flag instead, and onDestroy disposes the poll.
     */
    @Override
    public void cancel() {
        cancelled = true;
        if (uploader != null) {
            uploader.cancel();
        }
    }

    /**
     * Base cleanup runs first; then the poll is disposed and cleared, and the uploader is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queryDisposable != null) {
            queryDisposable.dispose();
            queryDisposable = null;
        }
        uploader = null;
    }
}
