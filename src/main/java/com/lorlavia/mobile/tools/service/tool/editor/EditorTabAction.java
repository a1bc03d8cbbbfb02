/*
 * Kind of tab switch, passed to toTab and to the toolbar's onResume.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public enum EditorTabAction {
    BarButton,
    Activities
}
