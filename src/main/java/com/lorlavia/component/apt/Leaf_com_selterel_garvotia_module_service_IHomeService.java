/*
 * Registers IHomeServiceImpl as the SERVICE leaf for IHomeService, with an empty path and
 * HomeRouterMap named as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.IHomeService<br>
 * Impl: com.dordeno.vivashow.home.service.IHomeServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_IHomeService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Every call allocates a new TreeLeaf and TreeBranch.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.IHomeService.class, com.dordeno.vivashow.home.service.IHomeServiceImpl.class, "", new TreeBranch("com.dordeno.vivashow.home.service.HomeRouterMap"));
 }
}
