/*
 * Gives typed access to the home_reward_pro_template_dlg layout, a LinearLayout root holding an
 * ImageView, an ImageFilterView and a TextView. inflate builds the tree and passes its root to
 * bind, which finds the three views by id, iv_close first, and returns them with the root in one
 * immutable instance. When any of them is absent, bind throws and names the first id that was not
 * found.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class HomeRewardProTemplateDlgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageFilterView templatePreview;

  @NonNull
  public final TextView useText;

  /**
   * Stores the references without checks.
   */
  public HomeRewardProTemplateDlgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageFilterView templatePreview,
      @NonNull TextView useText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.templatePreview = templatePreview;
    this.useText = useText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRewardProTemplateDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRewardProTemplateDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; leaving attachToRoot false makes
    // the inflater return the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.home_reward_pro_template_dlg, parent, false);
    // With a null parent this branch throws, so pass true only together with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRewardProTemplateDlgBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_template_preview;
      // The id must resolve to an ImageFilterView; a plain ImageView with this id would fail the
      // cast.
      ImageFilterView templatePreview = ViewBindings.findChildViewById(rootView, id);
      if (templatePreview == null) {
        break missingId;
      }

      id = R.id.tv_template_use;
      TextView useText = ViewBindings.findChildViewById(rootView, id);
      if (useText == null) {
        break missingId;
      }

      return new HomeRewardProTemplateDlgBinding((LinearLayout) rootView, closeButton,
          templatePreview, useText);
    }
    // id still holds the failed lookup's id when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
