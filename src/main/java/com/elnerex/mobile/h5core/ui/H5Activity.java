/*
 * Builds the container screen for one page. It recovers the service that started it, makes the
 * page and the title bar, wires the web view's title, load and error callbacks, and then loads the
 * page url. Load timing runs from onPageStarted to finish or to a main-frame error, and is
 * reported to the service's OnLoadEventListener provider. The service is carried over
 * configuration changes as the retained instance. onDestroy tells listeners before it releases the
 * page and destroys the view.
 */
package com.elnerex.mobile.h5core.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.elnerex.mobile.h5api.api.H5BaseListener;
import com.elnerex.mobile.h5api.api.H5Title;
import com.elnerex.mobile.h5api.provided.H5ViewProvider;
import com.elnerex.mobile.h5api.provided.OnLoadEventListener;
import com.elnerex.mobile.h5api.view.H5TitleView;
import com.elnerex.mobile.h5core.R;
import com.elnerex.mobile.h5core.core.H5PageImpl;
import com.elnerex.mobile.h5core.core.HybridServiceImpl;
import com.elnerex.mobile.h5core.view.H5FontBar;
import com.elnerex.mobile.h5core.view.H5NavigationBar;
import com.elnerex.mobile.h5core.view.H5ToolBar;

import java.util.HashMap;

/**
 * The hybrid container screen: title bar from the page's H5ViewProvider, the web view with the
 * JS bridge, and the page's listeners told of creation and destruction.
 */
public class H5Activity extends FragmentActivity {
    private H5PageImpl h5Page;
    private H5ViewHolder viewHolder;
    private WebView webView;
    /**
     * Both are set in onPageStarted. reportLoad measures costTime from loadStart, and loadFailed
     * stops onPageFinished from also reporting success after a main-frame error.
     */
    private long loadStart;
    private boolean loadFailed;

    public H5PageImpl getH5Page() {
        return h5Page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the retained service is reused. Otherwise the intent's
        // session id is taken from the registry, which hands each session out once, so a later
        // lookup of the same id gives null.
        Object retained = getLastCustomNonConfigurationInstance();
        HybridServiceImpl service = retained instanceof HybridServiceImpl ? (HybridServiceImpl) retained
                : HybridServiceImpl.takeSession(getIntent().getIntExtra(HybridServiceImpl.EXTRA_SESSION, 0));
        // A new service has no bundle, so getListeners gives an empty list, but process-wide
        // plugins and providers still apply.
        if (service == null) {
            // started without a service (for example restored after the process died)
            service = new HybridServiceImpl();
        }
        RelativeLayout root = new RelativeLayout(this);
        root.setId(R.id.h5_container_root);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The page params are the intent extras, which hold the bundle params startPage copied in.
        h5Page = new H5PageImpl(this, getIntent().getExtras(), service);
        Object provider = service.getProvider(H5ViewProvider.class.getName());
        // A missing provider, a provider of another type, or one that returns null all fall back
        // to the default H5Title.
        H5TitleView titleView = provider instanceof H5ViewProvider ? ((H5ViewProvider) provider).createTitleView() : null;
        if (titleView == null) {
            titleView = new H5Title(this);
        }
        // Only a default H5Title can turn off going back through web history; any provided title
        // view always goes back first when it can.
        boolean scrollBack = !(titleView instanceof H5Title) || ((H5Title) titleView).isScrollBack();
        titleView.setOnBackClickListener(v -> {
            if (scrollBack && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

        webView = new WebView(this);
        webView.setId(R.id.h5_web_content);
        // attach runs before any load, so the JS interface is in place when the page's scripts
        // run.
        h5Page.attach(webView);
        H5NavigationBar navBar = new H5NavigationBar(titleView);
        H5TitleView title = titleView;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setTitle(text);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadStart = SystemClock.elapsedRealtime();
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bridge script is injected after every finished load; its own window.H5Bridge
                // check makes a repeated injection on the same document do nothing.
                view.evaluateJavascript(H5PageImpl.BRIDGE_JS, null);
                if (!loadFailed) {
                    reportLoad(url, "success");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors mark the load as failed; failed sub-resources still leave
                // it reported as success.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    reportLoad(String.valueOf(request.getUrl()), "fail");
                }
            }
        });

        viewHolder = new H5ViewHolder();
        viewHolder.setH5page(h5Page);
        viewHolder.setH5NavBar(navBar);
        viewHolder.setH5ToolBar(new H5ToolBar(this));
        viewHolder.setH5FontBar(new H5FontBar(this));
        viewHolder.setH5WebContainer(new H5WebContent(webView));
        viewHolder.setActivity(this);
        viewHolder.refreshView();

        // Listeners hear onPageCreated before the url starts loading.
        for (H5BaseListener listener : h5Page.getListeners()) {
            listener.onPageCreated(h5Page);
        }
        webView.loadUrl(h5Page.getUrl());
    }

    private void reportLoad(String url, String status) {
        Object listener = h5Page.getService().getProvider(OnLoadEventListener.class.getName());
        if (listener instanceof OnLoadEventListener) {
            HashMap<String, String> info = new HashMap<>();
            info.put("url", url);
            info.put("status", status);
            // Example: a load started at 1000 ms elapsed and reported at 1450 ms gives costTime
            // "450".
            info.put("costTime", String.valueOf(SystemClock.elapsedRealtime() - loadStart));
            ((OnLoadEventListener) listener).onKVEvent("H5_Page_Load", info);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returning the service here lets onCreate after a rotation skip the session lookup, whose
        // entry has already been removed.
        return h5Page != null ? h5Page.getService() : null;
    }

    @Override
    public void onBackPressed() {
        // System back walks the web history first and only leaves the screen when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // h5Page is null only when onCreate did not get that far. Listeners are told before the
        // plugins are released.
        if (h5Page != null) {
            for (H5BaseListener listener : h5Page.getListeners()) {
                listener.onPageDestroyed(h5Page);
            }
            h5Page.release();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
