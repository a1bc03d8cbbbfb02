/*
 * Registers one activity for lookup. getLeaf returns an ACTIVITY leaf for SimpleFragmentActivity
 * under the path "base/SimpleFragmentActivity", and it binds no interface class.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Path: base/SimpleFragmentActivity<br>
 * Impl: com.dordeno.vivashow.base.SimpleFragmentActivity
 */
public class Leaf_base_SimpleFragmentActivity implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // A new TreeLeaf is built on each call, and the interface argument is null.
  return new TreeLeaf(LeafType.ACTIVITY, null, com.dordeno.vivashow.base.SimpleFragmentActivity.class, "base/SimpleFragmentActivity", new TreeBranch("com.dordeno.vivashow.base.RouterMapBase"));
 }
}
