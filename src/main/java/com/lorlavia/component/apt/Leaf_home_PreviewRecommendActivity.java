/*
 * Registers PreviewRecommendActivity as an ACTIVITY leaf at path home/PreviewRecommendActivity,
 * under RouterMapHome.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Path: home/PreviewRecommendActivity<br>
 * Impl: com.dordeno.vivashow.home.page.PreviewRecommendActivity
 */
public class Leaf_home_PreviewRecommendActivity implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // The path string is written out by hand, so renaming the activity class does not change it.
  return new TreeLeaf(LeafType.ACTIVITY, null, com.dordeno.vivashow.home.page.PreviewRecommendActivity.class, "home/PreviewRecommendActivity", new TreeBranch("com.dordeno.vivashow.home.RouterMapHome"));
 }
}
