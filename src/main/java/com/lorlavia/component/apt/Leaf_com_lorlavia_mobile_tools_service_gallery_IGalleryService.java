/*
 * Maps IGalleryService to GalleryServiceImpl as a SERVICE leaf with an empty path. The branch
 * names the picker module's router map class.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.gallery.IGalleryService<br>
 * Impl: com.selterel.GalleryServiceImpl
 */
public class Leaf_com_lorlavia_mobile_tools_service_gallery_IGalleryService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Returns a new leaf on each call. The branch is not checked at compile time.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.gallery.IGalleryService.class, com.selterel.GalleryServiceImpl.class, "", new TreeBranch("com.selterel.tool.picker.PickerRouterMap"));
 }
}
