// Stand-in for the provider the pay module's generator would write; it registers the pay
// service stand-in ModulePayServiceImpl (stubs/) with the service registry.
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.pay.IModulePayService<br>
 * Impl: com.selterel.garvotia.module.pay.ModulePayServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_pay_IModulePayService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.pay.IModulePayService.class, com.selterel.garvotia.module.pay.ModulePayServiceImpl.class, "", new TreeBranch(""));
 }
}
