/*
 * Builds a debug settings screen from three DebugPage presenters that all share one remote
 * MastConfig from RemoteConfigProvider and one freshly created local MastConfig. The settings
 * page's bound view becomes the activity's content, and the views bound by the other two pages are
 * attached into it through onAttach. The root view is padded by the system bar and cutout insets,
 * and AndroidBug5497Workaround runs on every resume.
 */
package com.dordeno.vivashow.setting.page.debug;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.privatra.vivashow.library.commonutils.debugconfig.MastConfig;
import com.dordeno.vivashow.setting.R;

import app.config3.AndroidBug5497Workaround;
import debug.ui.DebugPage;
import debug.ui.OpenUrlDebugPage;
import debug.ui.SettingsDebugPage;
import encodeconfig.EncodeConfigStore;
import com.privatra.vivashow.library.commonutils.debugconfig.RemoteConfigProvider;

/**
 * 调试设置界面
 */
public class DebugSettingsActivity extends AppCompatActivity {

    public DebugPage contentPresenter;
    public DebugPage debugPresenter;
    public DebugPage logPresenter;

    public MastConfig remoteConfig;
    public MastConfig localConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启用edge to edge
        EdgeToEdge.enable(this);
        // The settings page is created and bound first because its bound view becomes the content
        // view, and the other pages' views are attached to it.
        contentPresenter = new SettingsDebugPage(0);
        debugPresenter = new EncodeConfigStore(0);

        remoteConfig = RemoteConfigProvider.getConfig();
        localConfig = new MastConfig();
        setContentView(contentPresenter.bind(this, remoteConfig, localConfig));
        // 系统栏和刘海区域的 insets 作为内边距
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainView), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
                // Padding uses the combined system bar and display cutout insets, so content
                // clears both a status bar and a notch; returning the insets unchanged lets child
                // views still receive them.
                Insets systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout()
                );
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        });
        // 设置绑定关系
        contentPresenter.onAttach(debugPresenter.bind(this, remoteConfig, localConfig));

        logPresenter = new OpenUrlDebugPage(0);
        contentPresenter.onAttach(logPresenter.bind(this, remoteConfig, localConfig));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AndroidBug5497Workaround.assistActivityWithMode(this, true);
    }
}
