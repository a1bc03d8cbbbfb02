package com.selterel.garvotia.module.tool.editor.misc.preview;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

import ry.f_2;
import ry.y_2;

/**
 * Takes a Kotlin continuation, so callers use it as a suspend call returning the raw response.
 */
public interface TemplateApi {
    @Nullable
    @f_2
    Object fetchContent(@NotNull @y_2 String url, @NotNull Continuation<? super Response<ResponseBody>> cont);
}
