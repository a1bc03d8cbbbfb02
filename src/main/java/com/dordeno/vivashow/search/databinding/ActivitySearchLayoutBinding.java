/*
 * View binding for the search activity layout: it inflates activity_search_layout, finds fourteen
 * child views by id and exposes them as final fields, with the RelativeLayout root kept private
 * behind getRoot. Both inflate methods end in bind. bind looks the views up one by one in a fixed
 * order and stops at the first id it cannot find, throwing a NullPointerException that names that
 * id. The root itself also fills containerLayout, so that field is the same object getRoot
 * returns.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dordeno.vivashow.search.R;
import com.dordeno.vivashow.search.trending.TrendingView;

public final class ActivitySearchLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelSearchView;

  @NonNull
  public final ImageView deleteInputView;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final LinearLayout adBannerParent;

  @NonNull
  public final LinearLayout historyAndTrendingLayout;

  /**
   * Not looked up by id: bind stores the root view here, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RecyclerView hotSearchList;

  @NonNull
  public final RecyclerView searchHistoryList;

  @NonNull
  public final LinearLayout searchResultContainer;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout searchTitleLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TrendingView trendingView;

  @NonNull
  public final TextView hotSearchTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private: instances come only from bind, after every required view has been found.
   */
  private ActivitySearchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelSearchView, @NonNull ImageView deleteInputView,
      @NonNull RelativeLayout editLayout, @NonNull LinearLayout adBannerParent,
      @NonNull LinearLayout historyAndTrendingLayout, @NonNull RelativeLayout containerLayout,
      @NonNull RecyclerView hotSearchList, @NonNull RecyclerView searchHistoryList,
      @NonNull LinearLayout searchResultContainer, @NonNull EditText searchInput,
      @NonNull RelativeLayout searchTitleLayout, @NonNull TabLayout tabLayout,
      @NonNull TrendingView trendingView, @NonNull TextView hotSearchTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cancelSearchView = cancelSearchView;
    this.deleteInputView = deleteInputView;
    this.editLayout = editLayout;
    this.adBannerParent = adBannerParent;
    this.historyAndTrendingLayout = historyAndTrendingLayout;
    this.containerLayout = containerLayout;
    this.hotSearchList = hotSearchList;
    this.searchHistoryList = searchHistoryList;
    this.searchResultContainer = searchResultContainer;
    this.searchInput = searchInput;
    this.searchTitleLayout = searchTitleLayout;
    this.tabLayout = tabLayout;
    this.trendingView = trendingView;
    this.hotSearchTitle = hotSearchTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes have no container to resolve against
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent's type and leaves the attaching to the next step.
    View root = inflater.inflate(R.layout.activity_search_layout, parent, false);
    // When attachToParent is true, parent must be non-null or this call throws. The root is added
    // before bind checks its children, so a missing view still throws after the root is already in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated RelativeLayout root; it is cast twice below, so any other root
   * type throws ClassCastException.
   */
  @NonNull
  public static ActivitySearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest
      // one; for example, missing both searchStr and vp reports searchStr.
      id = R.id.cancelSearch;
      // The generic result is cast on assignment, so a view with this id but a different class
      // throws ClassCastException instead of breaking out.
      TextView cancelSearchView = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchView == null) {
        break missingId;
      }

      id = R.id.deleteInputStr;
      ImageView deleteInputView = ViewBindings.findChildViewById(rootView, id);
      if (deleteInputView == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.ll_ad_banner_parent;
      LinearLayout adBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (adBannerParent == null) {
        break missingId;
      }

      id = R.id.ll_history_and_trending;
      LinearLayout historyAndTrendingLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyAndTrendingLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container, cast here and again in the constructor
      // call below.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.rv_hot_search;
      RecyclerView hotSearchList = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchList == null) {
        break missingId;
      }

      id = R.id.searchHistoryPage;
      RecyclerView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      LinearLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.searchStr;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      RelativeLayout searchTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.trending_view;
      TrendingView trendingView = ViewBindings.findChildViewById(rootView, id);
      if (trendingView == null) {
        break missingId;
      }

      id = R.id.tv_hot_search;
      TextView hotSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTitle == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; no partial binding is ever returned.
      return new ActivitySearchLayoutBinding((RelativeLayout) rootView, cancelSearchView,
          deleteInputView, editLayout, adBannerParent, historyAndTrendingLayout, containerLayout,
          hotSearchList, searchHistoryList, searchResultContainer, searchInput, searchTitleLayout,
          tabLayout, trendingView, hotSearchTitle, viewPager);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, such as one
    // ending in searchStr for a missing search input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
