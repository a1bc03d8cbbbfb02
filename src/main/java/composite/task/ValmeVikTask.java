/*
 * Runs a cloud composite. execute2 validates the model, creates the project and uploads media
 * through ImageHandleManager; when the upload succeeds, makeComposite picks the synchronous or
 * asynchronous make call on ValmeVikClient. The synchronous path finishes with the returned
 * result. The asynchronous path reports success on the make response and then, if a query period
 * and count are set, polls for the final result in pollQuery. Requests run on the io scheduler and
 * deliver on the Android main thread, and onDestroy adds stopping the poll and the uploader to the
 * base cleanup.
 */
package composite.task;

import io.reactivex.Observable;
import io.reactivex.Observer;

import cloud.ImageHandleManager;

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
import com.dordeno.mobile.platform.valmevik.model.SimpleValmeVikResponse;

import composite.report.CompositeEventReporter;

import valmevik.api.ValmeVikClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;



/**
 * 云端合成任务
 */
public class ValmeVikTask extends BaseCompositeTask {

    /**
     * Created by whichever response arrives first and then reused, so the make and query paths
     * fill the same object that is handed to project.
     */
    public QEComposePrjResult composeResult; // 合成结果
    public ImageHandleManager uploader; // 上传器
    /**
     * Kept outside the shared set so a successful query can stop polling and onDestroy can dispose
     * it on its own.
     */
    public Disposable queryDisposable; // 查询订阅

    public ValmeVikTask(CompositeModel model, ICompositeResultListener listener) {
        super(model, listener);
        // A passed-in listener gets onCompositing with step 1 and progress 1 as soon as the task
        // is built, while project is still null.
        updateState(CompositeState.IDEL);
    }

    private void makeComposite() {
        CompositeEventReporter.reportKeyNode(model, "simple_cloud_make", "0", System.currentTimeMillis());
        updateState(CompositeState.COMPOSITE);
        // isSimpleCompositeSync selects the one-shot call; otherwise the async make with optional
        // polling is used.
        if (model.isSimpleCompositeSync()) {
            makeSyncCloud();
        } else {
            makeCloud();
        }
    }

    public final void makeSyncCloud() {
        // A cancelled task returns here without notifying anyone.
        if (cancelled) {
            return;
        }
        ValmeVikClient.simpleMakeSync(model.toSimpleValmeVikRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleValmeVikResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the base set so onDestroy disposes a request still in flight.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SimpleValmeVikResponse simpleValmeVikResponse) {
                        // Responses that arrive after cancel are ignored without any notification.
                        if (!cancelled) {
                            // Success needs the success flag and non-null data. A null response
                            // fails with 703 and the default message; a non-null one fails with
                            // its own code and message.
                            if (simpleValmeVikResponse != null && simpleValmeVikResponse.success && simpleValmeVikResponse.data != null) {
                                CLogger.logNormal(TAG, new Gson().toJson(simpleValmeVikResponse));
                                if (composeResult == null) {
                                    composeResult = new QEComposePrjResult();
                                }
                                // The sync path fills only the query response field, since there
                                // is no separate make step.
                                composeResult.mCloudQueryResponse = CloudQueryResponse
                                        .toCloudQueryResponse(simpleValmeVikResponse);
                                project.setCompositeResult(composeResult);
                                notifySuccess();
                            } else {
                                int code = 703;
                                String message = "独立算法合成失败～";
                                if (simpleValmeVikResponse != null) {
                                    code = simpleValmeVikResponse.code;
                                    message = simpleValmeVikResponse.message;
                                }
                                notifyFailure(code, message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors use 703, the same code as a null sync response.
                        CompositeEventReporter.reportKeyNodeWithError(model, "simple_cloud_make", "2", System.currentTimeMillis(), 703, e.getMessage());
                        notifyFailure(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal(TAG, "syncMake onComplete");
                    }
                });
    }

    public final void makeCloud() {
        if (cancelled) {
            return;
        }
        ValmeVikClient.simpleMakeAsync(model.toSimpleValmeVikRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValmeVikMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ValmeVikMakeResponse response) {
                        if (!cancelled) {
                            CLogger.logNormal(TAG, new Gson().toJson(response));
                            // Both success and code 200 are required; a response with success set
                            // and code 500 takes the failure branch with 500.
                            if (response.success && response.code == 200) {
                                CompositeEventReporter.reportKeyNode(model, "simple_cloud_make", "1", System.currentTimeMillis());
                                if (composeResult == null) {
                                    composeResult = new QEComposePrjResult();
                                }
                                composeResult.mData = response.data;
                                composeResult.mCloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(response);
                                project.setCompositeResult(composeResult);
                                // notifySuccess runs before polling starts, so finished is already
                                // true during the query, and a later successful query calls
                                // notifySuccess again.
                                notifySuccess();
                                // Polling starts only when both the max count and the period are
                                // non-zero.
                                if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                    pollQuery(response.data);
                                }
                            } else {
                                CompositeEventReporter.reportKeyNodeWithError(model, "simple_cloud_make", "2", System.currentTimeMillis(), response.code, response.message);
                                notifyFailure(response.code, response.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEventReporter.reportKeyNodeWithError(model, "simple_cloud_make", "2", System.currentTimeMillis(), 703, e.getMessage());
                        notifyFailure(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal(TAG, "cloudMake onComplete");
                    }
                });
    }

    public final void pollQuery(final ValmeVikMakeResponse.Data data) {
        if (cancelled) {
            return;
        }
        // takeWhile checks for QUERY, so once notifySuccess or notifyFailure changes the state,
        // the interval stops at the next tick.
        updateState(CompositeState.QUERY);
        // Ticks start at 0 after one period. With max count 3 and period 2000, ticks 0, 1 and 2
        // query at 2, 4 and 6 seconds, and tick 3 at 8 seconds times out with 705.
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(tick -> {
                    if (tick < model.getQueryMaxCount()) {
                        return state == CompositeState.QUERY;
                    }
                    // updateState does not send TIMEOUT as progress; notifyFailure then reports
                    // with state TIMEOUT before switching it to FAILURE.
                    updateState(CompositeState.TIMEOUT);
                    notifyFailure(705, "查询超时～");
                    queryDisposable = null;
                    return false;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(tick -> ValmeVikClient.simpleMakeAsyncQueryResult(data.businessId, tick == model.getQueryMaxCount() - 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValmeVikQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        queryDisposable = disposable;
                    }

                    @Override
                    public void onNext(ValmeVikQueryResponse valmeVikQueryResponse) {
                        if (!cancelled && valmeVikQueryResponse != null) {
                            CLogger.logNormal(TAG, new Gson().toJson(valmeVikQueryResponse));
                            if (valmeVikQueryResponse.success && valmeVikQueryResponse.code == 200) {
                                CompositeEventReporter.reportKeyNode(model, "simple_cloud_make_result_query", "1", System.currentTimeMillis());
                                long endTime = System.currentTimeMillis();
                                // Disposing here stops further ticks once a result has arrived.
                                if (queryDisposable != null) {
                                    queryDisposable.dispose();
                                }
                                if (composeResult == null) {
                                    composeResult = new QEComposePrjResult();
                                }
                                // fileUrl becomes prjPath only when data is present; the query
                                // response is stored either way.
                                if (valmeVikQueryResponse.data != null) {
                                    composeResult.prjPath = valmeVikQueryResponse.data.fileUrl;
                                }

                                composeResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(valmeVikQueryResponse);
                                project.setCompositeResult(composeResult);
                                notifySuccess();
                            } else if (valmeVikQueryResponse.code != 10902002) {
                                // 结果码10902002时不视为失败，继续轮询
                                CompositeEventReporter.reportKeyNodeWithError(model, "simple_cloud_make_result_query", "2", System.currentTimeMillis(), valmeVikQueryResponse.code, valmeVikQueryResponse.message);
                                // Any other non-success code ends the task; notifyFailure sets
                                // FAILURE, so takeWhile ends the poll at the next tick.
                                notifyFailure(valmeVikQueryResponse.code, valmeVikQueryResponse.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEventReporter.reportKeyNodeWithError(model, "simple_cloud_make_result_query", "2", System.currentTimeMillis(), 704, e.getMessage());
                        // Errors in the query stream use 704, kept apart from the 703 used for the
                        // make calls.
                        notifyFailure(704, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.logNormal(TAG, "asyncQuery onComplete");
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, so cancelled is already set when the poll and the uploader are
        // stopped.
        super.onDestroy();
        if (queryDisposable != null) {
            queryDisposable.dispose();
            queryDisposable = null;
        }
        if (uploader != null) {
            uploader.cancel();
            uploader = null;
        }
    }

    @Override
    public int getType() {
        // Same value as the type passed to CompositeProjectImpl in execute2.
        return 3;
    }

    @Override
    public void execute2() {
        if (cancelled) {
            return;
        }
        // An invalid model stops before any project or upload is created. When a listener is
        // present, it fails with 201.
        if (!isModelValid(model)) {
            if (listener != null) {
                notifyFailure(201, "合成参数错误～");
            }
            return;
        }
        // project is created before the upload starts, so every response handler can call
        // setCompositeResult on it.
        project = new CompositeProjectImpl(3, model);
        uploader = new ImageHandleManager();
        // A successful upload leads to makeComposite; an upload error is reported and fails the
        // task with the uploader's own code.
        uploader.process(model, new ImageHandleManager.ImageListener() {
            @Override
            public void onSuccess() {
                makeComposite();
            }

            @Override
            public void onError(int code, String errorMsg) {
                CompositeEventReporter.reportKeyNodeWithError(model, "cloud_upload_image", "2", System.currentTimeMillis(), code, errorMsg);
                ValmeVikTask.this.notifyFailure(code, errorMsg);
            }
        });
    }

}
