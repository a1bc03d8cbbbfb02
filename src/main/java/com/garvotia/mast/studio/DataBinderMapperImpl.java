package com.garvotia.mast.studio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvotia.mast.studio.databinding.ViewShareBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout ids to bindings; only view_share is known and any other id returns
 * null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int VIEW_SHARE_ID = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and 0 means not
   * handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_share, VIEW_SHARE_ID);
  }

  /**
   * Find the binding for the layout of the given {@link View}.
   *
   * @param bindingComponent The binding component to be used for this binding.
   * @param view The view whose tag will be checked for a matching layout.
   * @param layoutId The layout resource id of the inflated layout root.
   *
   * @return A binder instance associated with the given {@code view}. {@code null} if no match is found.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag is an error, not a miss, so it throws instead of returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  VIEW_SHARE_ID: {
          // The tag must equal the key registered in InnerLayoutIdLookup exactly.
          if("layout/view_share_0".equals(tag)) {
            return new ViewShareBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_share is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Find the binding for the layout of the given {@link View}s.
   *
   * @param bindingComponent The binding component to be used for this binding.
   * @param views The views whose first tag will be checked for a matching layout.
   * @param layoutId The layout resource id of the inflated layout root.
   *
   * @return A binder instance associated with the given {@code views}. {@code null} if no match is found.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  VIEW_SHARE_ID: {
          if("layout/view_share_0".equals(tag)) {
            return new ViewShareBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_share is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.base.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.library.commonutils.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Id 0 is "_all"; ids 1 and 2 name the bindable properties.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "enableClick");
      sKeys.put(2, "progress");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // Must stay in step with the tag strings checked in getDataBinder.
      sKeys.put("layout/view_share_0", R.layout.view_share);
    }
  }
}
