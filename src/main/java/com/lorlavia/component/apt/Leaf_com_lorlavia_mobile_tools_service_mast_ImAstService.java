/*
 * Registers MastServiceImpl as the SERVICE leaf for ImAstService, with an empty path and
 * MastRouterMap as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.mast.ImAstService<br>
 * Impl: com.garvotia.mast.MastServiceImpl
 */
public class Leaf_com_lorlavia_mobile_tools_service_mast_ImAstService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Returns a fresh leaf on each call; the branch is a plain string.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.mast.ImAstService.class, com.garvotia.mast.MastServiceImpl.class, "", new TreeBranch("com.garvotia.mast.MastRouterMap"));
 }
}
