/*
 * Provides the SERVICE leaf that binds ILanguageService to LanguageServiceImpl, with an empty path
 * and the setting router map named as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.common.service.language.ILanguageService<br>
 * Impl: com.dordeno.vivashow.setting.LanguageServiceImpl
 */
public class Leaf_com_lorlavia_mobile_common_service_language_ILanguageService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Each call allocates a new TreeLeaf and TreeBranch, and nothing is cached.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.common.service.language.ILanguageService.class, com.dordeno.vivashow.setting.LanguageServiceImpl.class, "", new TreeBranch("com.dordeno.vivashow.setting.RouterMapSetting"));
 }
}
