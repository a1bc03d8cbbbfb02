/*
 * Maps the search module's two data-binding layouts, the result-list footer and head view, to
 * their generated binding classes, and chains to other modules' mappers. A caller passes a global
 * layout resource id. INTERNAL_LAYOUT_ID_LOOKUP turns that id into a small local constant, the
 * view's tag is checked against the expected string, and then the matching binding is built.
 * getLayoutId runs the reverse path, from tag string to resource id, and convertBrIdToString turns
 * a bindable-property index into its name. Ids this module does not know yield null or 0, and the
 * mappers returned by collectDependencies cover other modules.
 */
package com.dordeno.vivashow.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.search.databinding.SearchResultListFooterBindingImpl;
import com.dordeno.vivashow.search.databinding.SearchResultListHeadviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SEARCHRESULTLISTFOOTER = 1;

  private static final int LAYOUT_SEARCHRESULTLISTHEADVIEW = 2;

  /**
   * Maps a global layout id to a local constant. SparseIntArray.get returns 0 for an absent key,
   * so 0 is never used as a constant and the > 0 tests below mean the layout belongs to this
   * module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_list_footer, LAYOUT_SEARCHRESULTLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_list_headview, LAYOUT_SEARCHRESULTLISTHEADVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.search_result_list_footer gives 1, while a layout from another module
    // gives 0 and the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout plus a suffix. For a known layout, a view with no tag cannot be
      // matched, so it raises an exception rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SEARCHRESULTLISTFOOTER: {
          // Only the exact tag string is accepted; a view carrying any other tag throws instead of
          // getting a binding.
          if("layout/search_result_list_footer_0".equals(tag)) {
            return new SearchResultListFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTLISTHEADVIEW: {
          if("layout/search_result_list_headview_0".equals(tag)) {
            return new SearchResultListHeadviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_list_headview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to inspect, so the method returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; beyond that check no binding is built here and the
      // method returns null.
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
    // A missing key gives null, so tmpVal is tested before it is unboxed to int. Null and unknown
    // tags both yield 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any index outside 0 to 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below, which keep the order in which they are
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.base.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.library.commonutils.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.setting.DataBinderMapperImpl());
    result.add(new com.selterel.garvotia.module.tool.editor.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from bindable-property index to name; index 0 holds the "_all" entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonText");
      sKeys.put(2, "canShowAd");
      sKeys.put(3, "enableClick");
      sKeys.put(4, "progress");
      sKeys.put(5, "type");
    }
  }

  /**
   * Table from tag string to layout id, the reverse of the tag match in getDataBinder; both tags
   * end in _0.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/search_result_list_footer_0", R.layout.search_result_list_footer);
      sKeys.put("layout/search_result_list_headview_0", R.layout.search_result_list_headview);
    }
  }
}
