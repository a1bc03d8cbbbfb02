/*
 * Maps layout ids and view tags to data binding classes for this module's one bound layout, the
 * cancel-subscription tips dialog. getDataBinder first turns the resource id into a local constant
 * through layoutIdMap, then checks the root view's tag before building the binding. getLayoutId
 * maps the other way, from tag to resource id. collectDependencies lists the mappers of other
 * modules that are consulted as well, and BrIdNames maps binding variable ids to their names.
 */
package com.dordeno.vivashow.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.setting.databinding.MastCancelSubsTipsDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local id must be positive, because SparseIntArray.get returns 0 for an unknown key, and
     * getDataBinder reads 0 as a layout that is not from this module.
     */
    public static final int LAYOUT_ID_CANCEL_SUBS_TIPS = 1;

    public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    static {
        layoutIdMap.put(R.layout.mast_cancel_subs_tips_dialog, LAYOUT_ID_CANCEL_SUBS_TIPS);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dordeno.vivashow.base.DataBinderMapperImpl());
        result.add(new com.dordeno.vivashow.library.commonutils.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // Ids that are not in layoutIdMap come back as 0 and fall through to return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ID_CANCEL_SUBS_TIPS: {
                    // The view's tag must match this string exactly, or an
                    // IllegalArgumentException reports the tag it received.
                    if ("layout/mast_cancel_subs_tips_dialog_0".equals(tag)) {
                        return new MastCancelSubsTipsDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mast_cancel_subs_tips_dialog is invalid. Received: " + tag);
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
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Multi-root variant: no layout here is registered for it, so after the tag check it
        // returns null for every id.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Gives null for any id outside 0 to 2.
        String tmpVal = BrIdNames.brIdToName.get(localId);
        return tmpVal;
    }

    public static class BrIdNames {
        public static final SparseArray<String> brIdToName = new SparseArray<>(3);

        static {
            // Id 0 is the data binding entry that stands for all bindable properties at once.
            brIdToName.put(0, "_all");
            brIdToName.put(1, "enableClick");
            brIdToName.put(2, "progress");
        }
    }

    public static class LayoutTagMap {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(1);

        static {
            tagToLayoutId.put("layout/mast_cancel_subs_tips_dialog_0", com.dordeno.vivashow.setting.R.layout.mast_cancel_subs_tips_dialog);
        }
    }

}
