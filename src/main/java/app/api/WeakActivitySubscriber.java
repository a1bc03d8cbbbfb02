/*
 * Wraps a downstream subscriber in a new one that forwards onNext, onError and onComplete
 * unchanged. From its overridden b(), the wrapper registers itself with LifecycleRegistry against
 * the activity. The activity is held only weakly, so the wrapper does not keep it alive.
 */
package app.api;

import android.app.Activity;

import app.lifecycle.LifecycleRegistry;
import app.rx.SubscriberTransformer;
import app.streams.Subscriber;

import java.lang.ref.WeakReference;

/**
 * 为避免subscriber持有activity造成内存泄漏，在subscriber开始时将其登记到activity上
 */
public class WeakActivitySubscriber<T> implements SubscriberTransformer<T, T> {

    public final WeakReference<Activity> activityRef;

    public WeakActivitySubscriber(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }


    @Override
    public Subscriber<? super T> apply(final Subscriber<? super T> subscriber) throws Exception {
        return new io.reactivex.subscribers.c_2<T>() {

            @Override
            public void b() {
                super.b();
                // If the activity has already been collected, the wrapper is not registered but
                // still forwards every event.
                if (activityRef.get() != null) {
                    LifecycleRegistry.getInstance().addSubscriber(activityRef.get(), this);
                }
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                subscriber.onError(t);
            }

            @Override
            public void onNext(T t) {
                subscriber.onNext(t);
            }
        };
    }
}
