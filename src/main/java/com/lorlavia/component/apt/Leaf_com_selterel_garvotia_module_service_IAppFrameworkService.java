/*
 * Binds IAppFrameworkService to IAppFrameworkServiceImpl as a SERVICE leaf with an empty path,
 * under the RouterAppFramework branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.IAppFrameworkService<br>
 * Impl: com.selterel.module.app.fragment.IAppFrameworkServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_IAppFrameworkService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Four other leaves name the same RouterAppFramework string. A new leaf is returned on each
  // call.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.IAppFrameworkService.class, com.selterel.module.app.fragment.IAppFrameworkServiceImpl.class, "", new TreeBranch("com.selterel.module.app.fragment.RouterAppFramework"));
 }
}
