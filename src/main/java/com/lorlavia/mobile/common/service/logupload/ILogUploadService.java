/*
 * Log upload contract keyed by source or date, with optional event id and priority, plus export
 * error reporting.
 */
package com.lorlavia.mobile.common.service.logupload;

import java.util.Date;

public interface ILogUploadService {
    void upload(String source);

    void upload(String source, String eventId, int priority);

    void upload(Date date);

    void upload(Date date, String source, int priority);

    void onExportError(String code, String errorMsg);
}
