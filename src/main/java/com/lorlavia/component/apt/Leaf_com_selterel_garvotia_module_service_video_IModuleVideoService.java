/*
 * Registers ModuleVideoServiceImpl as the SERVICE implementation of IModuleVideoService under the
 * RouterMapVideo branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.video.IModuleVideoService<br>
 * Impl: com.dordeno.vivashow.video.ModuleVideoServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_video_IModuleVideoService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // No other leaf here names RouterMapVideo; the empty path and non-null interface follow the
  // pattern of the SERVICE entries.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.video.IModuleVideoService.class, com.dordeno.vivashow.video.ModuleVideoServiceImpl.class, "", new TreeBranch("com.dordeno.vivashow.video.RouterMapVideo"));
 }
}
