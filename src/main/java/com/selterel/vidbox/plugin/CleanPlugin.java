/*
 * Debug plugin titled "Clean" with its own icon that reports itself as unsupported, so
 * PluginAdapter never opens it. A tap shows the "not supported" toast instead.
 */
package com.selterel.vidbox.plugin;

import com.selterel.vidbox.R;

import plugin.Plugin;

public class CleanPlugin extends  Plugin {
    public CleanPlugin() {
        super(0);
    }

    @Override
    public void onInit(){

    }

    @Override
    public String getKey() {
        return "CleanPlugin";
    }

    @Override
    public String getTitle() {
        return "Clean";
    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean isSupported(){
        // PluginAdapter checks this before opening by key.
        return false;
    }

    @Override
    public void onStop(){

    }

    @Override
    public int getIcon(){
        return R.drawable.lorlavia_vidbox_clean;
    }
}
