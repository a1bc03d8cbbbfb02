package com.garvotia.mast.face_fusion;

import com.garvotia.mast.bean.FaceFusionQueryContent;

import org.jetbrains.annotations.NotNull;

/**
 * T is the onSuccess payload type; content and error message are non-null.
 */
public interface FaceFusionQueryCallback<T> {
    /**
     * Called with the query content.
     */
    public void onRequest(@NotNull FaceFusionQueryContent content);

    /**
     * Reports a query error.
     */
    public void onError(int code, @NotNull String msg);

    /**
     * Report query data.
     */
    public void onSuccess(T context);
}
