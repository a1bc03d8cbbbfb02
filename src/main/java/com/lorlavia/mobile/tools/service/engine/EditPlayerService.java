/*
 * Service interface that supplies the editor player as Fragments, with a slide variant that
 * reports view size events to an EditPlayerViewSizeListener.
 */
package com.lorlavia.mobile.tools.service.engine;

import androidx.fragment.app.Fragment;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface EditPlayerService extends IBaseKeepProguardService {
    Fragment createPlayerFragment();
    Fragment createSlidePlayerFragment(EditPlayerViewSizeListener sizeListener);
}
