/*
 * Debug plugin with a log icon and a test-material title whose start and stop actions are empty.
 * It does not override isSupported, so tapping it changes no state here.
 */
package com.selterel.vidbox.plugin;

import com.selterel.vidbox.R;

import plugin.Plugin;

public class TemplatePlugin extends Plugin {

    public TemplatePlugin() {
        super(0);
    }

    @Override
    public void onInit(){

    }

    @Override
    public String getKey() {
        return "TemplatePlugin";
    }

    @Override
    public String getTitle() {
        return "加载测试素材zip";
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop(){

    }

    @Override
    public int getIcon(){
        return R.drawable.lorlavia_vidbox_log;
    }
}
