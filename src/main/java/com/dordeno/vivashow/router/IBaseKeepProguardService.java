/*
 * Lifecycle observer contract: once an implementation is added to a Lifecycle, its onRelease runs
 * on the ON_DESTROY event.
 */
package com.dordeno.vivashow.router;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface IBaseKeepProguardService extends LifecycleObserver {


    /**
     * 内部实现此方法释放资源
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onRelease();
}
