/*
 * Maps IVvcEditorService to IVvcEditorServiceImpl as a SERVICE leaf with an empty path, under the
 * shared engine API RouterMetaInfo branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.engine.IVvcEditorService<br>
 * Impl: com.selterel.mobile.engineapi.vvc.IVvcEditorServiceImpl
 */
public class Leaf_com_lorlavia_mobile_tools_service_engine_IVvcEditorService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Nothing is cached: every call creates a new TreeLeaf and TreeBranch.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.engine.IVvcEditorService.class, com.selterel.mobile.engineapi.vvc.IVvcEditorServiceImpl.class, "", new TreeBranch("com.selterel.mobile.engineapi.RouterMetaInfo"));
 }
}
