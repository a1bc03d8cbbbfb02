/*
 * Holds typed references to the views of the score pop-up layout, so callers reach them without
 * their own findViewById calls. Both inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind looks up each required child by id and either returns a
 * filled binding or throws when a view is absent. Every field is final and set once in the
 * constructor, and rootView and contentLayout end up as the same object.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.wiget.StarView;

public final class VivashowHomeScorePopWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewTopTitle;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView rateTips;

  @NonNull
  public final StarView starView;

  @NonNull
  public final TextView textViewStarTip2;

  @NonNull
  public final ImageButton viewClose;

  @NonNull
  public final TextView viewSubmit;

  /**
   * Stores the given views without checking them; bind passes only views it has already found, so
   * its results meet the non-null annotations.
   */
  public VivashowHomeScorePopWindowBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imageViewTopTitle,
      @NonNull LinearLayout contentLayout, @NonNull TextView rateTips, @NonNull StarView starView,
      @NonNull TextView textViewStarTip2, @NonNull ImageButton viewClose,
      @NonNull TextView viewSubmit) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewTopTitle = imageViewTopTitle;
    this.contentLayout = contentLayout;
    this.rateTips = rateTips;
    this.starView = starView;
    this.textViewStarTip2 = textViewStarTip2;
    this.viewClose = viewClose;
    this.viewSubmit = viewSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VivashowHomeScorePopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivashowHomeScorePopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while
    // leaving the attaching to the next step. parent must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.vivashow_home_score_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivashowHomeScorePopWindowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this labeled block
    // therefore leaves id naming the first view that was not found, and the views after it are
    // never checked.
    missingId: {
      id = R.id.cardView;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none carries the id.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageViewTopTitle;
      ImageView imageViewTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopTitle == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so no lookup is needed. The cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rateTips;
      TextView rateTips = ViewBindings.findChildViewById(rootView, id);
      if (rateTips == null) {
        break missingId;
      }

      id = R.id.starView;
      StarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.textViewStarTip2;
      TextView textViewStarTip2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewStarTip2 == null) {
        break missingId;
      }

      id = R.id.viewClose;
      ImageButton viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.viewSubmit;
      TextView viewSubmit = ViewBindings.findChildViewById(rootView, id);
      if (viewSubmit == null) {
        break missingId;
      }

      return new VivashowHomeScorePopWindowBinding((LinearLayout) rootView, cardView,
          imageViewTopTitle, contentLayout, rateTips, starView, textViewStarTip2, viewClose,
          viewSubmit);
    }
    // This is reached only through a break. If the star view is missing, id is R.id.starView and
    // the message ends with a resource name of the form package:id/starView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
