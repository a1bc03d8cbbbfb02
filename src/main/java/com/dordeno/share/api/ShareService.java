/*
 * Service contract for starting a share from a FragmentActivity, using a ShareParamsConfig and
 * reporting through a ShareListener.
 */
package com.dordeno.share.api;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.vivashow.router.IBaseKeepProguardService;

import app.share.ShareListener;

public interface ShareService extends IBaseKeepProguardService {

    void share(FragmentActivity activity, ShareParamsConfig shareParamsConfig, ShareListener shareListener);

}
