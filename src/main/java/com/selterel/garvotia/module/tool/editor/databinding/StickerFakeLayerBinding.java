/*
 * Wraps a layout whose single view is a FakeEngineLayer, exposing it both as the typed root and as
 * the generic View root. inflate builds the view, attaches it only when asked, and passes it to
 * bind, which checks for null and casts.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.selectbox.FakeEngineLayer;

public final class StickerFakeLayerBinding implements ViewBinding {
  @NonNull
  public final FakeEngineLayer rootView;

  public StickerFakeLayerBinding(@NonNull FakeEngineLayer rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FakeEngineLayer getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerFakeLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerFakeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the FakeEngineLayer itself, which bind needs for its cast.
    // Asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.sticker_fake_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerFakeLayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StickerFakeLayerBinding((FakeEngineLayer) rootView);
  }
}
