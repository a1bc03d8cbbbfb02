/*
 * Supplies the SERVICE leaf that maps IAppNotLazyFrameworkService to
 * AppNotLazyFrameworkServiceImpl, with an empty path and the shared RouterAppFramework branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.IAppNotLazyFrameworkService<br>
 * Impl: com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_IAppNotLazyFrameworkService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Each call builds a separate TreeLeaf. If RouterAppFramework is renamed, this string must be
  // edited by hand.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.IAppNotLazyFrameworkService.class, com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl.class, "", new TreeBranch("com.selterel.module.app.fragment.RouterAppFramework"));
 }
}
