/*
 * Runs one template download through ITemplateService2 and reduces its callbacks to completion or
 * failure. The panel creates it with a template and a listener and calls start. Unzip and progress
 * events are dropped. When the service cannot be found, failure is reported at once with code -1.
 * The listener may be null, and then results are ignored.
 */
package com.selterel.library.gallery.panel.download;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

/**
 * Downloads one panel template through the template service and reports the end of it to the
 * panel: complete (with the template's path) or failed.
 */
public class TemplateDownloader {

    public interface OnTemplateDownloadListener {
        void onDownloadComplete(VidTemplate template, String info);

        void onDownloadFailed(VidTemplate template, int errorCode, String msg);
    }

    private final VidTemplate template;
    private final OnTemplateDownloadListener listener;

    public TemplateDownloader(VidTemplate template, OnTemplateDownloadListener listener) {
        this.template = template;
        this.listener = listener;
    }

    public void start() {
        ITemplateService2 service = ModuleServiceMgr.getService(ITemplateService2.class);
        // A missing service is reported through the same failure callback, so the panel handles it
        // like a failed download instead of waiting for an answer.
        if (service == null) {
            if (listener != null) {
                listener.onDownloadFailed(template, -1, "template service missing");
            }
            return;
        }
        // The service's own template and path are passed on unchanged, so the listener may receive
        // the template object the service reports rather than the one given to the constructor.
        service.download(template, new TemplateDownloadListener() {
            @Override
            public void onDownloadComplete(VidTemplate vidTemplate, String path) {
                if (listener != null) {
                    listener.onDownloadComplete(vidTemplate, path);
                }
            }

            @Override
            public void onUpZip() {
            }

            @Override
            public void onDownloadFailed(VidTemplate vidTemplate, int errorCode, String msg) {
                if (listener != null) {
                    listener.onDownloadFailed(vidTemplate, errorCode, msg);
                }
            }

            @Override
            public void onDownloadProgress(long progress) {
            }
        });
    }
}
