/*
 * Binds the views of a newer update pop-up layout whose root is a ConstraintLayout. The static
 * inflate methods build that layout and call bind. bind resolves ten children by id in sequence
 * and builds the binding, or stops at the first missing one and throws with its resource name. The
 * root doubles as contentLayout, so rootView and contentLayout share one object. Unlike the other
 * update layout binding, this one has no top title image, and textViewUpdate is an ImageView.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class VivashowHomeUpdatePopWindowNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as an ImageView even though its name suggests text, so the view with this id must be an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView textViewUpdate;

  @NonNull
  public final TextView tvGetLayer1;

  @NonNull
  public final TextView tvGetLayer2;

  @NonNull
  public final TextView tvGetLayer3;

  /**
   * Filled from the resource id tvIgore, so the id in the layout is spelled differently from this
   * field's name.
   */
  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final LinearLayout updateDialogDescContainer;

  @NonNull
  public final ImageButton viewClose;

  @NonNull
  public final ImageButton viewIgnore;

  /**
   * Keeps the arguments exactly as passed; bind is the code path that has checked each of them for
   * null.
   */
  public VivashowHomeUpdatePopWindowNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardView, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull ImageView textViewUpdate,
      @NonNull TextView tvGetLayer1, @NonNull TextView tvGetLayer2, @NonNull TextView tvGetLayer3,
      @NonNull TextView tvIgnore, @NonNull LinearLayout updateDialogDescContainer,
      @NonNull ImageButton viewClose, @NonNull ImageButton viewIgnore) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.textViewUpdate = textViewUpdate;
    this.tvGetLayer1 = tvGetLayer1;
    this.tvGetLayer2 = tvGetLayer2;
    this.tvGetLayer3 = tvGetLayer3;
    this.tvIgnore = tvIgnore;
    this.updateDialogDescContainer = updateDialogDescContainer;
    this.viewClose = viewClose;
    this.viewIgnore = viewIgnore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VivashowHomeUpdatePopWindowNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives the root no parent, so it has no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivashowHomeUpdatePopWindowNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand just below. The return
    // value is therefore always the layout root, and a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.vivashow_home_update_pop_window_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivashowHomeUpdatePopWindowNewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each search, so breaking out of this block leaves it holding the
    // id of the view that was missing. Views further down the list are not checked once one is
    // missing.
    missingId: {
      id = R.id.cardView;
      // findChildViewById looks only among the descendants of rootView and returns null on a miss.
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup is needed for contentLayout because it is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewUpdate;
      ImageView textViewUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpdate == null) {
        break missingId;
      }

      id = R.id.tvGetLayer1;
      TextView tvGetLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLayer1 == null) {
        break missingId;
      }

      id = R.id.tvGetLayer2;
      TextView tvGetLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLayer2 == null) {
        break missingId;
      }

      id = R.id.tvGetLayer3;
      TextView tvGetLayer3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLayer3 == null) {
        break missingId;
      }

      // The lookup uses the tvIgore id. When this view is absent, the exception names tvIgore
      // rather than tvIgnore.
      id = R.id.tvIgore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.updateDialogDescContainer;
      LinearLayout updateDialogDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogDescContainer == null) {
        break missingId;
      }

      id = R.id.viewClose;
      ImageButton viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.viewIgnore;
      ImageButton viewIgnore = ViewBindings.findChildViewById(rootView, id);
      if (viewIgnore == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. The second cast of rootView matches the
      // ConstraintLayout type that getRoot declares.
      return new VivashowHomeUpdatePopWindowNewBinding((ConstraintLayout) rootView, cardView,
          contentLayout, scrollView, textViewUpdate, tvGetLayer1, tvGetLayer2, tvGetLayer3, tvIgnore,
          updateDialogDescContainer, viewClose, viewIgnore);
    }
    // Reached only by a break. For a missing close button the message ends with a name such as
    // package:id/viewClose, and the exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
