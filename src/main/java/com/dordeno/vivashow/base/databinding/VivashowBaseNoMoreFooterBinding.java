/*
 * Inflates the vivashow_base_no_more_footer layout, or wraps a view from it, and exposes a
 * LinearLayout root and one TextView. bind looks up the TextView by id, reuses the root as
 * footerLayout, and throws NullPointerException naming the id if the TextView is absent.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class VivashowBaseNoMoreFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView commentTip;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here.
   */
  @NonNull
  public final LinearLayout footerLayout;

  public VivashowBaseNoMoreFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentTip, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.commentTip = commentTip;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VivashowBaseNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivashowBaseNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, then adds it to parent only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vivashow_base_no_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivashowBaseNoMoreFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comment_tip;
      // The search covers only descendants of the root; null sends control to the throw below.
      TextView commentTip = ViewBindings.findChildViewById(rootView, id);
      if (commentTip == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so it can never be missing.
      LinearLayout footerLayout = (LinearLayout) rootView;

      return new VivashowBaseNoMoreFooterBinding((LinearLayout) rootView, commentTip, footerLayout);
    }
    // Only comment_tip can be missing, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
