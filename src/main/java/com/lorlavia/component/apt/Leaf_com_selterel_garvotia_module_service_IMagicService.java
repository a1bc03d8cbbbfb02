/*
 * Binds IMagicService to MagicServiceImpl as a SERVICE leaf with an empty path and MagicRouterMap
 * as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.IMagicService<br>
 * Impl: com.privatra.library.magic.MagicServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_IMagicService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Returns a fresh leaf on each call. The branch is a class-name string that the compiler does
  // not check.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.IMagicService.class, com.privatra.library.magic.MagicServiceImpl.class, "", new TreeBranch("com.privatra.library.magic.MagicRouterMap"));
 }
}
