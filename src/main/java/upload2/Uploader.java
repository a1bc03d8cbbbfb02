/*
 * Uploads a local file with MidFileUpload, wrapped in RxJava so the upload is started on the io
 * scheduler. The progress path runs upload, uploadWithProgress, subscribeUpload, then
 * ProgressMapper and uploadWithObserver. It turns listener events into an Observable, delivers
 * them on the main thread to the callback field, and stores the returned remoteUrl on the instance
 * before completing. The two-argument upload instead takes its own callback, passes a fixed 40,
 * and calls that callback straight from MidFileUpload's listener without switching threads.
 */
package upload2;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import callbacks.UploadCallback;


import org.json.JSONObject;

import upload.MidFileUpload;
import upload.UploadListener;

public class Uploader {
    /**
     * Leaves context and callback null, so the progress path runs but skips every callback.
     */
    public Uploader() {
    }

    public Uploader(Context context, UploadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public Context context;
    public UploadCallback callback;


    //正常上传
    public void upload(String localFileUrl) {
        // Passes 100 as the int that ends up as the second argument of MidFileUpload.upload.
        this.uploadWithProgress(localFileUrl, 100);
    }

    /**
     * Written by uploadWithObserver on success just before onComplete, which is how
     * subscribeUpload's onComplete finds the finished upload's URL. It is shared by all uploads on
     * this instance, so concurrent uploads overwrite each other's value.
     */
    public String remoteUrl;

    //进度条 上传
    public void uploadWithProgress(String localFileUrl, int progress) {
        subscribeUpload(localFileUrl, progress);//上传的核心
    }

    public final void subscribeUpload(String localFileUrl, int progress) {
        // Observable.create defers MidFileUpload until subscription, so subscribeOn starts the
        // upload on an io thread. observeOn then moves progress, error and completion onto the
        // main thread.
        Observable.just(localFileUrl)
                .flatMap(new ProgressMapper(this, progress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        System.out.println("===== upload progress:" + integer);
                        if (callback != null) {
                            callback.onProgress(integer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Only toString of the Throwable reaches the callback. Failures from
                            // MidFileUpload always arrive as a Throwable whose message is
                            // "unknown".
                            callback.onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("===== upload onComplete!");
                        if (callback != null) {
                            // If the success data was not a JSONObject, remoteUrl keeps its
                            // previous value, which is null on a fresh instance.
                            callback.onSuccess(remoteUrl);
                        }
                    }
                });

    }


    /**
     * Static form of uploader.createUploadObservable(fileP, fileSize).
     */
    public static Observable<Integer> createObservable(Uploader uploader, int fileSize, String fileP) {
        String filePath = fileP;
        return uploader.createUploadObservable(filePath, fileSize);

    }

    public final Observable<Integer> createUploadObservable(String filePath, int fileSize) {
        // Each subscription builds a fresh MidFileUpload, so subscribing twice uploads the file
        // twice.
        return Observable.create(it -> uploadWithObserver(Uploader.this, filePath, fileSize, it));
    }

    public static void uploadWithObserver(Uploader uploader, String filePos, int ables, ObservableEmitter<Integer> it) {
        MidFileUpload midFileUpload = new MidFileUpload();
        midFileUpload.listener = new UploadListener() {
            @Override
            public void onProgress(Object tag, int percentage) {
                it.onNext(percentage);
            }

            @Override
            public void onSuccess(Object tag, Object tData) {
                if (tData instanceof JSONObject) {
                    // optString returns an empty string, not null, when the response has no
                    // remoteUrl field.
                    uploader.remoteUrl = ((JSONObject) tData).optString("remoteUrl");
                }
                it.onComplete();
            }

            @Override
            public void onFailed(Object tag, Object error, String message) {
                it.onError(new Throwable("unknown"));
            }
        };
        midFileUpload.upload(filePos, ables);
    }


    /**
     * Never calls the emitter, so the Observable built in upload(String, UploadCallback) emits
     * nothing and never completes. Results reach only the callback, which must be non-null because
     * it is called without a check.
     */
    public static void startUploadCallback(Uploader uploader, UploadCallback callback, String filePath, ObservableEmitter emitter) {
        MidFileUpload midFileUpload = new MidFileUpload();
        midFileUpload.listener = new UploadListener() {
            @Override
            public void onProgress(Object tag, int percentage) {

            }

            @Override
            public void onSuccess(Object tag, Object tData) {
                // Success data that is not a JSONObject produces no callback at all.
                if (tData instanceof JSONObject){
                    JSONObject jsonObject = (JSONObject) tData;
                    String remoteUrl = jsonObject.optString("remoteUrl");
                    callback.onSuccess(remoteUrl);

        }}

            @Override
            public void onFailed(Object tag, Object error, String message) {
                String errorMsg ="upload image failed";
                try{
                    // A non-String error makes the cast throw, leaving the default message. A null
                    // error passes the cast and is reported as null.
                    errorMsg = ( String ) error;

                }catch ( Exception e){
                    e.printStackTrace();
                }
                callback.onFailure(errorMsg);}
        };
        // Passes a fixed 40 where the progress path passes its progress argument.
        midFileUpload.upload(filePath, 40);
    }

    public static UploadCallback getCallback(Uploader uploader) {
        return uploader.callback;
    }

    public void upload(String fileP, UploadCallback callback) {
        // Starts the upload on an io thread. The returned subscription is not kept, so the upload
        // cannot be cancelled from here.
        Observable.just(fileP)
                .flatMap(filePath ->  Observable.create(emitter -> startUploadCallback(this, callback, filePath, emitter)))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
