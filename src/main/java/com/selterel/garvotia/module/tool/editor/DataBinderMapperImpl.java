/*
 * A data-binding mapper for the editor module. It maps two layout resource ids to local constants,
 * checks the root view's tag, and builds the matching generated binding class. It also converts
 * tag strings back to layout ids and binding ids to property names. collectDependencies lists the
 * mappers of other modules so their layouts can be resolved too.
 */
package com.selterel.garvotia.module.tool.editor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selterel.garvotia.module.tool.editor.databinding.ModuleToolEditorTemplateWheelItemBindingImpl;
import com.selterel.garvotia.module.tool.editor.databinding.VivashowOfflineDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final int LAYOUT_WHEELITEM = 1;

    public static final int LAYOUT_OFFLINEDIALOG = 2;

    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not owned here.
     * That is why the local constants start at 1.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

    static {
        LAYOUT_IDS.put(com.selterel.garvotia.module.tool.editor.R.layout.module_tool_editor_template_wheel_item, LAYOUT_WHEELITEM);
        LAYOUT_IDS.put(com.selterel.garvotia.module.tool.editor.R.layout.vivashow_offline_dialog, LAYOUT_OFFLINEDIALOG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, module_tool_editor_template_wheel_item maps to 1, which selects the
        // wheel-item case. Any other layout id yields 0 and falls through to return null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root view has no tag cannot be checked, so it fails with a
                // RuntimeException.
                throw new java.lang.RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_WHEELITEM: {
                    // The tag must equal this exact string. Any other tag throws
                    // IllegalArgumentException with the tag it received.
                    if("layout/module_tool_editor_template_wheel_item_0".equals(tag)) {
                        return new ModuleToolEditorTemplateWheelItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for module_tool_editor_template_wheel_item is invalid. Received: " + tag);
                }
                case  LAYOUT_OFFLINEDIALOG: {
                    if("layout/vivashow_offline_dialog_0".equals(tag)) {
                        return new VivashowOfflineDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for vivashow_offline_dialog is invalid. Received: " + tag);
                }
            }
        }
        // null is returned for layouts this mapper does not own.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. After that check the method returns null
            // whether or not the layout is known.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or an unknown tag both yield 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An id missing from the table makes SparseArray.get return null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Four dependency mappers are returned, in this order, each as a new instance.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dordeno.vivashow.base.DataBinderMapperImpl());
        result.add(new com.dordeno.vivashow.library.commonutils.DataBinderMapperImpl());
        result.add(new com.garvotia.mast.studio.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        /**
         * Maps binding ids 0 to 5 to the names of the bindable properties.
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
         * Keys are the same "_0" tag strings that getDataBinder compares against.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/module_tool_editor_template_wheel_item_0", com.selterel.garvotia.module.tool.editor.R.layout.module_tool_editor_template_wheel_item);
            sKeys.put("layout/vivashow_offline_dialog_0", com.selterel.garvotia.module.tool.editor.R.layout.vivashow_offline_dialog);
        }
    }
}
