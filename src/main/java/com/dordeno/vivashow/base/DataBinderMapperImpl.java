/*
 * Maps Android layout resource ids and view tags to the generated binding classes for seven
 * layouts. getDataBinder translates a resource id through INTERNAL_LAYOUT_ID_LOOKUP into a local
 * constant, then checks the root view's tag against one expected string before constructing the
 * matching BindingImpl. getLayoutId goes the other way, from tag to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns binding variable ids into names through
 * InnerBrLookup. Ids outside this table yield null or 0, so other mappers, such as those listed by
 * collectDependencies, can be asked instead.
 */
package com.dordeno.vivashow.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.base.databinding.ActivityXyAdviewBindingImpl;
import com.dordeno.vivashow.base.databinding.DialogAdCommonLoadingBindingImpl;
import com.dordeno.vivashow.base.databinding.DialogNewAdCommonLoadingBindingImpl;
import com.dordeno.vivashow.base.databinding.ExitAdDialogBindingImpl;
import com.dordeno.vivashow.base.databinding.FragmentNewAdDialogBindingImpl;
import com.dordeno.vivashow.base.databinding.ModuleXyadFeedbackBindingImpl;
import com.dordeno.vivashow.base.databinding.XyAdBannerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for a missing key, can mean a
   * layout this mapper does not own.
   */
  public static final int LAYOUT_ACTIVITYXYADVIEW = 1;

  public static final int LAYOUT_DIALOGADCOMMONLOADING = 2;

  public static final int LAYOUT_DIALOGNEWADCOMMONLOADING = 3;

  public static final int LAYOUT_EXITADDIALOG = 4;

  public static final int LAYOUT_FRAGMENTNEWADDIALOG = 5;

  public static final int LAYOUT_MODULEXYADFEEDBACK = 6;

  public static final int LAYOUT_XYADBANNER = 7;

  /**
   * Keyed by R.layout resource id and valued by the local constants above, sized for the seven
   * entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xy_adview, LAYOUT_ACTIVITYXYADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ad_common_loading, LAYOUT_DIALOGADCOMMONLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_ad_common_loading, LAYOUT_DIALOGNEWADCOMMONLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exit_ad_dialog, LAYOUT_EXITADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_ad_dialog, LAYOUT_FRAGMENTNEWADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_xyad_feedback, LAYOUT_MODULEXYADFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xy_ad_banner, LAYOUT_XYADBANNER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent, get yields 0, the branch is skipped and
    // null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case compares the tag by equals against one exact string, so any other tag, even one
      // belonging to a different layout in this table, raises IllegalArgumentException instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYXYADVIEW: {
          if ("layout/activity_xy_adview_0".equals(tag)) {
            return new ActivityXyAdviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_xy_adview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADCOMMONLOADING: {
          if ("layout/dialog_ad_common_loading_0".equals(tag)) {
            return new DialogAdCommonLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_common_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWADCOMMONLOADING: {
          if ("layout/dialog_new_ad_common_loading_0".equals(tag)) {
            return new DialogNewAdCommonLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_ad_common_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_EXITADDIALOG: {
          if ("layout/exit_ad_dialog_0".equals(tag)) {
            return new ExitAdDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exit_ad_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWADDIALOG: {
          if ("layout/fragment_new_ad_dialog_0".equals(tag)) {
            return new FragmentNewAdDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_ad_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEXYADFEEDBACK: {
          if ("layout/module_xyad_feedback_0".equals(tag)) {
            return new ModuleXyadFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_xyad_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_XYADBANNER: {
          if ("layout/xy_ad_banner_0".equals(tag)) {
            return new XyAdBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for xy_ad_banner is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the lookup table, since the switch has a case for every
    // value stored there.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is inspected; a tag-less first view throws for a known layout, and
    // every path that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, e.g. "layout/xy_ad_banner_0" gives R.layout.xy_ad_banner while
    // "layout/other_0" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids not stored in InnerBrLookup, so 2 maps to "progress" but
    // 3 maps to null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below, which are returned in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.library.commonutils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable id to variable name, with id 0 stored as "_all".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "enableClick");
      sKeys.put(2, "progress");
    }
  }

  /**
   * Tag string to R.layout id, pairing each tag that getDataBinder checks with its layout; both
   * tables and the switch must change together when a layout is added or renamed.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_xy_adview_0", R.layout.activity_xy_adview);
      sKeys.put("layout/dialog_ad_common_loading_0", R.layout.dialog_ad_common_loading);
      sKeys.put("layout/dialog_new_ad_common_loading_0", R.layout.dialog_new_ad_common_loading);
      sKeys.put("layout/exit_ad_dialog_0", R.layout.exit_ad_dialog);
      sKeys.put("layout/fragment_new_ad_dialog_0", R.layout.fragment_new_ad_dialog);
      sKeys.put("layout/module_xyad_feedback_0", R.layout.module_xyad_feedback);
      sKeys.put("layout/xy_ad_banner_0", R.layout.xy_ad_banner);
    }
  }
}
