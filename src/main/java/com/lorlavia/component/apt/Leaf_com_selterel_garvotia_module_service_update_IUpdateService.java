/*
 * Registers UpdateServiceImpl as the SERVICE implementation of IUpdateService under the
 * RouterMapUpdate branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.update.IUpdateService<br>
 * Impl: com.selterel.update.service.UpdateServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_update_IUpdateService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // A new TreeLeaf is returned per call, so two calls never yield the same object.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.update.IUpdateService.class, com.selterel.update.service.UpdateServiceImpl.class, "", new TreeBranch("com.selterel.update.RouterMapUpdate"));
 }
}
