/*
 * Registers VidBoxService as the SERVICE leaf for IVidBoxService, with an empty path and
 * RouterVidBox named as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.common.service.vidbox.IVidBoxService<br>
 * Impl: com.selterel.vidbox.VidBoxService
 */
public class Leaf_com_lorlavia_mobile_common_service_vidbox_IVidBoxService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Builds a new TreeLeaf on each call; the branch is given only by name.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.common.service.vidbox.IVidBoxService.class, com.selterel.vidbox.VidBoxService.class, "", new TreeBranch("com.selterel.vidbox.RouterVidBox"));
 }
}
