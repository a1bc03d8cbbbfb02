package com.dordeno.vivashow.home.page.home;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mvp.PresenterView;
import app.mvp.Startable;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract between the home screen and its presenter. The view also serves as the host that hands
 * out the activity.
 */
public interface HomeContract {

    /**
     * View driven by the presenter. The stored intent may be null, and setIntent replaces it when
     * a new one arrives.
     */
    interface HomeView extends PresenterView<Presenter>, HomeHost {

        void showMessage(@NotNull String title, @Nullable String desc);

        boolean isReady();

        @NotNull
        View getContentView();

        @Nullable
        Intent getIntent();

        void setIntent(@Nullable Intent intent);
    }

    /**
     * The activity returned here is declared non-null, so callers may use it without a check.
     */
    interface HomeHost {

        @NotNull
        AppCompatActivity getActivity();

        // Restarts home, e.g. after the language changes.
        void restartHome();
    }

    /**
     * Startable presenter. Materials for a project come back through the callback rather than as a
     * return value.
     */
    interface Presenter extends Startable {

        boolean isLoading();

        /**
         * Load home data
         */
        void loadData();

        /**
         * Resume
         */
        void resume();

        /**
         * Pause
         */
        void pause();

        /**
         * Release
         */
        void release();

        /**
         * Handle a new intent
         *
         * @param intent new intent
         */
        void handleIntent(@Nullable Intent intent);

        void onStart();

        void registerSubscribers();

        /**
         * If home is current visible
         *
         * @param visible current home status
         */
        void setVisible(boolean visible);

        /**
         * Refresh data
         */
        void refresh();

        /**
         * Stop, when the home activity stops
         */
        void onStop();

        /**
         * Fetch materials of a project
         */
        void fetchMaterials(long projectID, @NotNull RetrofitCallback<List<MaterialInfoBean>> callback);
    }
}
