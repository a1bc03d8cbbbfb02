/*
 * Builds the editor's player fragments for the router service registry. Each factory method
 * creates an EditPlayerFragment whose argument Bundle carries an IPlayerApi.Mode value: Project
 * for the plain player, and SlidePrj for the slide player, which also gets a view size listener.
 * onRelease takes the service back out of ModuleServiceMgr.
 */
package com.selterel.mobile.engineapi.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.engine.EditPlayerService;
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;

import tree.Branch;
import tree.Leaf;

@Leaf(branch = @Branch(name = "com.selterel.mobile.engineapi.RouterMetaInfo"), leafType = LeafType.SERVICE)
public class EditPlayerServiceImpl implements EditPlayerService {

    @Override
    public Fragment createPlayerFragment() {
        Bundle bundle = new Bundle();
        // The mode is stored under the fully qualified name of the Mode class, so any code that
        // reads it must use that same key.
        bundle.putSerializable(IPlayerApi.Mode.class.getName(), IPlayerApi.Mode.Project);
        EditPlayerFragment fragment = new EditPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment createSlidePlayerFragment(EditPlayerViewSizeListener slidePlayerViewSizeListener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(IPlayerApi.Mode.class.getName(), IPlayerApi.Mode.SlidePrj);
        EditPlayerFragment fragment = new EditPlayerFragment();
        fragment.setArguments(bundle);
        fragment.setPlayerViewSizeListener(slidePlayerViewSizeListener);
        return fragment;
    }

    @Override
    public void onRelease() {
        ModuleServiceMgr.getInstance().removeService(EditPlayerService.class);
    }
}
