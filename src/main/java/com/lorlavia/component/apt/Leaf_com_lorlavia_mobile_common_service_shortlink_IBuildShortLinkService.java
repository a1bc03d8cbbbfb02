/*
 * Supplies the SERVICE leaf that maps IBuildShortLinkService to BuildShortLinkServiceImpl, with an
 * empty path and the short-link RouterMetaInfo class name as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService<br>
 * Impl: com.selterel.mobile.shortlink.service.BuildShortLinkServiceImpl
 */
public class Leaf_com_lorlavia_mobile_common_service_shortlink_IBuildShortLinkService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // A typo in the branch string would still compile, because it is not a class literal.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService.class, com.selterel.mobile.shortlink.service.BuildShortLinkServiceImpl.class, "", new TreeBranch("com.selterel.mobile.shortlink.RouterMetaInfo"));
 }
}
