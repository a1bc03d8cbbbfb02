/*
 * Supplies the SERVICE leaf that maps IMusicSelectService2 to IMusicSelectServiceImp, with an
 * empty path and RouterMusicMap as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.music.IMusicSelectService2<br>
 * Impl: com.selterel.garvotia.module.tool.music.IMusicSelectServiceImp
 */
public class Leaf_com_lorlavia_mobile_tools_service_music_IMusicSelectService2 implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // This branch is RouterMusicMap, which differs from the MusicRouterMap branch of the music
  // player leaf. A new leaf is built on each call.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.music.IMusicSelectService2.class, com.selterel.garvotia.module.tool.music.IMusicSelectServiceImp.class, "", new TreeBranch("com.selterel.garvotia.module.tool.music.RouterMusicMap"));
 }
}
