/*
 * Binds the MultiDataCenterService interface to an implementation in another package as a SERVICE
 * leaf with an empty path.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.dordeno.vivashow.multivideos.datacenter.MultiDataCenterService<br>
 * Impl: com.dordeno.vivashow.video.output.MultiDataCenterServiceImpl
 */
public class Leaf_com_dordeno_vivashow_multivideos_datacenter_MultiDataCenterService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Each call returns a fresh leaf. The branch names its class only by string, so the compiler
  // cannot catch a misspelled name.
  return new TreeLeaf(LeafType.SERVICE, com.dordeno.vivashow.multivideos.datacenter.MultiDataCenterService.class, com.dordeno.vivashow.video.output.MultiDataCenterServiceImpl.class, "", new TreeBranch("com.dordeno.vivashow.video.RouterMapVideo"));
 }
}
