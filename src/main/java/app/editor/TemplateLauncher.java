/*
 * Opens a VVC template by installing its shared project archive through the VVC editor service and
 * storing the loaded project in ProjectHolder. After that it either opens the VVC editor directly
 * or opens the gallery so the user can pick pictures. Text-only templates get the bundled default
 * image as their only picture and skip the gallery. Callers set the template and routing values
 * through the chained setters before launchEditor; the template must be set, because launchEditor
 * reads it first.
 */
package app.editor;

import android.app.Activity;
import android.widget.Toast;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.engine.IVvcEditorService;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.crash.AssetCopier;
import app.crash.FileUtils2;
import app.crash.PathConfig;
import app.storage.StoragePaths;

public class TemplateLauncher {

    public interface LaunchCallback {
        void onStatus(int status);
    }

    private String pageSrc;
    private String templateId;
    private String templateTag;
    private int index;
    private GalleryOutParams mServiceParams;
    private ArrayList<String> selectionList;
    private HashSet<String> historyEditSet;
    private SecondTabRecordBean tabRecord;
    private VidTemplate vidTemplate;

    private int getTxtContentCount() {
        return this.vidTemplate.getTxtContentList().size();
    }

    /**
     * Nothing happens when the VVC editor service is unavailable. The callback hears only status
     * 0, sent after a successful install with a project path; install failures show a toast
     * instead and leave the callback silent.
     */
    public void launchEditor(Activity activity, LaunchCallback callback) {
        boolean hasFrame = false;
        // Text-only templates use the bundled default image and skip the gallery
        if (getTxtContentCount() > 0 && this.vidTemplate.getTemplateImgLength() < 1) {
            hasFrame = true;
            // The default image is copied from the assets once and reused on later launches.
            String filePath = StoragePaths.getImageDir() + File.separator + "default_image.png";
            String folderPath = StoragePaths.getImageDir();
            File folder = new File(folderPath);
            if (!folder.exists()) {
                FileUtils2.createDirectory(folderPath);
            }
            File file = new File(filePath);
            ArrayList<String> array = new ArrayList<>();
            if (!file.exists()) {
                AssetCopier.copyAsset("default_image.png", filePath, activity.getAssets());
            }
            array.add(filePath);
            this.mServiceParams = new GalleryOutParams(array, true, false);
        }

        // The archive path is the VVC directory followed by the template id and .vvc; for example,
        // the id abc gives the directory plus abc.vvc.
        String vvcPath = PathConfig.vvcDir + this.vidTemplate.getTtid().concat(".vvc");
        IVvcEditorService vvcEditor = ModuleServiceMgr.getService(IVvcEditorService.class);
        if (vvcEditor != null) {
            // A separate final copy is needed because the anonymous callback cannot capture
            // hasFrame, which is reassigned above.
            boolean useDefaultImage = hasFrame;
            vvcEditor.installSharePrjZip(activity, vvcPath, this.vidTemplate.getTtid(), this.vidTemplate.getDownurl(), new IVVCProjectLoadCallback() {
                @Override
                public void onSuccess(IVVCProject vvcProject) {
                    // Stored before the path check, so even a project without a path becomes the
                    // held VVC project.
                    ProjectHolder.SingletonHolder.INSTANCE.setVvcProject(vvcProject);
                    if (vvcProject.getProjectPath() != null) {
                        if (callback != null) {
                            callback.onStatus(0);
                        }
                        if (useDefaultImage) {
                            ModuleServiceMgr.getService(IEditorService.class).openVvcTemplateEditor(activity, vidTemplate, pageSrc, templateId, mServiceParams.files, templateTag, index, tabRecord);
                            return;
                        }
                        // The gallery starts with an empty selection and is limited to the
                        // project's operable count.
                        ModuleServiceMgr.getService(IGalleryService.class).openVvcGalleryForResult(activity, null, new ArrayList<String>(), vvcProject.getCanOperateCount(), vidTemplate, pageSrc, templateId, "preview_page", index, 0, templateTag, true, tabRecord);
                    } else {
                        ToastUtils.showToastDuration(activity, "install failed", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showToastDuration(activity, "install error", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Stored as index, which is passed on to the editor and gallery calls.
     */
    public TemplateLauncher setCount(int count) {
        this.index = count;
        return this;
    }

    public TemplateLauncher setSourcePage(String pageSrc) {
        this.pageSrc = pageSrc;
        return this;
    }

    public TemplateLauncher setSourceId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public TemplateLauncher setPathList(ArrayList<String> path) {
        this.selectionList = path;
        return this;
    }

    public TemplateLauncher setTemplateTag(String tag) {
        this.templateTag = tag;
        return this;
    }

    public TemplateLauncher setSelectedSet(HashSet<String> historySet) {
        this.historyEditSet = historySet;
        return this;
    }

    public TemplateLauncher setRecordBean(SecondTabRecordBean bean) {
        this.tabRecord = bean;
        return this;
    }

    public TemplateLauncher setTemplate(VidTemplate template) {
        this.vidTemplate = template;
        return this;
    }
}
