package reactive

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * SingleObserver for ad server responses; implementers that keep no subscription leave
 * onSubscribe as is.
 */
interface AdResponseObserver<T> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {}
}
