/*
 * Maps the XYUserBehaviorService interface to UserBehaviorImpl as a SERVICE leaf with an empty
 * path. Its branch is RouterAppFramework, the same string that four other leaves use.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService<br>
 * Impl: com.privatra.lite.video.editor.helper.UserBehaviorImpl
 */
public class Leaf_com_lorlavia_mobile_common_service_userbehavior_XYUserBehaviorService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Allocates a new leaf on every call.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService.class, com.privatra.lite.video.editor.helper.UserBehaviorImpl.class, "", new TreeBranch("com.selterel.module.app.fragment.RouterAppFramework"));
 }
}
