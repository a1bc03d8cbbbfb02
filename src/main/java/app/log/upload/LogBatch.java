/*
 * Carries the log entities for one upload; neither constructor sets entries, so callers must
 * assign it first.
 */
package app.log.upload;

import com.kaka.analysis.mobile.ub.db.KakaLogEntity;

import java.util.List;

public class LogBatch {
    public List<KakaLogEntity> entries;

    public LogBatch() {
    }

    public LogBatch(int i) {
    }
}
