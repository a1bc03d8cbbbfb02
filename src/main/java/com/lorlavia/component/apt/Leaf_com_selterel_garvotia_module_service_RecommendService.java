/*
 * Registers RecommendServiceImpl as the SERVICE implementation of RecommendService, grouped under
 * the ModuleToolEditorRouterMap branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.RecommendService<br>
 * Impl: com.selterel.garvotia.module.tool.editor.misc.RecommendServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_RecommendService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Same branch name as the UCenterFragment leaf, so a service and a fragment share one branch;
  // the path is empty, as in every SERVICE leaf here.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.RecommendService.class, com.selterel.garvotia.module.tool.editor.misc.RecommendServiceImpl.class, "", new TreeBranch("com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap"));
 }
}
