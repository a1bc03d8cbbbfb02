/*
 * Binds the lorlavia_unite_dialog layout by inflating it or taking an existing root, then
 * resolving five child views by id and storing them with the LinearLayout root. Each path ends in
 * bind, which stops at the first absent child and reports it by resource name. The root is stored
 * twice, once as the ViewBinding root returned by getRoot and once as rootView1, so code may use
 * either field.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

/**
 * Holds the views of lorlavia_unite_dialog. rootView and rootView1 are the same LinearLayout
 * object.
 */
public final class LorlaviaUniteDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final TextView dialogBtn;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final AppCompatImageView ivPopWindowBG;

  @NonNull
  public final LinearLayout rootView1;

  /**
   * Takes the views as given, with no lookups or checks. bind is the route that guarantees they
   * were found.
   */
  public LorlaviaUniteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cardView, @NonNull TextView dialogBtn,
      @NonNull ImageButton dialogClose, @NonNull TextView dialogDesc,
      @NonNull AppCompatImageView ivPopWindowBG, @NonNull LinearLayout rootView1) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dialogBtn = dialogBtn;
    this.dialogClose = dialogClose;
    this.dialogDesc = dialogDesc;
    this.ivPopWindowBG = ivPopWindowBG;
    this.rootView1 = rootView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorlaviaUniteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorlaviaUniteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root instead of parent. Attaching
    // afterwards by hand means bind still gets that root.
    View root = inflater.inflate(R.layout.lorlavia_unite_dialog, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaviaUniteDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks here with id naming that view. For instance, id is
    // R.id.dialogClose when the close button is absent, and the code after the block turns it into
    // the exception message.
    missingId: {
      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dialogBtn;
      TextView dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      ImageButton dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogDesc;
      TextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.ivPopWindowBG;
      AppCompatImageView ivPopWindowBG = ViewBindings.findChildViewById(rootView, id);
      if (ivPopWindowBG == null) {
        break missingId;
      }

      // rootView1 is a cast of the root, not a child lookup, so it cannot be missing and does not
      // change id. A root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new LorlaviaUniteDialogBinding((LinearLayout) rootView, cardView, dialogBtn,
          dialogClose, dialogDesc, ivPopWindowBG, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
