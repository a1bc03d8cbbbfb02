/*
 * Registers the ShareService implementation as a SERVICE leaf, keyed by its interface class, with
 * an empty path.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.dordeno.share.api.ShareService<br>
 * Impl: com.dordeno.share.ShareServiceImpl
 */
public class Leaf_com_dordeno_share_api_ShareService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Here the branch string is the implementation's own fully qualified class name.
  return new TreeLeaf(LeafType.SERVICE, com.dordeno.share.api.ShareService.class, com.dordeno.share.ShareServiceImpl.class, "", new TreeBranch("com.dordeno.share.ShareServiceImpl"));
 }
}
