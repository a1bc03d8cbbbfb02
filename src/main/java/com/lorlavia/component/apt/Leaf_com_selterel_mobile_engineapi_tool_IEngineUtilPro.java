/*
 * Registers EngineUtilProImpl as the SERVICE leaf for IEngineUtilPro, with an empty path and the
 * engine API RouterMetaInfo as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.mobile.engineapi.tool.IEngineUtilPro<br>
 * Impl: com.selterel.mobile.engineapi.tool.EngineUtilProImpl
 */
public class Leaf_com_selterel_mobile_engineapi_tool_IEngineUtilPro implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Returns a new leaf on each call. The branch name must be kept in step by hand.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.mobile.engineapi.tool.IEngineUtilPro.class, com.selterel.mobile.engineapi.tool.EngineUtilProImpl.class, "", new TreeBranch("com.selterel.mobile.engineapi.RouterMetaInfo"));
 }
}
