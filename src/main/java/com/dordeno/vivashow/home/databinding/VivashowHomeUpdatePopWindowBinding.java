/*
 * Gives typed access to the views of the update pop-up layout. inflate builds the layout and hands
 * the root to bind, which resolves nine child views by id in a fixed order. It then wraps them
 * with the root in an immutable binding, or throws naming the first id it could not find. Because
 * the root is reused as contentLayout, rootView and contentLayout point to the same LinearLayout.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class VivashowHomeUpdatePopWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as a FrameLayout despite its name, so bind only matches a view of that class under
   * the cardView id.
   */
  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final ImageView imageViewTopTitle;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUpdate;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final LinearLayout updateDialogDescContainer;

  @NonNull
  public final ImageButton viewClose;

  @NonNull
  public final ImageButton viewIgnore;

  /**
   * Assigns each argument to its field as given; bind is the path that guarantees none is null.
   */
  public VivashowHomeUpdatePopWindowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cardView, @NonNull ImageView imageViewTopTitle,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUpdate,
      @NonNull TextView tvVersion, @NonNull LinearLayout updateDialogDescContainer,
      @NonNull ImageButton viewClose, @NonNull ImageButton viewIgnore) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewTopTitle = imageViewTopTitle;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.textViewTitle = textViewTitle;
    this.textViewUpdate = textViewUpdate;
    this.tvVersion = tvVersion;
    this.updateDialogDescContainer = updateDialogDescContainer;
    this.viewClose = viewClose;
    this.viewIgnore = viewIgnore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VivashowHomeUpdatePopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the root without parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivashowHomeUpdatePopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. Attaching happens
    // here through addView instead, so bind always receives the inflated root rather than the
    // parent. A null parent combined with true makes addView fail.
    View root = inflater.inflate(R.layout.vivashow_home_update_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivashowHomeUpdatePopWindowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. The variable id
    // always holds the id of the lookup in progress, so the exception can name it.
    missingId: {
      id = R.id.cardView;
      // The search covers the descendants of rootView only, and a miss yields null instead of an
      // exception.
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageViewTopTitle;
      ImageView imageViewTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopTitle == null) {
        break missingId;
      }

      // Taken from the root with a cast instead of a search. A root of another class fails here
      // with ClassCastException before any later view is looked up.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewUpdate;
      TextView textViewUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpdate == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.updateDialogDescContainer;
      // Unlike the text views, this container is typed as a LinearLayout, so the view under this
      // id must be one.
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

      // Reached only when all nine lookups succeed. The root is cast again because the field keeps
      // the concrete LinearLayout type that getRoot returns.
      return new VivashowHomeUpdatePopWindowBinding((LinearLayout) rootView, cardView,
          imageViewTopTitle, contentLayout, scrollView, textViewTitle, textViewUpdate, tvVersion,
          updateDialogDescContainer, viewClose, viewIgnore);
    }
    // getResourceName turns the stored id into its full resource name, for example
    // package:id/viewIgnore when only the ignore button is absent. That name is appended to the
    // message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
