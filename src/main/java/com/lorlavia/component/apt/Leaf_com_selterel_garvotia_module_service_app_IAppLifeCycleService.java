/*
 * Registers AppLifecycleServiceImpl as the SERVICE implementation of IAppLifeCycleService under
 * the RouterMapApp branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.app.IAppLifeCycleService<br>
 * Impl: com.privatra.lite.video.editor.lifecycle.AppLifecycleServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_app_IAppLifeCycleService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Interface and implementation sit in different package trees; only the two class literals and
  // the branch name string link them here, with an empty path.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.app.IAppLifeCycleService.class, com.privatra.lite.video.editor.lifecycle.AppLifecycleServiceImpl.class, "", new TreeBranch("com.privatra.lite.video.editor.RouterMapApp"));
 }
}
