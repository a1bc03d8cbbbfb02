/*
 * Debug plugin titled "HttpLog" with a log icon that reports itself as unsupported. PluginAdapter
 * therefore shows the "not supported" toast and never opens it.
 */
package com.selterel.vidbox.plugin;

import com.selterel.vidbox.R;

import plugin.Plugin;

public class HttpLogPlugin extends Plugin {

    public HttpLogPlugin() {
        super(0);
    }

    @Override
    public void onInit(){

    }

    @Override
    public String getKey() {
        return "HttpLogPlugin";
    }

    @Override
    public String getTitle() {
        return "HttpLog";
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
        return R.drawable.lorlavia_vidbox_log;
    }
}
