// Stand-in for a Firebase storage task: listeners are called on the main thread with the progress and the outcome.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageTask<T> {
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super T>> progressListeners = new ArrayList<>();
    volatile boolean inProgress = true;

    // Listeners are added on the main thread right after putFile, before any posted outcome runs.
    public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        successListeners.add(listener);
        return this;
    }

    public StorageTask<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public StorageTask<T> addOnProgressListener(OnProgressListener<? super T> listener) {
        progressListeners.add(listener);
        return this;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    void deliverProgress(final T snapshot) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnProgressListener<? super T> listener : progressListeners) {
                    listener.onProgress(snapshot);
                }
            }
        });
    }

    /**
     * Listeners added after this has run are never called, whereas Firebase still calls listeners
     * added to a finished task.
     */
    void deliverOutcome(final T snapshot, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    for (OnSuccessListener<? super T> listener : successListeners) {
                        listener.onSuccess(snapshot);
                    }
                } else {
                    for (OnFailureListener listener : failureListeners) {
                        listener.onFailure(e);
                    }
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
