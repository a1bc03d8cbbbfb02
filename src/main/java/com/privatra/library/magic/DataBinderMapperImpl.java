/*
 * Maps this module's layout resource ids and root view tags to their binding classes, so the data
 * binding runtime can build a binding for an inflated view. Three static tables drive it: layout
 * id to a small local key (1 or 2), tag string back to layout id, and numeric variable id to
 * variable name. getDataBinder checks the root view's tag against the single tag each layout
 * expects before constructing the matching Impl. collectDependencies returns the mappers of other
 * modules, where ids unknown here can be resolved.
 */
package com.privatra.library.magic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privatra.library.magic.databinding.ActivityPhotoEnhancerBindingImpl;
import com.privatra.library.magic.databinding.LibraryMagicActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITY_PHOTO_ENHANCER = 1;

  public static final int LAYOUT_LIBRARY_MAGIC_ACTIVITY = 2;

  /**
   * Layout id to local key; SparseIntArray.get returns 0 for any id not put here, which both
   * getDataBinder overloads read as "not this module's layout".
   */
  public static final SparseIntArray LAYOUT_ID_TO_KEY = new SparseIntArray(2);

  static {
    LAYOUT_ID_TO_KEY.put(R.layout.activity_photo_enhancer, LAYOUT_ACTIVITY_PHOTO_ENHANCER);
    LAYOUT_ID_TO_KEY.put(R.layout.library_magic_activity, LAYOUT_LIBRARY_MAGIC_ACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.library_magic_activity yields 2, while any other layout id yields 0
    // and falls through to return null.
    int localizedLayoutId = LAYOUT_ID_TO_KEY.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be compared with the expected "layout/<name>_0" string, so
      // this fails at once instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_PHOTO_ENHANCER: {
          if ("layout/activity_photo_enhancer_0".equals(tag)) {
            return new ActivityPhotoEnhancerBindingImpl(component, view);
          }
          // A known layout whose root carries a different tag throws rather than returning null,
          // so the caller learns the view does not belong to this layout.
          throw new IllegalArgumentException("The tag for activity_photo_enhancer is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBRARY_MAGIC_ACTIVITY: {
          if ("layout/library_magic_activity_0".equals(tag)) {
            return new LibraryMagicActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for library_magic_activity is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Neither layout here is listed for multiple root views; after the tag check below, every path
    // of this overload returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_TO_KEY.get(layoutId);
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
    // A null tag gives 0, the same result as a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.LAYOUT_ID_BY_TAG.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 2 gives null, since SparseArray.get returns null for a missing key.
    String tmpVal = BrIdLookup.BR_NAMES.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.base.DataBinderMapperImpl());
    result.add(new com.dordeno.vivashow.library.commonutils.DataBinderMapperImpl());
    result.add(new com.garvotia.mast.studio.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable id to variable name; id 0 is "_all".
   */
  public static class BrIdLookup {
    public static final SparseArray<String> BR_NAMES = new SparseArray<String>(3);

    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "enableClick");
      BR_NAMES.put(2, "progress");
    }
  }

  /**
   * Reverse of LAYOUT_ID_TO_KEY's input: tag string to layout resource id, read by getLayoutId.
   */
  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(2);

    static {
      LAYOUT_ID_BY_TAG.put("layout/activity_photo_enhancer_0", R.layout.activity_photo_enhancer);
      LAYOUT_ID_BY_TAG.put("layout/library_magic_activity_0", R.layout.library_magic_activity);
    }
  }
}
