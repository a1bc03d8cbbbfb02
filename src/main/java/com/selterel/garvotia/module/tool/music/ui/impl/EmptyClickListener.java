/*
 * Click listener whose onClick does nothing. The int constructor argument is ignored too.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

  public EmptyClickListener() {
  }

  @Override
  public final void onClick(View v) {
  }

  public EmptyClickListener(int type) {
  }
}
