/*
 * Abstract data-binding type for the xy_ad_banner layout, holding a CardView and an ImageView that
 * a concrete subclass fills. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * this layout id, and each bind overload reaches ViewDataBinding.bind. Overloads without a
 * component supply DataBindingUtil.getDefaultComponent().
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.base.R;

public abstract class XyAdBannerBinding extends ViewDataBinding {
  @NonNull
  public final CardView adCard;

  @NonNull
  public final ImageView adImage;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged, and the subclass chooses the count of
   * observable fields.
   */
  public XyAdBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView adCard, ImageView adImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adCard = adCard;
    this.adImage = adImage;
  }

  @NonNull
  public static XyAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and left detached for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XyAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XyAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding class from the layout id, which is why the result can be
    // typed as this class.
    return ViewDataBinding.<XyAdBannerBinding>inflateInternal(inflater, R.layout.xy_ad_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XyAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<XyAdBannerBinding>inflateInternal(inflater, R.layout.xy_ad_banner, null, false, component);
  }

  public static XyAdBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XyAdBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library match the view's tag to xy_ad_banner before creating the
    // binding, and the result is cast to this type.
    return (XyAdBannerBinding)bind(component, view, R.layout.xy_ad_banner);
  }
}
