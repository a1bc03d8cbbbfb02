/*
 * Registers VidHybirdServiceImpl as the SERVICE implementation of IVidHybirdService under the
 * HybridBizRouterMap branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.h5.IVidHybirdService<br>
 * Impl: com.selterel.hybrid.biz.VidHybirdServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_h5_IVidHybirdService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // The interface slot is filled here, unlike the FRAGMENT and ACTIVITY leaves, which pass null
  // there and supply a path instead.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.h5.IVidHybirdService.class, com.selterel.hybrid.biz.VidHybirdServiceImpl.class, "", new TreeBranch("com.selterel.hybrid.biz.HybridBizRouterMap"));
 }
}
