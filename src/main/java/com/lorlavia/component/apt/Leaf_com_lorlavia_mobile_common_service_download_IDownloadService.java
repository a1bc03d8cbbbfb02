/*
 * Registers the download service: getLeaf returns a SERVICE leaf that pairs IDownloadService with
 * its implementation. The path is empty, and the branch names a router map class.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.common.service.download.IDownloadService<br>
 * Impl: com.selterel.garvotia.tool.download.DownloadServiceImpl
 */
public class Leaf_com_lorlavia_mobile_common_service_download_IDownloadService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // The class literals are checked at compile time, but the branch string is not.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.common.service.download.IDownloadService.class, com.selterel.garvotia.tool.download.DownloadServiceImpl.class, "", new TreeBranch("com.selterel.garvotia.tool.download.DownloadRouterMap"));
 }
}
