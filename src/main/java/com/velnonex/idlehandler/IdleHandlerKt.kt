/*
 * Supplies four stream transformers, plus a helper that schedules a Runnable for the main thread's
 * idle time. Each transformer is one untyped singleton that the public functions cast to the
 * caller's element type. Applying one returns a source that does nothing until subscribed. On
 * subscription it subscribes the upstream with a MainThread*Observer that wraps the downstream
 * observer. idleOnMain rejects calls from other threads and delegates to IdleTask.create.
 */
package com.velnonex.idlehandler

import android.os.Looper
import androidx.annotation.MainThread
import bs.f0_2
import bs.g0_2
import bs.i0_2
import bs.j_2
import bs.l0_2
import bs.p0_2
import bs.p_2
import bs.q_2
import bs.t_2
import bs.x_2
import bs.z_2
import jy.v_2
import observers.MainThreadFlowableObserver
import observers.MainThreadMaybeObserver
import observers.MainThreadObservableObserver
import observers.MainThreadSingleObserver

object IdleHandlerKt {

    /**
     * One shared instance serves every T. The cast works because the transformer is declared over
     * Any and T is erased at runtime.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> observableTransformer(): p_2<T, T> =
            MainThreadObservableTransformer as p_2<T, T>

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> singleTransformer(): x_2<T, T> =
            MainThreadSingleTransformer as x_2<T, T>

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> maybeTransformer(): f0_2<T, T> =
            MainThreadMaybeTransformer as f0_2<T, T>

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> flowableTransformer(): p0_2<T, T> =
            MainThreadFlowableTransformer as p0_2<T, T>

    /**
     * 在Idle时执行
     */
    @JvmStatic
    @MainThread
    @Throws(Exception::class)
    fun idleOnMain(task: Runnable): IdleTask {
        // Any caller off the main thread gets a plain Exception. IdleTask.create registers on the
        // calling thread's own queue, so calling from another thread would target the wrong queue.
        val looper = Looper.getMainLooper()
        if (looper.thread != Thread.currentThread()) {
            throw Exception("must call on main thread")
        }
        return IdleTask.create(task)
    }

    private object MainThreadObservableTransformer : p_2<Any, Any> {
        override fun a(upstream: j_2<Any>): MainThreadObservableSource {
            return MainThreadObservableSource(upstream)
        }

        internal class MainThreadObservableSource(
            private val upstream: j_2<Any>
        ) : j_2<Any>() {

            /**
             * Each downstream subscriber gets its own wrapper, and the upstream is subscribed once
             * per subscriber.
             */
            override fun g6(observer: v_2<in Any>) {
                upstream.subscribe(MainThreadObservableObserver(observer))
            }

        }
    }

    private object MainThreadSingleTransformer : x_2<Any, Any> {
        override fun a(upstream: q_2<Any>): MainThreadSingleSource {
            return MainThreadSingleSource(upstream)
        }

        internal class MainThreadSingleSource(
            private val upstream: q_2<Any>
        ) : q_2<Any>() {

            /**
             * Same pattern as the observable source, but for the single-value stream type.
             */
            override fun q1(observer: t_2<in Any>) {
                upstream.a(MainThreadSingleObserver(observer))
            }

        }
    }

    private object MainThreadMaybeTransformer : f0_2<Any, Any> {
        override fun a(upstream: z_2<Any>): MainThreadMaybeSource {
            return MainThreadMaybeSource(upstream)
        }

        internal class MainThreadMaybeSource(
            private val upstream: z_2<Any>
        ) : z_2<Any>() {

            /**
             * Same pattern, for the maybe stream type: the upstream is subscribed through a fresh
             * MainThreadMaybeObserver.
             */
            override fun F5(observer: g0_2<in Any>) {
                upstream.subscribe(MainThreadMaybeObserver(observer))
            }

        }
    }

    private object MainThreadFlowableTransformer : p0_2<Any, Any> {
        override fun a(upstream: i0_2<Any>): MainThreadFlowableSource {
            return MainThreadFlowableSource(upstream)
        }

        internal class MainThreadFlowableSource(
            private val upstream: i0_2<Any>
        ) : i0_2<Any>() {

            /**
             * Same pattern, for the flowable stream type: a fresh MainThreadFlowableObserver is
             * created per subscriber.
             */
            override fun b1(observer: l0_2<in Any>) {
                upstream.a(MainThreadFlowableObserver(observer))
            }

        }
    }

}
