/*
 * Contract for saving KeyResultModel entries and querying them by a string key.
 */
package cache;

import com.dordeno.mobile.engine.composite.model.KeyResultModel;

public interface InfoCache {
    void save(KeyResultModel info);

    KeyResultModel query(String url);
}
