/*
 * Maps ICropModuleService to CropModuleServiceImpl as a SERVICE leaf with an empty path and
 * CropMetaInfo as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.ICropModuleService<br>
 * Impl: com.dordeno.mast.crop.CropModuleServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_ICropModuleService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Builds a new leaf on each call; the branch is given only by name.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.ICropModuleService.class, com.dordeno.mast.crop.CropModuleServiceImpl.class, "", new TreeBranch("com.dordeno.mast.crop.CropMetaInfo"));
 }
}
