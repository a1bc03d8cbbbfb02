/*
 * Binds IEditorExportService to EditorExportServiceImpl as a SERVICE leaf with an empty path. Its
 * branch is the engine API RouterMetaInfo, which the other engine API leaves share.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.IEditorExportService<br>
 * Impl: com.selterel.mobile.engineapi.export.EditorExportServiceImpl
 */
public class Leaf_com_lorlavia_mobile_tools_service_IEditorExportService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Each call builds a fresh leaf.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.IEditorExportService.class, com.selterel.mobile.engineapi.export.EditorExportServiceImpl.class, "", new TreeBranch("com.selterel.mobile.engineapi.RouterMetaInfo"));
 }
}
