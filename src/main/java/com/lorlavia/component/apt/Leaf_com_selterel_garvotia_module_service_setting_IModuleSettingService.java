/*
 * Registers ModuleSettingServiceImpl as the SERVICE implementation of IModuleSettingService under
 * the RouterMapSetting branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.setting.IModuleSettingService<br>
 * Impl: com.dordeno.vivashow.setting.ModuleSettingServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_setting_IModuleSettingService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Class literals tie this entry directly to both types, while the branch class is referenced
  // only through its name string.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.setting.IModuleSettingService.class, com.dordeno.vivashow.setting.ModuleSettingServiceImpl.class, "", new TreeBranch("com.dordeno.vivashow.setting.RouterMapSetting"));
 }
}
