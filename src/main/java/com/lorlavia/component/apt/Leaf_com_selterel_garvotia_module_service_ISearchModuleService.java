/*
 * Registers SearchModuleService as the SERVICE implementation of ISearchModuleService under the
 * SearchMetaInfo branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.ISearchModuleService<br>
 * Impl: com.dordeno.vivashow.search.SearchModuleService
 */
public class Leaf_com_selterel_garvotia_module_service_ISearchModuleService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Builds a fresh TreeLeaf on each call; services pass an empty path, and the branch is given by
  // a class-name string.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.ISearchModuleService.class, com.dordeno.vivashow.search.SearchModuleService.class, "", new TreeBranch("com.dordeno.vivashow.search.SearchMetaInfo"));
 }
}
