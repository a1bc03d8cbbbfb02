/*
 * Runs one background job per instance on an Executor and hands its progress and result back to
 * callbacks on the main thread. executeOnExecutor moves the task from PENDING to RUNNING, calls
 * onPreExecute on the caller's thread, stores the params in worker and submits future, whose call
 * runs doInBackground and passes the value to postResult. Results wait in the shared static
 * pendingResults list and are drained by INTERNAL_HANDLER, which calls finish, while progress
 * values travel inside the handler message itself. The cancelled flag picks onCancelled or
 * onPostExecute, and taskInvoked lets a result be posted at most once per task.
 */
package com.privatra.jallarix.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import loader.BitmapLoader;
import app.log.Logger;

public abstract class ExAsyncTask<Params, Progress, Result> {
	public static final String TAG = "AsyncTask";
    /**
     * Message codes read by InternalHandler: results are found through pendingResults, while
     * progress payloads ride in msg.obj.
     */
    public static final int MSG_POST_RESULT = 0x1;
    public static final int MSG_POST_PROGRESS = 0x2;
    public static final int THREAD_PRIORITY = Process.THREAD_PRIORITY_BACKGROUND;

    public final static Executor SERIAL_EXECUTOR = new BitmapLoader();
    /**
     * Bound to the main looper, so onProgressUpdate, onPostExecute and onCancelled run on the main
     * thread whichever thread posts.
     */
    public final static InternalHandler INTERNAL_HANDLER = new InternalHandler(Looper.getMainLooper());
    /**
     * Static and volatile, so a change made by setDefaultExecutor applies to later execute calls
     * from any thread.
     */
    public static volatile Executor defaultExecutor = SERIAL_EXECUTOR;

    /**
     * Written on the calling thread by executeOnExecutor and on the main thread by finish.
     */
    public volatile Status status = Status.PENDING;
    /**
     * Read by publishProgress to drop updates and by finish to choose the callback.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicBoolean taskInvoked = new AtomicBoolean();

	public final TaskCallable<Params, Result> worker = new TaskCallable<Params, Result>() {
        public Result call() throws Exception {
            // Set first so that once the job has started, done no longer posts a second, null
            // result.
            taskInvoked.set(true);
            Result result;
            // The priority is set on the executor thread and is not reset afterwards.
            Process.setThreadPriority(THREAD_PRIORITY);
            result = doInBackground(mParams);
            return postResult(result);
        }
    };

    /**
     * Runs after call() returns or throws, or after cancel. Only a task cancelled before starting
     * posts a result here, and that result is null. A failure in doInBackground is rethrown on
     * the executor thread, and an interrupt is only logged.
     */
    public final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        public void done() {
            try {
                // done runs only after the future has completed, so get() returns or throws
                // without blocking.
                deliverResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                Logger.error(TAG, "Exception", e);
            } catch (ExecutionException e) {
                throw new RuntimeException("An error occured while executing doInBackground()",e.getCause());
            } catch (CancellationException e) {
                deliverResultIfNotInvoked(null);
            }
        }
    };

    public enum Status {
        PENDING, RUNNING, FINISHED,
    }

    public final Status getStatus() {
        return status;
    }

    public abstract Result doInBackground(Params... params);

    /**
     * Runs synchronously on the thread calling execute, before the job is submitted.
     */
    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * The flag is set before the future is cancelled so finish sees it; the return value is false
     * if the future had already completed.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public final Result getWithTimeout(long timeout, TimeUnit unit) throws InterruptedException,ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    public final ExAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(defaultExecutor, params);
    }

    public final ExAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // Only a PENDING task may start; a second execute throws whether the first is still
        // running or already finished.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"+" the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:" +" the task has already been executed " +"(a task can be executed only once)");
                default:
                    break;
            }
        }

        // RUNNING is set before onPreExecute, so an execute call made from inside onPreExecute
        // throws.
        status = Status.RUNNING;

        onPreExecute();

        // Must be written before submitting, since call reads mParams when the executor runs it.
        worker.mParams = params;
        exec.execute(future);

        return this;
    }

    public static void runOnDefaultExecutor(Runnable runnable) {
        defaultExecutor.execute(runnable);
    }

    public final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            INTERNAL_HANDLER.obtainMessage(MSG_POST_PROGRESS,new TaskPayload<>(this, values)).sendToTarget();
        }
    }


    /**
     * Called on the main thread by InternalHandler.
     */
    public final void finish(Result result) {
        try {
            if (isCancelled()) {
                onCancelled(result);
            } else {
                onPostExecute(result);
            }
        } finally {
            // In finally so status becomes FINISHED even if a callback throws; the handler then
            // logs that exception.
            status = Status.FINISHED;
        }
    }

    public final void deliverResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * Calling any static member initialises the class, which constructs INTERNAL_HANDLER; the
     * looper returned is discarded.
     */
    public static void prepareHandler() {
        INTERNAL_HANDLER.getLooper();
    }

    public static void setDefaultExecutor(Executor defaultExecutor)
    {
        ExAsyncTask.defaultExecutor = defaultExecutor;
    }

    /**
     * Synchronized because executor threads add to it while the main thread removes from it.
     */
    public static final List<Object> pendingResults = Collections.synchronizedList(new ArrayList<>());

    public final Result postResult(Result result) {
        // Varargs wrap the single result, null included, in a one-element array, so finish still
        // runs with null.
        pendingResults.add(new TaskPayload<>(this, result));
        INTERNAL_HANDLER.sendEmptyMessage(MSG_POST_RESULT);
        return result;
    }

    public static class TaskPayload<Data> {
        public final ExAsyncTask task;
        public final Data[] data;
        public TaskPayload(ExAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public static class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POST_RESULT:
                    int size = pendingResults.size();
                    // An empty list ends the drain loop that postResult starts.
                    if (size == 0) {
                        return;
                    }
                    // Delivers one queued result per pass, then schedules the next pass.
                    removeMessages(MSG_POST_RESULT);
                    try {
						// Takes the last entry, so the newest result goes first: with A then B
						// queued, B is finished now and A about 10 ms later.
						TaskPayload payload = (TaskPayload) pendingResults.remove(size -1);
                        Object[] data = payload.data;
                        if (data != null && data.length > 0) {
                            payload.task.finish(data[0]);
                        }
					} catch (Exception e) {
						// A throwing callback is only logged, so results still queued are
						// delivered on later passes.
						Logger.error(TAG, "Exception while delivering task result", e);
					}
					// Reschedules even after the last item; with three results queued, three
					// passes deliver them and a fourth finds the list empty and stops.
					sendEmptyMessageDelayed(MSG_POST_RESULT, 0x0a);
                    return;
                case MSG_POST_PROGRESS:
                    // Each progress message carries one payload, delivered directly without
                    // touching pendingResults.
                    TaskPayload<?> payload = (TaskPayload<?>) msg.obj;
                    payload.task.onProgressUpdate(payload.data);
                    break;
            }
        }
    }

    /**
     * mParams is public so executeOnExecutor can set it before call reads it.
     */
    public static abstract class TaskCallable<Params, Result> implements Callable<Result> {
        public Params[] mParams;
    }

}
