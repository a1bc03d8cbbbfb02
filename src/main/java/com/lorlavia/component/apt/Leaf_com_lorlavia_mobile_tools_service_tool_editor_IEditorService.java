/*
 * Maps IEditorService to EditorServiceImpl as a SERVICE leaf with an empty path. The branch names
 * ModuleToolEditorRouterMap, which is in the same package as the implementation.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.tool.editor.IEditorService<br>
 * Impl: com.selterel.garvotia.module.tool.editor.misc.EditorServiceImpl
 */
public class Leaf_com_lorlavia_mobile_tools_service_tool_editor_IEditorService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Returns a fresh TreeLeaf on each call. The class literals are checked at compile time, but the
  // branch string is not.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.tool.editor.IEditorService.class, com.selterel.garvotia.module.tool.editor.misc.EditorServiceImpl.class, "", new TreeBranch("com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap"));
 }
}
