/*
 * Retrofit GET for an arbitrary full URL supplied per call.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface TemplateApi {
    @Nullable
    @GET
    Object fetchContent(@NotNull @Url String url, @NotNull Continuation<? super Response<ResponseBody>> cont);
}
