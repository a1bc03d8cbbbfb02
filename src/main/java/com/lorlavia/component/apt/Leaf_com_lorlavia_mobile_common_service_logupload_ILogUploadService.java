/*
 * Registers LogUploadServiceImpl as the SERVICE leaf for ILogUploadService, with an empty path and
 * that module's RouterMetaInfo as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.common.service.logupload.ILogUploadService<br>
 * Impl: com.lorlavia.module.logupload.LogUploadServiceImpl
 */
public class Leaf_com_lorlavia_mobile_common_service_logupload_ILogUploadService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Returns a new leaf on each call. The branch name is a string that the compiler does not check.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.common.service.logupload.ILogUploadService.class, com.lorlavia.module.logupload.LogUploadServiceImpl.class, "", new TreeBranch("com.lorlavia.module.logupload.RouterMetaInfo"));
 }
}
