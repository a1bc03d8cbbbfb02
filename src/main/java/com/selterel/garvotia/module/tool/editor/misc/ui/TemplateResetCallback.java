package com.selterel.garvotia.module.tool.editor.misc.ui;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Only holder and key reach applyMusicTrack. Name, source and label are stored, but subscribe
 * never reads them.
 */
public final class TemplateResetCallback implements ObservableOnSubscribe<Boolean> {
   public final TemplateEditorFragment.NormalViewHolder holder;
   public final String key;
   public final String name;
   public final String source;
   public final String label;

   // Forwards a reset with fixed default values, whatever name, source and label hold.
   @Override
   public final void subscribe(ObservableEmitter<Boolean> it) {
      this.holder.applyMusicTrack(this.key, "reset", "1", "default", 0, "");
      it.onNext(Boolean.TRUE);
   }

   /**
    * Any field may be null, because the constructor passes each value through unchecked.
    */
   public TemplateResetCallback(TemplateEditorFragment.NormalViewHolder holder, String key, String name, String source, String label) {
      this.holder = holder;
      this.key = key;
      this.name = name;
      this.source = source;
      this.label = label;
   }
}
