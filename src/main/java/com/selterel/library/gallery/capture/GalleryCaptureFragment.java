/*
 * Runs a full-screen camera capture screen. It wires a CameraProImpl to a preview container and
 * hosts sticker, filter and beauty panels, which open in a shared panel area while the shooting
 * controls are hidden. Data flows from ViewModelCamera LiveData into the panels and camera
 * effects, and selections flow back from the panels through listeners into the view model and
 * camera APIs. onViewCreated must run initView first, because initCameraAPI attaches the preview
 * to a view it finds and initData's observers read the button views. Shooting or pressing back
 * reports an image path (empty on back) to the BackListener and pops the fragment.
 */
package com.selterel.library.gallery.capture;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dordeno.vivashow.template.TemplatePackageList;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.panel.BasePanel2;
import com.selterel.library.gallery.panel.BeautyPanel;
import com.selterel.library.gallery.panel.FilterPanel;
import com.selterel.library.gallery.panel.SelectionListener;
import com.selterel.library.gallery.panel.StickerPanel;
import com.selterel.library.gallery.view.CameraTouchView;
import com.selterel.library.gallery.viewmodel.ViewModelCamera;
import com.selterel.moblle.camera.api.CameraProImpl;
import com.selterel.moblle.camera.api.preview.CameraFrameSize;

import camera.adapter.CallbackAdapter;
import camera.adapter.CameraApiAdapter;
import camera.focus.FocusApi;

import app.beauty2.BeautySettings;
import app.log.Logger;
import app.sticker.CameraStickerHolder;

import io.ShootCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so that a single onClick handles every button by comparing the
 * clicked view against the stored button fields.
 */
public class GalleryCaptureFragment extends Fragment implements View.OnClickListener {
    // modules
    private static final String TAG = "GalleryCaptureFragment";
    /**
     * Created with the fragment itself, so the lifecycle callbacks below can forward to it even
     * before the view exists; it is initialised only in initCameraAPI.
     */
    private CameraProImpl cameraPro = new CameraProImpl();
    /**
     * Assigned in onCreate, which runs before onViewCreated, so the init methods can rely on it.
     */
    private ViewModelCamera viewModelCamera;

    /**
     * Lazily filled panel cache keyed by the button that opens each panel; the LiveData observers
     * only push data into panels already present here.
     */
    private Map<View, BasePanel2> mMapPanel = new HashMap<>();

    // views
    private ViewGroup previewLayout;
    private TextView cameraSwapBtn;
    private ImageView bodyMask;
    private FrameLayout operatorLayout;
    private ImageView shootBtn;
    private ViewGroup panelLayout;
    private ImageView backBtn;
    private CameraTouchView cameraTouchView;
    private TextView tipText;
    /**
     * Optional; set through setBackListener and checked for null before use.
     */
    private BackListener backListener;

    // btns
    private TextView beautyBtn;
    private LinearLayout filterBtn;
    private LinearLayout stickerBtn;

    // beauty related
    private BeautyPanel.BeautyUpdateListener beautyUpdateListener;
    private BeautyPanel.PanelVisibleListener panelVisibleListener;

    // misc
    private Handler handler = new Handler();
    /**
     * Read only in initView, so setShowBodyMask has an effect only when called before the view is
     * created.
     */
    private boolean bShowBodyMask = false;

    // callbacks
    //============================================================
    private final FocusApi.FocusListener mFocusListener = new CallbackAdapter(0) {
        @Override
        public void onTouchFocus(float x, float y) {
            cameraTouchView.setFocus(x, y);
        }
    };

    private final SelectionListener stickerSelectListener = new SelectionListener() {
        @Override
        public void onSelected(VidTemplate item) {
            // A null template is ignored here, so nothing is recorded or applied.
            if (item != null) {
                viewModelCamera.setSelectedTemplate(item);

                // The sticker holder is built from the template and then applied to the live
                // preview.
                CameraStickerHolder holder = cameraPro.getStickerApi().buildStickerInfo(item);
                cameraPro.getStickerApi().applySticker(holder);
            }
        }

        @Override
        public void onCleared() {
            cameraPro.getStickerApi().clearEffects();
            // Clearing removes every sticker effect from the camera and unmarks the template held
            // as selected in the view model.
            viewModelCamera.getSelectedTemplate().setSelected(false);
        }
    };

    private final SelectionListener filterSelectListener = new SelectionListener() {
        @Override
        public void onSelected(VidTemplate item) {
            // Filters are recorded as the pending template, unlike stickers, and the item is
            // passed to applyFilter unchecked.
            viewModelCamera.setPendingTemplate(item);

            cameraPro.getFilterApi().applyFilter(item);
        }

        @Override
        public void onCleared() {
        }
    };

    /**
     * Shared by every panel; on dismiss it brings the shooting controls back.
     */
    private final BasePanel2.PanelCallback panelListener = new BasePanel2.PanelCallback() {
        @Override
        public void onDismiss() {
            onViewPanelDismiss();
        }
    };

    /**
     * Dismisses every showing panel and returns true if at least one was open, which lets a long
     * press either close panels or focus, never both.
     */
    private boolean dismissPanels() {
        boolean bHide = false;
        for (BasePanel2 p : mMapPanel.values()) {
            if (p.isShowing()) {
                p.dismiss();
                bHide = true;
            }
        }
        return bHide;
    }

    /**
     * Returns the cached panel for this button or creates one by reflection, which needs a public
     * no-argument constructor and a BasePanel2 subtype. On failure it logs and returns null, so
     * callers must check.
     */
    private <T> T getPanel(View view, Class<T> clazz) {
        if (mMapPanel.containsKey(view)) {
            return (T) mMapPanel.get(view);
        }

        try {
            T panel = clazz.newInstance();
            mMapPanel.put(view, (BasePanel2) panel);
            return panel;
        } catch (java.lang.InstantiationException e) {
            Logger.error(TAG, "[getPanel] unable to init panel", e);
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "[getPanel] class is inaccessible", e);
        }

        return null;
    }

    /**
     * Needs previewLayout from initView; it sets a 9:16 full-frame preview and routes focus events
     * to mFocusListener.
     */
    private void initCameraAPI() {
        cameraPro.init(getActivity());
        cameraPro.getBasicApi().attachPreview(previewLayout);
        cameraPro.getPreviewApi().setFrameSize(CameraFrameSize.p9_16_Full);
        cameraPro.getFocusApi().setFocusListener(mFocusListener);
        // The registered adapter only forwards onPreviewStarted to its superclass.
        cameraPro.getBasicApi().getListeners().register(new CameraApiAdapter(0) {
            @Override
            public void onPreviewStarted() {
                super.onPreviewStarted();
            }
        });
    }

    private void initData() {
        // Loading is started before the observers are attached; LiveData still delivers the latest
        // value to a newly attached observer.
        viewModelCamera.loadFilterTemplates();

        // update filter panel
        viewModelCamera.getFilterTemplates().observe(getViewLifecycleOwner(), new Observer<List<VidTemplate>>() {
            @Override
            public void onChanged(List<VidTemplate> templates) {

                // Only a filter panel that is already open gets new templates here; on first open,
                // onClick pulls the current value instead.
                if (mMapPanel.containsKey(filterBtn)) {
                    FilterPanel panel = (FilterPanel) mMapPanel.get(filterBtn);
                    if (panel != null) {
                        panel.setTemplates(templates);
                    }
                }

                // select first one
                if (viewModelCamera.getFilterTemplates().getValue() != null
                        && viewModelCamera.getFilterTemplates().getValue().size() > 0) {
                    cameraPro.getFilterApi().applyFilter(viewModelCamera.getFilterTemplates().getValue().get(0));
                }
            }
        });

        // update sticker panel
        viewModelCamera.getGroupTemplates().observe(getViewLifecycleOwner(), new Observer<Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>>>() {
            @Override
            public void onChanged(Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>> groupTemplates) {
                // As with filters, sticker groups reach only a panel already created by the
                // sticker button.
                if (mMapPanel.containsKey(stickerBtn)) {
                    StickerPanel panel = (StickerPanel) mMapPanel.get(stickerBtn);
                    if (panel != null) {
                        panel.setGroupTemplates(groupTemplates);
                    }
                }
            }
        });

        // update sticker group panel
        viewModelCamera.getGroupList().observe(getViewLifecycleOwner(), new Observer<List<TemplatePackageList.TemplateGroupListBean>>() {
            @Override
            public void onChanged(@Nullable List<TemplatePackageList.TemplateGroupListBean> templateGroupListBeans) {
                // Group lists refreshed by refreshGroupList arrive here once the sticker panel
                // exists.
                if (mMapPanel.containsKey(stickerBtn)) {
                    StickerPanel panel2 = (StickerPanel) mMapPanel.get(stickerBtn);
                    panel2.setGroups(templateGroupListBeans);
                }
            }
        });

        // beauty panel
        viewModelCamera.getStateLiveData().observe(getViewLifecycleOwner(), new Observer<BeautySettings>() {
            @Override
            public void onChanged(@Nullable BeautySettings bean) {
                Logger.debug(TAG, "[onChanged] bean: " + bean);

                // These three values are set on every emission whatever the bean holds; only
                // smooth, white and slim come from the settings.
                cameraPro.getBeautyApi().setBigEye(20);
                cameraPro.getBeautyApi().setHongRun(5);
                cameraPro.getBeautyApi().setShrink(40);

                if (bean != null) {
                    cameraPro.getBeautyApi().setSoftSkin(bean.getSmooth());
                    cameraPro.getBeautyApi().setWhite(bean.getWhite());
                    cameraPro.getBeautyApi().setSlim(bean.getSlim());
                }
            }
        });

        // Starts the session with no sticker effects applied.
        cameraPro.getStickerApi().clearEffects();
    }

    private void initView(View view) {
        previewLayout = view.findViewById(R.id.fl_camera_preview);
        panelLayout = view.findViewById(R.id.tab_panel_layout);

        // mask
        bodyMask = view.findViewById(R.id.body_mask);
        // Mask visibility is fixed here from the flag set before view creation.
        bodyMask.setVisibility(bShowBodyMask ? View.VISIBLE : View.GONE);

        cameraTouchView = view.findViewById(R.id.camera_touch_view);
        cameraTouchView.setListener(new CameraTouchView.CameraTouchListener() {
            @Override
            public void onDoodleMove(LinkedList<Point> linkedList) {
                cameraPro.getStickerApi().addDoodleTrail(linkedList);
            }

            @Override
            public void onDoodleStart(LinkedList<Point> linkedList) {
                cameraPro.getStickerApi().addDoodleTrail(linkedList);
            }

            @Override
            public void onDoodleEnd(LinkedList<Point> linkedList) {
                cameraPro.getStickerApi().addDoodleTrail(linkedList);
            }

            @Override
            public void onIndexChanged(int newIndex) {
                // A swipe picks a template by index in the view model and routes it through
                // filterSelectListener, so swiping and tapping a filter behave alike.
                VidTemplate item = viewModelCamera.selectTemplate(newIndex);
                filterSelectListener.onSelected(item);
            }

            @Override
            public void onLongPress(float x, float y) {
                // dismiss panel is needed
                boolean panelDismissed = dismissPanels();

                if (panelDismissed) {
                    // Restoring the controls here as well is harmless, because onViewPanelDismiss
                    // only sets a visibility.
                    onViewPanelDismiss();
                } else {
                    // reset exposure
                    cameraTouchView.setExposure(50);
                    cameraPro.getFocusApi().resetExposure();

                    // do focus
                    cameraPro.getFocusApi().focusAt(x, y);
                }

            }

            @Override
            public void onScrollState(float distanceY, int deltaDistance, int absDistance) {

            }

            @Override
            public void onZoomChanged(int percentage, boolean bUserSet) {
                // The zoom percentage from the touch view is handed to the camera unchanged.
                cameraPro.getFocusApi().setZoomPercent(percentage);
            }

            @Override
            public void onExposureChanged(float value, boolean bUserSet) {
                // The exposure value is truncated to an int, so 2.7 becomes 2 and -2.7 becomes -2.
                cameraPro.getFocusApi().setExposureCompensation((int) value);
            }

            @Override
            public void onClick(float x, float y) {
                // A single tap on the preview flips the camera, just like the flip button.
                swapCamera();
            }
        });

        backBtn = view.findViewById(R.id.iv_camera_back);
        backBtn.setOnClickListener(this);

        cameraSwapBtn = view.findViewById(R.id.text_flip);
        cameraSwapBtn.setOnClickListener(this);

        beautyBtn = view.findViewById(R.id.text_beauty);
        beautyBtn.setOnClickListener(this);
        // The beauty panel writes settings into the view model, and the state observer in initData
        // then applies them to the camera.
        beautyUpdateListener = new BeautyPanel.BeautyUpdateListener() {
            @Override
            public void onBeautyUpdated(BeautySettings bean) {
                Logger.debug(TAG, "[onBeautyUpdated] bean: " + bean);

                viewModelCamera.setState(bean);
            }
        };

        panelVisibleListener = new BeautyPanel.PanelVisibleListener() {
            @Override
            public void onVisibilityChanged(int visible) {
                // The beauty panel's visibility value is copied to the shoot button.
                shootBtn.setVisibility(visible);
            }
        };

        operatorLayout = view.findViewById(R.id.fl_operator_container);

        shootBtn =view.findViewById(R.id.iv_camera_shoot_btn);
        shootBtn.setOnClickListener(this);

        stickerBtn = view.findViewById(R.id.ll_sticker_btn_layout);
        stickerBtn.setOnClickListener(this);

        filterBtn = view.findViewById(R.id.ll_filter_btn_layout);
        filterBtn.setOnClickListener(this);

        tipText = view.findViewById(R.id.tv_text_tips);
    }

    /**
     * Only the shooting controls are restored; panelLayout keeps the visibility set in
     * onViewPanelShow.
     */
    private void onViewPanelDismiss() {
        operatorLayout.setVisibility(View.VISIBLE);
    }

    private void onViewPanelShow() {
        operatorLayout.setVisibility(View.GONE);
        panelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reopening a panel that is already showing does nothing. Otherwise other panels are closed
     * first, so at most one panel shows at a time.
     */
    private void showPanel(BasePanel2 panel) {
        if (panel.isShowing()) {
            return;
        }

        dismissPanels();
        // The dismiss listener is set again here even though callers set it too, so every shown
        // panel reports dismissal.
        panel.setListener(panelListener);
        panel.show(panelLayout);
        onViewPanelShow();
    }

    // actions
    //=============================================================
    private void swapCamera() {
        // One mode switch per call; both the flip button and a tap on the preview come here.
        cameraPro.getPreviewApi().switchMode();
    }
    // life cycle
    //=============================================================
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.vid_gallery_capture_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initCameraAPI();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the view model and its LiveData outlive view recreation but
        // not the fragment.
        viewModelCamera = new ViewModelProvider(this).get(ViewModelCamera.class);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera is paused and resumed along with the fragment.
        cameraPro.getBasicApi().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        cameraPro.getBasicApi().onResume();
    }

    @Override
    public void onDestroy() {
        // Guards let onDestroy run even if the basic API was never set up.
        if (cameraPro != null) {
            if (cameraPro.getBasicApi() != null) {
                cameraPro.getBasicApi().onDestroy();
            }
        }
        super.onDestroy();
    }

    // user interaction
    //=============================================================

    public void onCaptureBack(String newImgPath) {
        // Runs only while a fragment manager is present; the listener is told the path before the
        // fragment is popped.
        if (getFragmentManager() != null) {
            if (this.backListener != null) {
                this.backListener.onCaptured(newImgPath);
            }
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn){
            // Back reports an empty path, so listeners can tell it apart from a capture.
            onCaptureBack("");
        } else if (v == cameraSwapBtn) {
            swapCamera();
        } else if (v == shootBtn) {
            // The picture callback may arrive on any thread, so onCaptureBack is posted to the
            // handler's thread before it touches the fragment manager.
            cameraPro.getShootApi().takePicture(new ShootCallback() {
                @Override
                public void onPictureTaken(final String newImgPath) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCaptureBack(newImgPath);
                        }
                    });
                }
            });
        } else if (v == stickerBtn) {
            StickerPanel panel = getPanel(stickerBtn, StickerPanel.class);
            if (panel != null) {
                panel.setSelectionListener(stickerSelectListener);
                panel.setListener(panelListener);
                showPanel(panel);
                // Groups are requested after the panel is cached, so the getGroupList observer
                // finds it when the result arrives.
                viewModelCamera.refreshGroupList();
            }
        } else if (v == filterBtn) {
            FilterPanel panel = getPanel(filterBtn, FilterPanel.class);
            if (panel != null) {
                panel.setSelectionListener(filterSelectListener);
                panel.setListener(panelListener);
                showPanel(panel);
                // Takes the current template list, which can still be null if loading has not
                // finished; a later emission reaches the panel through the observer.
                panel.setTemplates(viewModelCamera.getFilterTemplates().getValue());
            }
        } else if (v == beautyBtn) {
            BeautyPanel panel = getPanel(beautyBtn, BeautyPanel.class);
            if (panel != null) {
                panel.setBeautyUpdateListener(beautyUpdateListener);
                panel.setPanelVisibleListener(panelVisibleListener);
                showPanel(panel);
                // The panel opens showing the settings currently held in the view model.
                panel.setBeautySettings(viewModelCamera.getStateLiveData().getValue());
            }
        }
    }

    // public api
    //=============================================================
    public void setBackListener(BackListener l) {
        this.backListener = l;
    }

    /**
     * Must be called before the view is created to affect the body mask.
     */
    public void setShowBodyMask(boolean bShow) {
        bShowBodyMask = bShow;
    }

    /**
     * Receives the captured image path, or an empty string when the user goes back.
     */
    public interface BackListener {
        void onCaptured(String newImgPath);
    }
}
