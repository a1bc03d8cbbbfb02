package com.lorlavia.mobile.tools.service;

import com.dordeno.vivashow.router.IBaseKeepProguardService;
import com.privatra.jallarix.common.MSize;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.engine.ExportType;

import java.util.ArrayList;
import java.util.List;

/**
 * Exports the current project (or slide project) to a video, gif, jpeg or audio file, and keeps
 * the exporting and uploading state that the editor pages share.
 */
public interface IEditorExportService extends IBaseKeepProguardService {

    void startExport(ExportParams params);

    void startSlideExport(ExportParams params);

    void cancelExport();

    void setExportListener(EditorExportListener exportListener);

    boolean isExporting();

    void setExporting(boolean exporting);

    boolean isDoubleExporting();

    void setDoubleExporting(boolean doubleExporting);

    boolean isUploading();

    void setUploading(boolean uploading);

    boolean isUploadingOrExporting();

    String getCurrentUploadingProject();

    void setCurrentUploadingProject(String projectPath);

    /**
     * What one export asks for: watermarks, output folder and size, HD type, export type and the
     * listener that gets progress and result.
     */
    class ExportParams {
        public long lWaterMarkID;
        public String firstWaterMarkPath;
        public String endWaterMarkPath;
        public String exportPath;
        public MSize exportSize;
        public String desc;
        public int expHDType;
        public ExportType expType = ExportType.normal;
        public String digitalWMDeviceId;
        public String digitalWMProductId;
        public String digitalWMUserId;
        public EditorExportListener editorExportListener;
        public String hashTag;
        public int editType;
        public boolean isVideoUseTheme;
        public List<Integer> atUserId = new ArrayList<>();
        public List<String> atUsername = new ArrayList<>();
        public List<Long> atVideoId = new ArrayList<>();
        public int privateState;
        public String exportUrl;
        public boolean isSaveDraft;
    }
}
