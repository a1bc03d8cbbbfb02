/*
 * Returns new DaoConfig(copy); source is only dereferenced, so null throws.
 */
package templatedb;

import org.greenrobot.greendao.internal.DaoConfig;

public final class ScopeFactory {

    public static DaoConfig copyScope(DaoConfig source, DaoConfig copy) {
        source.getClass();
        return new DaoConfig(copy);
    }
}
