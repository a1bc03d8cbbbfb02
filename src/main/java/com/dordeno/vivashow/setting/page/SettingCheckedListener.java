/*
 * Listener that forwards every checked-state change of a compound button, the button together with
 * its new state, to SettingActivity.onFacialInfoCheckChanged.
 */
package com.dordeno.vivashow.setting.page;

import android.widget.CompoundButton;

public final  class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public SettingCheckedListener() {}

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingActivity.onFacialInfoCheckChanged(compoundButton, isChecked);
    }

    public SettingCheckedListener(int i) {}
}
