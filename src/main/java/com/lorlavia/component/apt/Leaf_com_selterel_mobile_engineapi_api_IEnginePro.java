/*
 * Registers EngineProImpl as the SERVICE leaf for IEnginePro, with an empty path and the engine
 * API RouterMetaInfo as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.mobile.engineapi.api.IEnginePro<br>
 * Impl: com.selterel.mobile.engineapi.api.EngineProImpl
 */
public class Leaf_com_selterel_mobile_engineapi_api_IEnginePro implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Builds a new TreeLeaf on each call; the branch is given only as a string.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.mobile.engineapi.api.IEnginePro.class, com.selterel.mobile.engineapi.api.EngineProImpl.class, "", new TreeBranch("com.selterel.mobile.engineapi.RouterMetaInfo"));
 }
}
