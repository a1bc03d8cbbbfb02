/*
 * Registers DialogManager as the SERVICE implementation of IDialogService under the RouterMapHome
 * branch.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.dialog.IDialogService<br>
 * Impl: com.dordeno.vivashow.home.dialog.DialogManager
 */
public class Leaf_com_selterel_garvotia_module_service_dialog_IDialogService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // RouterMapHome is the branch most leaves here share, including the notification service and all
  // four home pages; each call returns a new TreeLeaf.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.dialog.IDialogService.class, com.dordeno.vivashow.home.dialog.DialogManager.class, "", new TreeBranch("com.dordeno.vivashow.home.RouterMapHome"));
 }
}
