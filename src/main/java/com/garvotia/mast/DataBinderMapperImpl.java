/*
 * Maps Android data binding layout resource ids and view tags to the generated binding classes for
 * this module's seven layouts. sLayoutId_ turns an R.layout id into a local constant from 1 to 7.
 * getDataBinder switches on that constant, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding. getLayoutId goes the other way,
 * from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns BR ids into
 * property names through InnerBrLookup. collectDependencies adds the mappers of five other
 * modules, which the data binding runtime consults as well.
 */
package com.garvotia.mast;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvotia.mast.databinding.ActivityCloudEditBindingImpl;
import com.garvotia.mast.databinding.VivashowCommonErrorDialogBindingImpl;
import com.garvotia.mast.databinding.VivashowCommonFreeUpDialogBindingImpl;
import com.garvotia.mast.databinding.VivashowH5DrawNowDialogBindingImpl;
import com.garvotia.mast.databinding.VivashowH5DrawOutDialogBindingImpl;
import com.garvotia.mast.databinding.VivashowH5DrawShareDialogBindingImpl;
import com.garvotia.mast.databinding.VivashowH5DrawShareForH5DialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYCLOUDEDIT = 1;

  public static final int LAYOUT_VIVASHOWCOMMONERRORDIALOG = 2;

  public static final int LAYOUT_VIVASHOWCOMMONFREEUPDIALOG = 3;

  public static final int LAYOUT_VIVASHOWH5DRAWNOWDIALOG = 4;

  public static final int LAYOUT_VIVASHOWH5DRAWOUTDIALOG = 5;

  public static final int LAYOUT_VIVASHOWH5DRAWSHAREDIALOG = 6;

  public static final int LAYOUT_VIVASHOWH5DRAWSHAREFORH5DIALOG = 7;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout does not belong to this
   * module. For that reason every local constant is 1 or higher. This table, the switch in
   * getDataBinder and InnerLayoutIdLookup must all list the same seven layouts.
   */
  public static final SparseIntArray sLayoutId_ = new SparseIntArray(7);

  static {
    sLayoutId_.put(R.layout.activity_cloud_edit, LAYOUT_ACTIVITYCLOUDEDIT);
    sLayoutId_.put(R.layout.vivashow_common_error_dialog, LAYOUT_VIVASHOWCOMMONERRORDIALOG);
    sLayoutId_.put(R.layout.vivashow_common_free_up_dialog, LAYOUT_VIVASHOWCOMMONFREEUPDIALOG);
    sLayoutId_.put(R.layout.vivashow_h5_draw_now_dialog, LAYOUT_VIVASHOWH5DRAWNOWDIALOG);
    sLayoutId_.put(R.layout.vivashow_h5_draw_out_dialog, LAYOUT_VIVASHOWH5DRAWOUTDIALOG);
    sLayoutId_.put(R.layout.vivashow_h5_draw_share_dialog, LAYOUT_VIVASHOWH5DRAWSHAREDIALOG);
    sLayoutId_.put(R.layout.vivashow_h5_draw_share_for_h5_dialog, LAYOUT_VIVASHOWH5DRAWSHAREFORH5DIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below. Any resource id not found here
    // is left to these mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.base.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.library.commonutils.DataBinderMapperImpl());
    result.add(new com.selterel.garvotia.module.tool.editor.DataBinderMapperImpl());
    result.add(new com.garvotia.mast.studio.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a layout id outside this module, the lookup gives 0, the if is skipped and null is
    // returned.
    int localizedLayoutId = sLayoutId_.get(layoutId);
    if(localizedLayoutId > 0) {
      // Generated layouts carry their tag on the root view, so a known layout with an untagged
      // root is treated as an error and not as a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.vivashow_common_error_dialog maps to 2. The tag must then equal
      // "layout/vivashow_common_error_dialog_0", otherwise IllegalArgumentException reports the
      // tag it received. Each case either returns or throws, so only unknown constants reach the
      // final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLOUDEDIT: {
          if ("layout/activity_cloud_edit_0".equals(tag)) {
            return new ActivityCloudEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIVASHOWCOMMONERRORDIALOG: {
          if ("layout/vivashow_common_error_dialog_0".equals(tag)) {
            return new VivashowCommonErrorDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vivashow_common_error_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIVASHOWCOMMONFREEUPDIALOG: {
          if ("layout/vivashow_common_free_up_dialog_0".equals(tag)) {
            return new VivashowCommonFreeUpDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vivashow_common_free_up_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIVASHOWH5DRAWNOWDIALOG: {
          if ("layout/vivashow_h5_draw_now_dialog_0".equals(tag)) {
            return new VivashowH5DrawNowDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vivashow_h5_draw_now_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIVASHOWH5DRAWOUTDIALOG: {
          if ("layout/vivashow_h5_draw_out_dialog_0".equals(tag)) {
            return new VivashowH5DrawOutDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vivashow_h5_draw_out_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIVASHOWH5DRAWSHAREDIALOG: {
          if ("layout/vivashow_h5_draw_share_dialog_0".equals(tag)) {
            return new VivashowH5DrawShareDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vivashow_h5_draw_share_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIVASHOWH5DRAWSHAREFORH5DIALOG: {
          if ("layout/vivashow_h5_draw_share_for_h5_dialog_0".equals(tag)) {
            return new VivashowH5DrawShareForH5DialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vivashow_h5_draw_share_for_h5_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = sLayoutId_.get(layoutId);
    // Even for a known layout with a tagged first view, this variant creates no binding. It only
    // throws for a missing tag and otherwise returns null.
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
    // A null tag yields 0, the same "not found" value that sLayoutId_ uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, which is turned into 0 rather than unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not listed. For example, 4 gives "progress"
    // and 6 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * BR ids 0 through 5, where 0 is "_all". The capacity of 6 equals the entry count.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonText");
      sKeys.put(2, "canShowAd");
      sKeys.put(3, "enableClick");
      sKeys.put(4, "progress");
      sKeys.put(5, "type");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Each key is the exact tag string checked in getDataBinder, mapped back to its layout
     * resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_cloud_edit_0", R.layout.activity_cloud_edit);
      sKeys.put("layout/vivashow_common_error_dialog_0", R.layout.vivashow_common_error_dialog);
      sKeys.put("layout/vivashow_common_free_up_dialog_0", R.layout.vivashow_common_free_up_dialog);
      sKeys.put("layout/vivashow_h5_draw_now_dialog_0", R.layout.vivashow_h5_draw_now_dialog);
      sKeys.put("layout/vivashow_h5_draw_out_dialog_0", R.layout.vivashow_h5_draw_out_dialog);
      sKeys.put("layout/vivashow_h5_draw_share_dialog_0", R.layout.vivashow_h5_draw_share_dialog);
      sKeys.put("layout/vivashow_h5_draw_share_for_h5_dialog_0", R.layout.vivashow_h5_draw_share_for_h5_dialog);
    }
  }
}
