/*
 * Registers ModulePersonalServiceImpl as the SERVICE implementation of IModulePersonalService
 * under the RouterMapPersonal branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.personal.IModulePersonalService<br>
 * Impl: com.dordeno.vivashow.personal.ModulePersonalServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_personal_IModulePersonalService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Argument order is kind, interface class, implementation class, path, branch; here the path is
  // empty and the interface is set, as for every SERVICE leaf.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.personal.IModulePersonalService.class, com.dordeno.vivashow.personal.ModulePersonalServiceImpl.class, "", new TreeBranch("com.dordeno.vivashow.personal.RouterMapPersonal"));
 }
}
