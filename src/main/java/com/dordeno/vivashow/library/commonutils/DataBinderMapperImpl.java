/*
 * Maps this module's single data-binding layout to its binding class and answers the data binding
 * library's reverse lookups. The getDataBinder overload for a single root view looks the layout id
 * up in layoutIdMap, checks the root view's tag and builds a VivashowDownloadDialogBindingImpl.
 * getLayoutId and convertBrIdToString read the two nested tables. collectDependencies adds the
 * base adapters mapper so its layouts and ids are resolved as well.
 */
package com.dordeno.vivashow.library.commonutils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.library.commonutils.databinding.VivashowDownloadDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int DOWNLOAD_DIALOG_ID = 1;

  public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.vivashow_download_dialog, DOWNLOAD_DIALOG_ID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so a layout from another module skips the
    // block and yields null, leaving it to other mappers.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  DOWNLOAD_DIALOG_ID: {
          // The tag must equal exactly the string the layout gives its root; any other tag throws
          // rather than binding views of the wrong shape.
          if ("layout/vivashow_download_dialog_0".equals(tag)) {
            return new VivashowDownloadDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vivashow_download_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null. For a known layout this overload only checks that the
    // first view has a tag, and every path that doesn't throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // A tag not in the table gives 0 instead of unboxing null.
    Integer tmpVal = LayoutIdMap.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry gives null.
    String tmpVal = BrIdNames.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class BrIdNames {
    /**
     * Index-to-name table read by convertBrIdToString: 0 is "_all", 1 is "progress".
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(2);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "progress");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(1);

    static {
      // Key must match the tag checked in getDataBinder.
      layoutNameToId.put("layout/vivashow_download_dialog_0", R.layout.vivashow_download_dialog);
    }
  }
}
