/*
 * Single callback that takes an int code and two Bundles and returns an int.
 */
package app.system;

import android.os.Bundle;

public interface TransactCallback {
    int onTransact(int code, Bundle data, Bundle bundle);
}
