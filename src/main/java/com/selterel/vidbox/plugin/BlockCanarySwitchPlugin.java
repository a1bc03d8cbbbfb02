/*
 * Debug plugin titled "BlockCanary" whose start action only shows a "BlockCanary Stop" toast; it
 * changes no setting and keeps no state.
 */
package com.selterel.vidbox.plugin;

import android.widget.Toast;

import plugin.Plugin;

public class BlockCanarySwitchPlugin extends Plugin {

    public BlockCanarySwitchPlugin() {
        super(0);
    }

    @Override
    public void onInit(){

    }

    @Override
    public String getKey() {
        return "BlockCanarySwitchPlugin";
    }

    @Override
    public String getTitle() {
        return "BlockCanary";
    }

    @Override
    public void onStart() {
        // Nothing besides the toast happens; no switch is read or written.
        Toast.makeText(getContext(), "BlockCanary Stop", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop(){

    }
}
