/*
 * Gives callers typed access to the views of the gp_privacy_pop_window layout. inflate builds the
 * view tree from that layout and hands its root to bind, which finds eight descendants by id,
 * casts the root to ConstraintLayout and packs everything into one immutable instance. Callers
 * that already hold an inflated tree can call bind directly. getRoot returns the same root that
 * was passed in, so that is the view to add to a window or parent. A failed lookup never yields a
 * partly filled binding, because bind throws instead.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class GpPrivacyPopWindowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutButtons;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child id.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewAgree;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewDisagree;

  @NonNull
  public final TextView textViewPrivacyPolicy;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUserAgreement;

  /**
   * Stores the given references without checks; only bind verifies that each view exists.
   */
  public GpPrivacyPopWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat layoutButtons, @NonNull ConstraintLayout containerLayout,
      @NonNull ScrollView scrollView, @NonNull TextView textViewAgree,
      @NonNull TextView textViewContent, @NonNull TextView textViewDisagree,
      @NonNull TextView textViewPrivacyPolicy, @NonNull TextView textViewTitle,
      @NonNull TextView textViewUserAgreement) {
    this.rootView = rootView;
    this.layoutButtons = layoutButtons;
    this.containerLayout = containerLayout;
    this.scrollView = scrollView;
    this.textViewAgree = textViewAgree;
    this.textViewContent = textViewContent;
    this.textViewDisagree = textViewDisagree;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.textViewTitle = textViewTitle;
    this.textViewUserAgreement = textViewUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpPrivacyPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no layout params from a
    // parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpPrivacyPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params while keeping
    // the root detached, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.gp_privacy_pop_window, parent, false);
    // A true flag needs a non-null parent; with a null parent the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpPrivacyPopWindowBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips the return and lands on the error path with id still
    // holding the failed lookup. For example, if scrollView is absent, id is R.id.scrollView when
    // the block is left.
    missingId: {
      id = R.id.layoutButtons;
      // The found view is cast to the variable's type, so a view with this id but of another class
      // fails with ClassCastException instead of the missing-view error.
      LinearLayoutCompat layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and any other root type throws ClassCastException
      // here, before the remaining lookups run.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewAgree;
      TextView textViewAgree = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgree == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textViewDisagree;
      TextView textViewDisagree = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisagree == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicy;
      TextView textViewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewUserAgreement;
      TextView textViewUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserAgreement == null) {
        break missingId;
      }

      return new GpPrivacyPopWindowBinding((ConstraintLayout) rootView, layoutButtons,
          containerLayout, scrollView, textViewAgree, textViewContent, textViewDisagree,
          textViewPrivacyPolicy, textViewTitle, textViewUserAgreement);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the view
    // as it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
