/*
 * Gives typed access to the panel_sticker layout: a LinearLayout root with a ViewPager plus
 * loading, no-network and tips views. inflate creates the layout, attaches it to the parent only
 * when asked, and passes it to bind. bind checks the five children by id in a fixed order and
 * throws naming the first one it cannot find.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selterel.library.gallery.R;

public final class PanelStickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ImageView noNetworkImage;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final ViewPager viewPager;

  public PanelStickerBinding(@NonNull LinearLayout root, @NonNull ImageView loadingImage,
      @NonNull ImageView noNetworkImage, @NonNull LinearLayout loadingLayout,
      @NonNull TextView tipsText, @NonNull ViewPager viewPager) {
    this.root = root;
    this.loadingImage = loadingImage;
    this.noNetworkImage = noNetworkImage;
    this.loadingLayout = loadingLayout;
    this.tipsText = tipsText;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PanelStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's LinearLayout root; addView
    // below attaches it only on request.
    View root = inflater.inflate(R.layout.panel_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and id holds the one being tried, so a break reports exactly that
    // view.
    missingId: {
      id = R.id.image_loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.image_no_network;
      ImageView noNetworkImage = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkImage == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every child has been found by this point; the root cast still fails if the layout root is
      // not a LinearLayout.
      return new PanelStickerBinding((LinearLayout) rootView, loadingImage, noNetworkImage,
          loadingLayout, tipsText, viewPager);
    }
    // getResourceName gives the package-qualified name, so the message names the missing view
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
