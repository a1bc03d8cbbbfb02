/*
 * Binds IProjectService to ProjectServiceImpl as a SERVICE leaf, with an empty path and the engine
 * API RouterMetaInfo named as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.mobile.engineapi.api.project.IProjectService<br>
 * Impl: com.selterel.mobile.engineapi.project.ProjectServiceImpl
 */
public class Leaf_com_selterel_mobile_engineapi_api_project_IProjectService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Builds a fresh TreeLeaf and TreeBranch on every call.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.mobile.engineapi.api.project.IProjectService.class, com.selterel.mobile.engineapi.project.ProjectServiceImpl.class, "", new TreeBranch("com.selterel.mobile.engineapi.RouterMetaInfo"));
 }
}
