/*
 * Registers EditPlayerServiceImpl as the SERVICE leaf for EditPlayerService, with an empty path
 * and the engine API RouterMetaInfo as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.engine.EditPlayerService<br>
 * Impl: com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl
 */
public class Leaf_com_lorlavia_mobile_tools_service_engine_EditPlayerService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // The branch string is identical to those of the other engine API leaves. A new leaf is returned
  // on each call.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.engine.EditPlayerService.class, com.selterel.mobile.engineapi.impl.EditPlayerServiceImpl.class, "", new TreeBranch("com.selterel.mobile.engineapi.RouterMetaInfo"));
 }
}
