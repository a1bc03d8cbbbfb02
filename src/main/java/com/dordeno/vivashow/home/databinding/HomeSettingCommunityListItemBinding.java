/*
 * Gives typed access to the home_setting_community_list_item layout: a LinearLayout root, an inner
 * LinearLayout and two TextViews. inflate builds the tree and hands its root to bind, which finds
 * the three children by id and returns them in one immutable instance. A missing child makes bind
 * throw with the resource name of the first id not found.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class HomeSettingCommunityListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final TextView localLanguageText;

  /**
   * Keeps the references as given, without lookups.
   */
  public HomeSettingCommunityListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView englishText,
      @NonNull TextView localLanguageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.englishText = englishText;
    this.localLanguageText = localLanguageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSettingCommunityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSettingCommunityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params from that parent, while attachToRoot false
    // keeps it detached and makes inflate return the item's own root.
    View root = inflater.inflate(R.layout.home_setting_community_list_item, parent, false);
    // Needs a non-null parent when the flag is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSettingCommunityListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layoutContent;
      // Each lookup's result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvEnglish;
      TextView englishText = ViewBindings.findChildViewById(rootView, id);
      if (englishText == null) {
        break missingId;
      }

      id = R.id.tvLocalLanguage;
      TextView localLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (localLanguageText == null) {
        break missingId;
      }

      return new HomeSettingCommunityListItemBinding((LinearLayout) rootView, contentLayout,
          englishText, localLanguageText);
    }
    // Resolves the numeric id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
