/*
 * Binds the image gallery fragment's layout: an ad area with a cover view, two jump-to-settings
 * panels, the next and resolution controls, a preview list, a tab bar and a paging gallery
 * container. Construction goes through inflate or bind, and bind resolves nineteen required
 * children in a fixed order. It returns a binding only if every one exists, or throws naming the
 * first id that is absent. The root is also kept a second time as rootLayout, so the binding has
 * twenty-one final fields that never change after construction.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dordeno.vivashow.wiget.ControllableScrollViewPager;
import com.selterel.library.gallery.R;

/**
 * Holds both a RecyclerView and a ControllableScrollViewPager. Each is only a reference here, so
 * adapters and paging behaviour must be set up by whoever uses the binding.
 */
public final class VidGalleryImageFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final FrameLayout jumpSettingContainer;

  @NonNull
  public final LinearLayout jumpSettingLayout;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final LinearLayout resolutionLayout;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final RelativeLayout jumpSetting2Layout;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView previewList;

  @NonNull
  public final TabLayout switchTab;

  @NonNull
  public final TextView reselectText;

  @NonNull
  public final TextView jumpSetting2Text;

  @NonNull
  public final TextView jumpSettingText;

  @NonNull
  public final TextView jumpSetting2Desc;

  @NonNull
  public final TextView jumpSettingDesc;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final TextView tipText;

  /**
   * Typed as plain View, so the lookup of view_cover_ad accepts any view class under that id.
   */
  @NonNull
  public final View coverAdView;

  /**
   * The view under vp_gallery_container must be a ControllableScrollViewPager or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ControllableScrollViewPager galleryPager;

  /**
   * Many parameters share a type; for example, jumpSettingText and jumpSetting2Text are both
   * TextView. Swapping arguments still compiles but wires the wrong views, so the order must match
   * bind's call exactly. rootView2, the ninth parameter, becomes rootLayout.
   */
  public VidGalleryImageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull FrameLayout jumpSettingContainer,
      @NonNull LinearLayout jumpSettingLayout, @NonNull LinearLayout nextLayout,
      @NonNull LinearLayout resolutionLayout, @NonNull RelativeLayout bottomView,
      @NonNull RelativeLayout jumpSetting2Layout, @NonNull RelativeLayout rootView2,
      @NonNull RecyclerView previewList, @NonNull TabLayout switchTab,
      @NonNull TextView reselectText, @NonNull TextView jumpSetting2Text,
      @NonNull TextView jumpSettingText, @NonNull TextView jumpSetting2Desc,
      @NonNull TextView jumpSettingDesc, @NonNull TextView numberText,
      @NonNull TextView resolutionText, @NonNull TextView tipText, @NonNull View coverAdView,
      @NonNull ControllableScrollViewPager galleryPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.jumpSettingContainer = jumpSettingContainer;
    this.jumpSettingLayout = jumpSettingLayout;
    this.nextLayout = nextLayout;
    this.resolutionLayout = resolutionLayout;
    this.bottomView = bottomView;
    this.jumpSetting2Layout = jumpSetting2Layout;
    this.rootLayout = rootView2;
    this.previewList = previewList;
    this.switchTab = switchTab;
    this.reselectText = reselectText;
    this.jumpSetting2Text = jumpSetting2Text;
    this.jumpSettingText = jumpSettingText;
    this.jumpSetting2Desc = jumpSetting2Desc;
    this.jumpSettingDesc = jumpSettingDesc;
    this.numberText = numberText;
    this.resolutionText = resolutionText;
    this.tipText = tipText;
    this.coverAdView = coverAdView;
    this.galleryPager = galleryPager;
  }

  /**
   * Returns the RelativeLayout root, the same object that rootLayout holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidGalleryImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes in the XML are ignored during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidGalleryImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Returning
    // the parent would make every lookup search the wrong tree.
    View root = inflater.inflate(R.layout.vid_gallery_image_fragment, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidGalleryImageFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A failed lookup leaves id at that view's id and jumps past the return to the throw. The
    // return runs only if all nineteen lookups succeed.
    missingId: {
      id = R.id.fl_ad_container;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fl_jump_setting;
      FrameLayout jumpSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (jumpSettingContainer == null) {
        break missingId;
      }

      id = R.id.ll_jump_setting;
      LinearLayout jumpSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumpSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      LinearLayout resolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLayout == null) {
        break missingId;
      }

      id = R.id.rl_bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.rl_jump_setting_2;
      RelativeLayout jumpSetting2Layout = ViewBindings.findChildViewById(rootView, id);
      if (jumpSetting2Layout == null) {
        break missingId;
      }

      // The root is cast here, before the lookups from rv_preview_list onward. A root that is not
      // a RelativeLayout throws ClassCastException even if later children are missing.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.rv_preview_list;
      RecyclerView previewList = ViewBindings.findChildViewById(rootView, id);
      if (previewList == null) {
        break missingId;
      }

      id = R.id.tl_switch_tab;
      TabLayout switchTab = ViewBindings.findChildViewById(rootView, id);
      if (switchTab == null) {
        break missingId;
      }

      id = R.id.tv_jump_2_reselect;
      TextView reselectText = ViewBindings.findChildViewById(rootView, id);
      if (reselectText == null) {
        break missingId;
      }

      id = R.id.tv_jump_2_setting;
      TextView jumpSetting2Text = ViewBindings.findChildViewById(rootView, id);
      if (jumpSetting2Text == null) {
        break missingId;
      }

      id = R.id.tv_jump_setting;
      TextView jumpSettingText = ViewBindings.findChildViewById(rootView, id);
      if (jumpSettingText == null) {
        break missingId;
      }

      id = R.id.tv_jump_setting_2_desc;
      TextView jumpSetting2Desc = ViewBindings.findChildViewById(rootView, id);
      if (jumpSetting2Desc == null) {
        break missingId;
      }

      id = R.id.tv_jump_setting_desc;
      TextView jumpSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (jumpSettingDesc == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
      if (resolutionText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.view_cover_ad;
      View coverAdView = ViewBindings.findChildViewById(rootView, id);
      if (coverAdView == null) {
        break missingId;
      }

      id = R.id.vp_gallery_container;
      ControllableScrollViewPager galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      // Passes the cast root twice, as rootView and as rootView2, so both root fields refer to one
      // view.
      return new VidGalleryImageFragmentBinding((RelativeLayout) rootView, adContainer,
          jumpSettingContainer, jumpSettingLayout, nextLayout, resolutionLayout, bottomView,
          jumpSetting2Layout, rootView2, previewList, switchTab, reselectText, jumpSetting2Text,
          jumpSettingText, jumpSetting2Desc, jumpSettingDesc, numberText, resolutionText, tipText,
          coverAdView, galleryPager);
    }
    // Example: with every earlier view present but tv_tip missing, id is the tv_tip id. The
    // message ends with that id's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
