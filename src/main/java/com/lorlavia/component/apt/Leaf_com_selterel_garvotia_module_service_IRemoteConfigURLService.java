/*
 * Supplies the SERVICE leaf that maps IRemoteConfigURLService to RemoteConfigURLServiceImpl, with
 * an empty path. Its branch is RouterAppFramework, which is in a different package from the
 * implementation.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.IRemoteConfigURLService<br>
 * Impl: com.privatra.lite.video.editor.helper.RemoteConfigURLServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_IRemoteConfigURLService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // A new leaf is built on each call.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.IRemoteConfigURLService.class, com.privatra.lite.video.editor.helper.RemoteConfigURLServiceImpl.class, "", new TreeBranch("com.selterel.module.app.fragment.RouterAppFramework"));
 }
}
