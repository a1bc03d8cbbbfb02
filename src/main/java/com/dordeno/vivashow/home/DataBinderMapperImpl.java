/*
 * Maps the home module's six layout resources to their generated binding classes for the data
 * binding framework. layoutIds translates a resource id into a local constant, and getDataBinder
 * checks the root view's tag against the expected layout tag before it builds the matching
 * binding. InnerLayoutIdLookup answers the reverse lookup from tag string to resource id, and
 * InnerBrLookup maps binding ids to property names. collectDependencies lists the mappers of other
 * modules so that lookups this class cannot answer can be handed on to them.
 */
package com.dordeno.vivashow.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.home.databinding.FragmentHomeTabTemplateBindingImpl;
import com.dordeno.vivashow.home.databinding.FragmentHomeTemplateListBindingImpl;
import com.dordeno.vivashow.home.databinding.FragmentHomeTemplateWrapPageBindingImpl;
import com.dordeno.vivashow.home.databinding.ModuleHomeChildTagItemBindingImpl;
import com.dordeno.vivashow.home.databinding.ModuleHomeInclTemplateListStatusBindingImpl;
import com.dordeno.vivashow.home.databinding.VivashowHomeRewardAdDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_FRAGMENT_HOME_TAB_TEMPLATE = 1;
  public static final int LAYOUT_FRAGMENT_HOME_TEMPLATE_LIST = 2;
  public static final int LAYOUT_FRAGMENT_HOME_TEMPLATE_WRAP_PAGE = 3;
  public static final int LAYOUT_MODULE_HOME_CHILD_TAG_ITEM = 4;
  public static final int LAYOUT_MODULE_HOME_INCL_TEMPLATE_LIST_STATUS = 5;
  public static final int LAYOUT_VIVASHOW_HOME_REWARD_AD_DIALOG = 6;
  /**
   * Maps a resource id to a local constant; SparseIntArray.get returns 0 for ids not in the table,
   * and no local constant is 0, so 0 works as the miss value.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);
  static {
    layoutIds.put(R.layout.fragment_home_tab_template, LAYOUT_FRAGMENT_HOME_TAB_TEMPLATE);
    layoutIds.put(R.layout.fragment_home_template_list, LAYOUT_FRAGMENT_HOME_TEMPLATE_LIST);
    layoutIds.put(R.layout.fragment_home_template_wrap_page, LAYOUT_FRAGMENT_HOME_TEMPLATE_WRAP_PAGE);
    layoutIds.put(R.layout.module_home_child_tag_item, LAYOUT_MODULE_HOME_CHILD_TAG_ITEM);
    layoutIds.put(R.layout.module_home_incl_template_list_status, LAYOUT_MODULE_HOME_INCL_TEMPLATE_LIST_STATUS);
    layoutIds.put(R.layout.vivashow_home_reward_ad_dialog, LAYOUT_VIVASHOW_HOME_REWARD_AD_DIALOG);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module maps to 0, skips the switch entirely and falls through to
    // return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag records which layout file and variant the view was inflated from; without it the
      // binding class cannot be confirmed, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENT_HOME_TAB_TEMPLATE: {
          // Only the _0 variant tag is accepted; a view whose tag is anything else, for example
          // layout/fragment_home_tab_template_1, reaches the throw below.
          if ("layout/fragment_home_tab_template_0".equals(tag)) {
            return new FragmentHomeTabTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_tab_template is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_HOME_TEMPLATE_LIST: {
          if ("layout/fragment_home_template_list_0".equals(tag)) {
            return new FragmentHomeTemplateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_HOME_TEMPLATE_WRAP_PAGE: {
          if ("layout/fragment_home_template_wrap_page_0".equals(tag)) {
            return new FragmentHomeTemplateWrapPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_template_wrap_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULE_HOME_CHILD_TAG_ITEM: {
          if ("layout/module_home_child_tag_item_0".equals(tag)) {
            return new ModuleHomeChildTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_home_child_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULE_HOME_INCL_TEMPLATE_LIST_STATUS: {
          if ("layout/module_home_incl_template_list_status_0".equals(tag)) {
            return new ModuleHomeInclTemplateListStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_home_incl_template_list_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIVASHOW_HOME_REWARD_AD_DIALOG: {
          if ("layout/vivashow_home_reward_ad_dialog_0".equals(tag)) {
            return new VivashowHomeRewardAdDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vivashow_home_reward_ad_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of this module's six layouts, so null signals
    // that no binding was produced here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or one not in InnerLayoutIdLookup, yields 0 for an unknown layout; for example
    // "layout/module_home_child_tag_item_0" yields R.layout.module_home_child_tag_item.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the property name for a binding id, or null for any id outside 0 to 7, since
    // SparseArray.get returns null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each dependency is a new instance of another module's mapper, and the capacity of 6 matches
    // the six entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.base.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.library.commonutils.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.setting.DataBinderMapperImpl());
    result.add(new com.selterel.garvotia.module.tool.editor.DataBinderMapperImpl());
    result.add(new com.garvotia.mast.studio.DataBinderMapperImpl());
    return result;
  }

  /**
   * Multi-root variant: it returns null for a null or empty array and requires the first view to
   * carry a tag, but no layout here has a multi-root case, so every path ends in null or the tag
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  /**
   * Reverse of the tag checks in getDataBinder; each key is exactly a tag string that method
   * accepts.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);
    static {
      sKeys.put("layout/fragment_home_tab_template_0", R.layout.fragment_home_tab_template);
      sKeys.put("layout/fragment_home_template_list_0", R.layout.fragment_home_template_list);
      sKeys.put("layout/fragment_home_template_wrap_page_0", R.layout.fragment_home_template_wrap_page);
      sKeys.put("layout/module_home_child_tag_item_0", R.layout.module_home_child_tag_item);
      sKeys.put("layout/module_home_incl_template_list_status_0", R.layout.module_home_incl_template_list_status);
      sKeys.put("layout/vivashow_home_reward_ad_dialog_0", R.layout.vivashow_home_reward_ad_dialog);
    }
  }
  /**
   * Index 0 holds _all; indices 1 to 7 are the bindable property names in alphabetical order.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonText");
      sKeys.put(2, "canShowAd");
      sKeys.put(3, "data");
      sKeys.put(4, "enableClick");
      sKeys.put(5, "homeSelect");
      sKeys.put(6, "progress");
      sKeys.put(7, "type");
    }
  }
}
