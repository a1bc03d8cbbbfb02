/*
 * Registers TopicListActivity as an ACTIVITY leaf at path home/TopicListActivity, under
 * RouterMapHome.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Path: home/TopicListActivity<br>
 * Impl: com.dordeno.vivashow.home.page.TopicListActivity
 */
public class Leaf_home_TopicListActivity implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // The home path prefix matches the RouterMapHome branch, as it does for the other home pages.
  return new TreeLeaf(LeafType.ACTIVITY, null, com.dordeno.vivashow.home.page.TopicListActivity.class, "home/TopicListActivity", new TreeBranch("com.dordeno.vivashow.home.RouterMapHome"));
 }
}
