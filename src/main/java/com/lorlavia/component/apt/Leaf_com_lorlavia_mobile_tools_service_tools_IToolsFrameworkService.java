/*
 * Registers ToolsFrameworkServiceImpl as the SERVICE leaf for IToolsFrameworkService, with an
 * empty path and ToolsFrameworkMetaInfo named as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.tools.IToolsFrameworkService<br>
 * Impl: com.selterel.tool.framework.ToolsFrameworkServiceImpl
 */
public class Leaf_com_lorlavia_mobile_tools_service_tools_IToolsFrameworkService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Returns a new leaf on every call. If the branch class is renamed, this string must be changed
  // by hand.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.tools.IToolsFrameworkService.class, com.selterel.tool.framework.ToolsFrameworkServiceImpl.class, "", new TreeBranch("com.selterel.tool.framework.ToolsFrameworkMetaInfo"));
 }
}
