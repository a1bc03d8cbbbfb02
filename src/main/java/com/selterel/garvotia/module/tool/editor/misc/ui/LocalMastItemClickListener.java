/*
 * Click listener tied to one LocalMastFragment.NormalViewHolder; every click on its view calls
 * that holder's onExportClick, whichever view was clicked.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

public final class LocalMastItemClickListener implements View.OnClickListener {
   public final LocalMastFragment.NormalViewHolder holder;

   @Override
   public final void onClick(View it) {
      this.holder.onExportClick();
   }

   public LocalMastItemClickListener(LocalMastFragment.NormalViewHolder holder) {
      this.holder = holder;
   }
}
