/*
 * Uses the inherited request for model items to find which model platforms the server offers, and
 * reports that list instead of downloading. startDownload chains requestItems into checkAndCollect
 * on io threads, reports success or failure through _AIEventReporter on the main thread, and
 * passes the code and list to the listener through notifyResult. cancel clears the listener, so
 * any result that arrives afterwards is dropped.
 */
package app.ai.model;

import com.dordeno.mobile.component.ai.model.AlgItem;
import com.dordeno.mobile.component.ai.model.CheckStatus;
import com.dordeno.mobile.component.ai.model.PlatformCheckListener;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlatformChecker extends ModelDownloadController {
    public PlatformCheckListener checkListener;

    public PlatformChecker(List<AlgItem> algItems
            , List<Integer> platformTypes
            , PlatformCheckListener checkListener) {

        super(algItems, platformTypes);
        this.checkListener = checkListener;
    }

    @Override
    public Disposable startDownload(AlgoModelV2Req alogModelV2Req) {
        return requestItems(alogModelV2Req)
                .flatMap(this::checkAndCollect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CheckStatus status) -> {
                            if (status.errCode == 0) {
                                // 平台检查成功
                                _AIEventReporter.reportAlgPlatCheckSuccess(status.platformList);
                            } else {
                                // 平台检查失败
                                _AIEventReporter.reportAlgPlatCheckFail(status.errCode, status.errMsg);
                            }
                            notifyResult(status.errCode, status.platformList);
                        },
                        (Throwable err) -> {
                            // A failed request or check reports code 1010 with the text from
                            // ModelValidator.getErrorDetail and a null platform list.
                            err.printStackTrace();
                            // 平台检查失败请求失败
                            _AIEventReporter.reportAlgPlatCheckFail(1010, ModelValidator.getErrorDetail(err));
                            notifyResult(1010, null);
                        },
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }

    @Override
    public void cancel() {
        super.cancel();
        checkListener = null;
    }

    public final Observable<CheckStatus> checkAndCollect(List<AlgoModelV2Response.Item> msg) {
        return Observable.<CheckStatus>create(emitter -> {
            if (msg == null) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new CheckStatus(1012, "msg is empty", null));
                }
                return;
            }

            // Each platform is kept once, in first-seen order, e.g. items with platforms 2, 0, 2,
            // 1 give [2, 0, 1]. An empty list gives code 0 with an empty list, while a null list
            // gives code 1012.
            ArrayList<Integer> plateformList = new ArrayList<>(msg.size());
            for (AlgoModelV2Response.Item itemUrl : msg) {
                // 收集算法平台
                if (!plateformList.contains(itemUrl.modelPlatform)) {
                    plateformList.add(itemUrl.modelPlatform);
                }
            }
            // Only one status is emitted per list, and the flatMap forwards it to the subscriber
            // in startDownload.
            emitter.onNext(new CheckStatus(0, "", plateformList));
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public final void notifyResult(int errCode, List<Integer> platformList) {
        if (checkListener == null) return;

        // checkListener is read again inside the posted task because cancel may set it to null
        // between the check above and the run.
        postToMain(() -> {
            PlatformCheckListener listener = checkListener;
            if (listener != null) listener.onCheckSupportResult(errCode, platformList);
        });
    }
}
