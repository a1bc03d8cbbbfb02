/*
 * Opens pages through FineRouter routes: the home main activity, the recommendation preview and
 * fragments resolved by URI. A fragment URI is looked up in three registries in turn. Dialog
 * fragments are shown directly on a FragmentActivity, and other fragments go into the simple
 * fragment host activity, with their class name and arguments as extras. The Intent-based helpers
 * copy extras into a Bundle and reuse the same path, and a request code of -1 means no result is
 * wanted.
 */
package com.dordeno.vivashow.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.FineRouter;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.router.VivaFragmentRouter;
import com.dordeno.vivashow.router.v2.ModuleServiceV2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.service.ISearchModuleService;

import routing.ActivityRouteTable;

public class PageRouter {
    public static void openPreviewRecommend(Context context, VidTemplate vidTemplate) {
        Intent intent = new Intent();
        intent.putExtra("extra_template", vidTemplate);
        FineRouter.open(context, "http://home/PreviewRecommendActivity", intent);
    }

    public static void openMainActivity(Context context) {
        openMainActivityWithIntent(context, new Intent());
    }

    public static void openMainActivityWithIntent(Context context, Intent intent) {
        // CLEAR_TOP removes activities above an existing main activity so that it comes back to
        // the top. The flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FineRouter.open(context, "http://home/MainActivity", intent);
    }

    public static void openMainActivityForResult(Context context, Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FineRouter.open(context, "http://home/MainActivity", requestCode, intent);
    }


    @Deprecated
    public static void openLoginFragment(Context context, String fromSource) {
        Bundle bundle = new Bundle();
        bundle.putString("from", fromSource);
        openFragment(context, "http://login/LoginFragment", bundle);
    }

    public static void openFragment(Context context, String uri, Bundle bundle) {
        openFragmentForResult(context, uri, bundle, -1);
    }

    public static void openFragmentForResult(Context context, String uri, Bundle bundle, int requestCode) {
        Class<?> aClass = VivaFragmentRouter.findFragment(Uri.parse(uri));
        if (aClass == null) {
            aClass = ActivityRouteTable.findFragment(uri.replace("http://", ""));
        }
        if (aClass == null) {
            aClass = ModuleServiceV2.findFragment(uri.replace("http://", ""));
        }
        if (aClass == null) {
            // A URI that matches in no registry throws instead of doing nothing.
            throw new RuntimeException("Not find fragment match uri:" + uri);
        }
        // A DialogFragment opened from a context that is not a FragmentActivity is not shown as a
        // dialog. It falls through to the host activity below.
        if (DialogFragment.class.isAssignableFrom(aClass)) {
            if (context instanceof FragmentActivity) {
                // The fragment's class name also serves as its tag in the fragment manager.
                DialogFragment instantiate = (DialogFragment) DialogFragment.instantiate(context, aClass.getName(), bundle);
                instantiate.show(((FragmentActivity) context).getSupportFragmentManager(), aClass.getName());
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("SIMPLE_FRAGMENT_NAME", aClass.getName());
        intent.putExtra("SIMPLE_FRAGMENT_EXTRA", bundle);
        // A result needs both an Activity context and a request code other than -1. Otherwise the
        // host activity opens normally and the request code is not used.
        if (context instanceof Activity && requestCode != -1) {
            FineRouter.openForResult((Activity) context, "http://base/SimpleFragmentActivity", requestCode, intent);
        } else {
            FineRouter.open(context, "http://base/SimpleFragmentActivity", intent);
        }
    }


    public static void openFragmentWithIntent(Context context, String uri, Intent intent) {
        openFragmentWithIntentForResult(context, uri, intent, -1);
    }

    public static void openFragmentWithIntentForResult(Context context, String uri, Intent intent, int requestCode) {
        Bundle bundle = new Bundle();
        // A null intent, or one without extras, gives an empty Bundle.
        if (intent != null && intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }
        openFragmentForResult(context, uri, bundle, requestCode);
    }


    public static void openMainActivityTab(Context context, String abTestLevel, String sourceFrom) {
        Intent intent = new Intent();
        intent.putExtra("mainactivity_tab_data", abTestLevel);
        intent.putExtra("extra_go_tab_from", sourceFrom);
        PageRouter.openMainActivityWithIntent(context, intent);
    }


    public static void openUserCenter(Context context, String creatorId, String nickname,
                                      String icon, String intro, String fromSource) {
        Bundle bundle = new Bundle();
        bundle.putString("creatorId", creatorId);
        bundle.putString("avatarUrl", icon);
        bundle.putString("nickname", nickname);
        bundle.putString("selfIntro", intro);
        bundle.putString("fromSource", fromSource);

        openFragment(context, "http://tool/UCenterFragment", bundle);
    }

    public static void openSearch(Context context) {
        ISearchModuleService service = ModuleServiceMgr.getService(ISearchModuleService.class);
        // If no search service is registered, the call does nothing.
        if (null != service) {
            service.startSearchActivity(context);
        }
    }

}
