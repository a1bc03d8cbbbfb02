// Stand-in for Google Play services' com.google.android.gms.tasks.Task (Google Maven only, not
// Maven Central). Only the members the app calls.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /**
     * The listener runs once the task is complete; for a task that is already complete it runs at
     * once.
     */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
