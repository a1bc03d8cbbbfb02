/*
 * Registers TemplateService2Impl as the SERVICE leaf for ITemplateService2, with an empty path and
 * RouterTemplateMap as its branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.lorlavia.mobile.tools.service.template.ITemplateService2<br>
 * Impl: com.selterel.garvotia.template.TemplateService2Impl
 */
public class Leaf_com_lorlavia_mobile_tools_service_template_ITemplateService2 implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // Builds a new leaf on each call. The branch is named only by string.
  return new TreeLeaf(LeafType.SERVICE, com.lorlavia.mobile.tools.service.template.ITemplateService2.class, com.selterel.garvotia.template.TemplateService2Impl.class, "", new TreeBranch("com.selterel.garvotia.template.RouterTemplateMap"));
 }
}
