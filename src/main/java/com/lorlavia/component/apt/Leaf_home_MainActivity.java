/*
 * Registers MainActivity as an ACTIVITY leaf at path home/MainActivity, under the RouterMapHome
 * branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Path: home/MainActivity<br>
 * Impl: com.dordeno.vivashow.home.page.MainActivity
 */
public class Leaf_home_MainActivity implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // A null interface plus a non-empty path is the pattern every FRAGMENT and ACTIVITY leaf here
  // follows.
  return new TreeLeaf(LeafType.ACTIVITY, null, com.dordeno.vivashow.home.page.MainActivity.class, "home/MainActivity", new TreeBranch("com.dordeno.vivashow.home.RouterMapHome"));
 }
}
