/*
 * Binds the module_template_share_pop_window layout: a FrameLayout root, a close ImageView, a
 * HorizontalScrollView and five TextViews. inflate builds the tree from that layout and passes it
 * to bind. bind resolves seven children by id in field order, throws a NullPointerException naming
 * the first one absent, and otherwise returns a binding with every field set. flRoot is the one
 * view field not found by an id search.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleTemplateSharePopWindowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same reference as rootView, so anything done to the view through either field shows through
   * the other.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as HorizontalScrollView, so the view with id ll_share_btn_container must be one, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollView llShareBtnContainer;

  @NonNull
  public final TextView tvShareFacebook;

  @NonNull
  public final TextView tvShareMessenger;

  @NonNull
  public final TextView tvShareMore;

  @NonNull
  public final TextView tvShareTelegram;

  @NonNull
  public final TextView tvShareWhatsapp;

  /**
   * flRoot is a separate parameter even though bind passes rootView for both; calling this
   * directly would allow two different views.
   */
  public ModuleTemplateSharePopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivClose,
      @NonNull HorizontalScrollView llShareBtnContainer, @NonNull TextView tvShareFacebook,
      @NonNull TextView tvShareMessenger, @NonNull TextView tvShareMore,
      @NonNull TextView tvShareTelegram, @NonNull TextView tvShareWhatsapp) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivClose = ivClose;
    this.llShareBtnContainer = llShareBtnContainer;
    this.tvShareFacebook = tvShareFacebook;
    this.tvShareMessenger = tvShareMessenger;
    this.tvShareMore = tvShareMore;
    this.tvShareTelegram = tvShareTelegram;
    this.tvShareWhatsapp = tvShareWhatsapp;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleTemplateSharePopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleTemplateSharePopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root itself, which is what bind needs. When
    // attachToParent is true, addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.module_template_share_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleTemplateSharePopWindowBinding bind(@NonNull View rootView) {
    int id;
    // flRoot is set by a cast rather than a lookup because findChildViewById searches only below
    // the root and would never return it. A root that is not a FrameLayout fails with
    // ClassCastException before any lookup.
    missingId: {
      // The root layout itself is also bound as flRoot.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_share_btn_container;
      HorizontalScrollView llShareBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShareBtnContainer == null) {
        break missingId;
      }

      id = R.id.tv_share_facebook;
      TextView tvShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFacebook == null) {
        break missingId;
      }

      id = R.id.tv_share_messenger;
      TextView tvShareMessenger = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMessenger == null) {
        break missingId;
      }

      id = R.id.tv_share_more;
      TextView tvShareMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMore == null) {
        break missingId;
      }

      id = R.id.tv_share_telegram;
      TextView tvShareTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTelegram == null) {
        break missingId;
      }

      id = R.id.tv_share_whatsapp;
      TextView tvShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWhatsapp == null) {
        break missingId;
      }

      // This cast repeats the one made for flRoot, so by this point it cannot fail.
      return new ModuleTemplateSharePopWindowBinding((FrameLayout) rootView, flRoot, ivClose,
          llShareBtnContainer, tvShareFacebook, tvShareMessenger, tvShareMore, tvShareTelegram,
          tvShareWhatsapp);
    }
    // For example, if only tv_share_whatsapp is absent, six lookups pass and the message names
    // tv_share_whatsapp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
