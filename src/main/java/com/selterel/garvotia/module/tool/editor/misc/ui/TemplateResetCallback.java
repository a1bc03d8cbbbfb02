package com.selterel.garvotia.module.tool.editor.misc.ui;

import bs.EmitterAction;
import bs.ObservableEmitter;

/**
 * Only holder and key reach applyMusicAndReply. Name, source and label are stored, but accept
 * never reads them.
 */
public final class TemplateResetCallback implements EmitterAction {
   public final TemplateEditorFragment$NormalViewHolder$PanelActionListener holder;
   public final String key;
   public final String name;
   public final String source;
   public final String label;

   // Forwards a reset with fixed default values, whatever name, source and label hold.
   @Override
   public final void accept(ObservableEmitter it) {
      TemplateEditorFragment$NormalViewHolder$PanelActionListener.applyMusicAndReply(this.holder, this.key, "reset", "1", "default", it);
   }

   /**
    * Any field may be null, because the constructor passes each value through unchecked.
    */
   public TemplateResetCallback(TemplateEditorFragment$NormalViewHolder$PanelActionListener holder, String key, String name, String source, String label) {
      this.holder = holder;
      this.key = key;
      this.name = name;
      this.source = source;
      this.label = label;
   }
}
