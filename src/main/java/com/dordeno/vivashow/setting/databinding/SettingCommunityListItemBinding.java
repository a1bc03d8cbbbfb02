/*
 * Holds typed references to one community list item: the root LinearLayout, an inner content
 * layout and two text views. inflate inflates the item layout detached, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the three children by id and throws with the
 * resource name of the first missing id. Since bind accepts any view, it also wraps an item view
 * that was inflated elsewhere.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;

public final class SettingCommunityListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final TextView localLanguageText;

  public SettingCommunityListItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView englishText,
      @NonNull TextView localLanguageText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.englishText = englishText;
    this.localLanguageText = localLanguageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingCommunityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingCommunityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root, so bind can cast it; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.setting_community_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingCommunityListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A failed lookup breaks out with id naming that view. For example, a missing tvEnglish leaves
    // id set to R.id.tvEnglish for the message below.
    missingId: {
      id = R.id.layoutContent;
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SettingCommunityListItemBinding((LinearLayout) rootView, contentLayout,
          englishText, localLanguageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
