/*
 * Binds the album fragment layout by resolving fourteen required child views under a
 * RelativeLayout root and holding them in final fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind checks each child in a fixed order and
 * constructs the binding only when all of them are found. A missing child ends the lookup at once
 * with an exception naming that id, so bind never returns a binding with a null field. The
 * constructor itself does no checking and takes its arguments as given.
 */
package com.dordeno.vivashow.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.personal.R;

public final class ModulePersonalAlbumFragmentBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast there to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button createAlbumButton;

  @NonNull
  public final Button createTemplateButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final LinearLayout adBannerContainer;

  @NonNull
  public final LinearLayout emptyViewLayout;

  @NonNull
  public final LinearLayout loginTipsLayout;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final TextView loginTipsOkText;

  @NonNull
  public final TextView templateTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView userIdText;

  /**
   * Held as a plain View, so a view of any type under that id satisfies the lookup.
   */
  @NonNull
  public final View feedbackNewView;

  /**
   * Stores already resolved views without null checks; bind is the path that guarantees each one
   * is present.
   */
  public ModulePersonalAlbumFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button createAlbumButton, @NonNull Button createTemplateButton,
      @NonNull ImageView backIcon, @NonNull ImageView settingIcon,
      @NonNull LinearLayout adBannerContainer, @NonNull LinearLayout emptyViewLayout,
      @NonNull LinearLayout loginTipsLayout, @NonNull RelativeLayout titleContainer,
      @NonNull RecyclerView albumList, @NonNull TextView loginTipsOkText,
      @NonNull TextView templateTitleText, @NonNull TextView titleText,
      @NonNull TextView userIdText, @NonNull View feedbackNewView) {
    this.rootView = rootView;
    this.createAlbumButton = createAlbumButton;
    this.createTemplateButton = createTemplateButton;
    this.backIcon = backIcon;
    this.settingIcon = settingIcon;
    this.adBannerContainer = adBannerContainer;
    this.emptyViewLayout = emptyViewLayout;
    this.loginTipsLayout = loginTipsLayout;
    this.titleContainer = titleContainer;
    this.albumList = albumList;
    this.loginTipsOkText = loginTipsOkText;
    this.templateTitleText = templateTitleText;
    this.titleText = titleText;
    this.userIdText = userIdText;
    this.feedbackNewView = feedbackNewView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to be resolved
   * against.
   */
  @NonNull
  public static ModulePersonalAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModulePersonalAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it produce layout params for the root without adding it;
    // the explicit addView then attaches only when asked, and needs a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.module_personal_album_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each required id in turn; findChildViewById returns null for an
   * absent child, and that null ends the search.
   */
  @NonNull
  public static ModulePersonalAlbumFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The labeled block gives every null check one shared exit: break skips the return and lands
    // on the error code, with id still holding the id that failed.
    missingId: {
      id = R.id.btn_create_a_template;
      // Only the first absent id is ever reported, even if several are missing, because no later
      // lookup runs after a break.
      Button createAlbumButton = ViewBindings.findChildViewById(rootView, id);
      if (createAlbumButton == null) {
        break missingId;
      }

      id = R.id.btn_create_template;
      Button createTemplateButton = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.ll_ad_banner_parent;
      LinearLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.ll_empty_view;
      LinearLayout emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }

      id = R.id.ll_login_tips;
      LinearLayout loginTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.rv_album_list;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.tv_login_tips_ok;
      TextView loginTipsOkText = ViewBindings.findChildViewById(rootView, id);
      if (loginTipsOkText == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      TextView templateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (templateTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.view_feedback_new;
      View feedbackNewView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNewView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the root itself to be
      // a RelativeLayout.
      return new ModulePersonalAlbumFragmentBinding((RelativeLayout) rootView, createAlbumButton,
          createTemplateButton, backIcon, settingIcon, adBannerContainer, emptyViewLayout,
          loginTipsLayout, titleContainer, albumList, loginTipsOkText, templateTitleText, titleText,
          userIdText, feedbackNewView);
    }
    // getResourceName gives the package:type/entry form. For example, if both buttons are found
    // but iv_back is absent, id holds R.id.iv_back and the message ends with that id/iv_back name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
