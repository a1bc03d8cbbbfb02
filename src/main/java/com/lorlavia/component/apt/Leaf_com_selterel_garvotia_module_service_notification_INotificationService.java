/*
 * Registers NotificationServiceImpl as the SERVICE implementation of INotificationService, in the
 * same RouterMapHome branch as IDialogService.
 */
package com.lorlavia.component.apt;

import com.lorlavia.lib.annotation.LeafType;

import tree.LeafProvider;
import tree.TreeBranch;
import tree.TreeLeaf;

/**
 * Interface: com.selterel.garvotia.module.service.notification.INotificationService<br>
 * Impl: com.dordeno.vivashow.home.manager.NotificationServiceImpl
 */
public class Leaf_com_selterel_garvotia_module_service_notification_INotificationService implements LeafProvider {

 @Override
 public TreeLeaf getLeaf() {
  // The branch is passed as a class-name string, so a misspelled name there is not checked by the
  // type system.
  return new TreeLeaf(LeafType.SERVICE, com.selterel.garvotia.module.service.notification.INotificationService.class, com.dordeno.vivashow.home.manager.NotificationServiceImpl.class, "", new TreeBranch("com.dordeno.vivashow.home.RouterMapHome"));
 }
}
