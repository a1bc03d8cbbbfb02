/*
 * Holds the outcome of an ad request: either data or a NativeAdError, never both, with an integer
 * type tag. Instances are built only through the static factories. isSuccess also requires
 * non-null data, so success(null) reports failure.
 */
package com.zeus.gmc.sdk.mobileads.columbus.internal.request;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

public class Result2<T> {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_DATA = 1;
	public static final int TYPE_EXTRA = 2;

	public final T data;
	public final NativeAdError error;

	/**
	 * Stays 0 (TYPE_NONE) unless the two-argument success factory sets it, and it can be changed
	 * after construction.
	 */
	public int type;

	public boolean isSuccess() {
		return data != null && error == null;
	}

	public static <T> Result2<T> success(T data) {
		return new Result2<>(data);
	}

	public static <T> Result2<T> success(T data, int type) {
		return new Result2<>(data, type);
	}

	private Result2(T data) {
		this.data = data;
		this.error = null;
	}

	public static <T> Result2<T> error(NativeAdError error) {
		return new Result2<T>(error);
	}

	private Result2(NativeAdError error) {
		this.data = null;
		this.error = error;
	}

	private Result2(T data, int type) {
		this.data = data;
		this.error = null;
		this.type = type;
	}
}
