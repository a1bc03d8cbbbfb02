/*
 * RxJava Observable source tied to one LocalMastFragment holder and key. Each subscription calls
 * replaceMusic once for that key and then emits true.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LocalMastResetCallback implements ObservableOnSubscribe<Boolean> {
   public final LocalMastFragment.NormalViewHolder holder;
   public final String key;
   public final String name;
   public final String source;
   public final String label;

   // Forwards a reset with fixed default values, whatever name, source and label hold.
   @Override
   public final void subscribe(ObservableEmitter<Boolean> it) {
      this.holder.replaceMusic(this.key, "reset", "1", "default", 0, -1);
      // Emits true only after replaceMusic returns and never calls onComplete, so subscribers get
      // one item and no completion.
      it.onNext(true);
   }

   public LocalMastResetCallback(LocalMastFragment.NormalViewHolder holder, String key, String name, String source, String label) {
      this.holder = holder;
      this.key = key;
      this.name = name;
      this.source = source;
      this.label = label;
   }
}
