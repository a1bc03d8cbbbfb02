/*
 * Registers UCenterFragment as a FRAGMENT leaf at path tool/UCenterFragment, under
 * ModuleToolEditorRouterMap.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Path: tool/UCenterFragment<br>
 * Impl: com.selterel.garvotia.module.tool.editor.misc.ucenter.UCenterFragment
 */
public class Leaf_tool_UCenterFragment implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Only leaf with the tool prefix; it shares its branch with the RecommendService entry, so a
  // page and a service sit in one group.
  return new TreeLeaf(LeafType.FRAGMENT, null, com.selterel.garvotia.module.tool.editor.misc.ucenter.UCenterFragment.class, "tool/UCenterFragment", new TreeBranch("com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap"));
 }
}
