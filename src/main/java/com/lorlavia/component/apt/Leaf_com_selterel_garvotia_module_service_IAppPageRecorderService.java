/*
 * Registers a page recorder implementation as the SERVICE leaf for IAppPageRecorderService, with
 * an empty path and RouterAppFramework as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.IAppPageRecorderService<br>
 * Impl: com.selterel.module.app.fragment.VivaShowPageRecorder
 */
public class Leaf_com_selterel_garvotia_module_service_IAppPageRecorderService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Returns a fresh leaf on each call. The branch string is not checked at compile time.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.IAppPageRecorderService.class, com.selterel.module.app.fragment.VivaShowPageRecorder.class, "", new TreeBranch("com.selterel.module.app.fragment.RouterAppFramework"));
 }
}
