/*
 * Loads a shared project archive through the project-load manager and reports the outcome to the
 * caller's callback on the Android main thread. The load starts inside an RxJava Observable that
 * is subscribed on the io scheduler. A ProjectLoadAdapter turns the manager's success or failure
 * into a single LoadResult emission, and the subscriber routes that to onSuccess or onFailure. The
 * file name of the last archive, without its extension, is kept and returned by getTtid.
 */
package com.selterel.mobile.engineapi.vvc;

import android.app.Activity;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.engine.component.vvc.vvcsdk.project.VVCLoadProjectManager;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.engine.IVvcEditorService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.crash.FileUtils2;
import tree.Branch;
import tree.Leaf;

@Leaf(branch = @Branch(name = "com.selterel.mobile.engineapi.RouterMetaInfo"), leafType = LeafType.SERVICE)
public class IVvcEditorServiceImpl implements IVvcEditorService {

    /**
     * Set before the load starts, so getTtid returns the name for the latest path even while that
     * load is still running or if it fails.
     */
    private String mXytFileName;

    @Override
    public void onRelease() {

    }

    @Override
    public String getTtid() {
        return mXytFileName;
    }

    @Override
    public void installSharePrjZip(Activity activity, String filePath, String dirPath, String prjName, IVVCProjectLoadCallback iVVCProjectLoadCallback) {
        mXytFileName = FileUtils2.getFileNameWithoutExtension(filePath);
        Observable.<LoadResult>create(emitter -> VVCLoadProjectManager.getInstance().loadProject(filePath, dirPath, prjName, new ProjectLoadAdapter(this,emitter)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).

                subscribe(loadResult -> {
            // A null callback still lets the load run; its result is simply dropped.
            if (iVVCProjectLoadCallback != null){
                // A LoadResult carries either a project or an error, so a null project is treated
                // as failure and the stored error is passed on.
                if (loadResult.project != null){
                    iVVCProjectLoadCallback.onSuccess(loadResult.project);
                }else {
                    iVVCProjectLoadCallback.onFailure(loadResult.error);
                }
            }
        });
    }

    /**
     * Non-static inner class, which is why ProjectLoadAdapter needs the service instance to create
     * one.
     */
    public class LoadResult {
        public IVVCProject project;
        public Throwable error;
    }
}
