/*
 * Registers FragmentFeedback as a FRAGMENT leaf reachable by the path home/FragmentFeedback, under
 * RouterMapHome.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Path: home/FragmentFeedback<br>
 * Impl: com.dordeno.vivashow.home.page.FragmentFeedback
 */
public class Leaf_home_FragmentFeedback implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // A page has no interface here, so null fills that slot; the path is the home prefix followed by
  // the class's simple name.
  return new TreeLeaf(LeafType.FRAGMENT, null, com.dordeno.vivashow.home.page.FragmentFeedback.class, "home/FragmentFeedback", new TreeBranch("com.dordeno.vivashow.home.RouterMapHome"));
 }
}
