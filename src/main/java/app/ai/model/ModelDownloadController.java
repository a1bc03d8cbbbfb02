/*
 * Base class for model downloaders: the constructor builds the request, starts the download and
 * keeps the handle needed to cancel it. buildRequest turns algorithm items into an AlgoModelV2Req
 * filled with device hardware data. The subclass's startDownload turns that request into a running
 * subscription, and requestItems gives subclasses the server's item list for it. disposable and
 * mainHandler are the shared state: isCancelled reads the first, postToMain uses the second, and
 * cancel disposes and clears both so that later posts are dropped.
 */
package app.ai.model;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dordeno.mobile.component.ai.model.AlgItem;
import com.dordeno.mobile.component.ai.model.IModelDLController;
import com.dordeno.mobile.component.common.AIHelper;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req.AlgoData;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public abstract class ModelDownloadController implements IModelDLController {

    public Handler mainHandler;
    public Disposable disposable;

    /**
     * The returned subscription is stored so that isCancelled and cancel can reach it.
     */
    public ModelDownloadController(List<AlgItem> algItemList, List<Integer> platformList) {
        AlgoModelV2Req request = this.buildRequest(algItemList, platformList);
        Disposable started = this.startDownload(request);
        disposable = started;
        Handler handler = new Handler(Looper.getMainLooper());
        mainHandler = handler;
    }

    /**
     * ModelResponseMapper calls this as the last step of requestItems to reduce a response to its
     * item list.
     */
    public static List getItems(AlgoModelV2Response response) {
        return response.items;
    }

    public final AlgoModelV2Req buildRequest(List<AlgItem> algItemList, List<Integer> platformList) {
        AlgoModelV2Req algoModelV2Req = new AlgoModelV2Req();
        algoModelV2Req.cpuName = HardwareInfo.getCpuName();
        algoModelV2Req.gpuName = HardwareInfo.getGpuRenderer();
        algoModelV2Req.phoneModel = HardwareInfo.getDeviceModel();
        algoModelV2Req.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // A null list is replaced by a new one, but an empty list from the caller is filled in
        // place, so the caller sees the added items.
        if (algItemList == null || algItemList.isEmpty()) {
            if (algItemList == null) {
                algItemList = new ArrayList<>();
            }
            // Without explicit items, request every algorithm the engine supports
            for (int algoType : AIHelper.getAlgoList()) {
                algItemList.add(new AlgItem(algoType));
            }
        }
        for (AlgItem algItem : algItemList) {
            AlgoData algoData = new AlgoData();
            algoData.algoType = algItem.getAiType();
            int type = AIHelper.getType(algItem.getAiType());
            // With no platform list, the platform is chosen from the type alone; otherwise the
            // caller's list is passed to the two-argument overload.
            if (platformList == null) {
                algoData.platform = _QModelManager.getSupportPlatform(type);
            } else {
                algoData.platform = _QModelManager.getSupportPlatform(type, platformList);
            }
            algoData.modelAccuracy = algItem.getAccuracyType();
            algoData.algoSupportVer = ModelHelper.getAlgoSupportVersion(type);
            algoModelV2Req.typeList.add(algoData);
        }
        return algoModelV2Req;
    }

    /**
     * A missing handle counts as cancelled, as does a disposed one, so this returns true after
     * cancel.
     */
    public final boolean isCancelled() {
        Disposable disposable = this.disposable;
        boolean empty = true;
        if (disposable != null) {
            if (disposable.isDisposed()) {
                return empty;

            }
            return false;
        } else {
            return true;
        }
    }

    public abstract Disposable startDownload(AlgoModelV2Req req);


    /**
     * ModelRequestMapper turns the request into a network call, and ModelResponseMapper cuts its
     * result down to the items; later stages run on the io scheduler.
     */
    public final Observable<List<AlgoModelV2Response.Item>> requestItems(AlgoModelV2Req req) {
        return Observable.just(req).flatMap(new ModelRequestMapper()).map(new ModelResponseMapper()).observeOn(Schedulers.io());
    }

    public final void postToMain(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler == null) {
            return;
        }
        if (runnable == null) {
            return;
        }
        handler.post(runnable);
    }

    @Override
    public void cancel() {
        // Only a live handle is disposed, and then pending main-thread posts are dropped. Nulling
        // both fields makes a second cancel skip both steps and turns postToMain off.
        if (!isCancelled()) {
            this.disposable.dispose();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        disposable = null;
        mainHandler = null;
    }

}
