/*
 * Debug plugin that flips the static VidBoxService.isNewPlay flag on each start and shows its new
 * value in a toast. The flip is held in memory only, so a new process starts from true again.
 */
package com.selterel.vidbox.plugin;

import android.widget.Toast;

import com.selterel.vidbox.VidBoxService;

import plugin.Plugin;

public class PlayPlugin extends Plugin {
    public PlayPlugin() {
        super(0);
    }

    @Override
    public void onInit(){

    }

    @Override
    public String getKey() {
        return "PlayPlugin";
    }

    @Override
    public String getTitle() {
        return "PlayAB";
    }

    @Override
    public void onStart() {
        // Writes the static field that VidBoxService.isNewPlay() returns.
        VidBoxService.isNewPlay = !VidBoxService.isNewPlay;
        // Concatenated with no separator, so the toast reads, for example, "play is newfalse".
        Toast.makeText(getContext(), "play is new" + VidBoxService.isNewPlay, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop(){

    }

}
