/*
 * Builds and holds the camera feature APIs (basic, preview, focus, pip, filter, beauty, sticker,
 * record, shoot, music) around one CameraMgr, engine and config. Each API gets a host object whose
 * getters read this class's fields at call time. As a result, the engine and config, which are
 * filled only when BasicAPI's initialize callback runs, reach every API without rebuilding it.
 * Every API except music is also put in cameraAPIS, the shared listener list that each host hands
 * out. init creates the manager once, rebuilds basic, preview, focus and pip on every call by
 * replacing their list entries in place, and then makes sure filter and beauty exist.
 */
package com.selterel.moblle.camera.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.beauty.BeautyApi;
import app.beauty.BeautyApiImpl;
import app.camera.CameraListener;
import app.media3.EngineHolder;
import app.media3.MediaEnv;
import app.music.editor.MusicSelection;
import app.music.editor.MusicSelectionImpl;
import app.pip.PipApi;
import app.pip.PipApiImpl;
import camera.focus.CameraFocusController;
import camera.focus.FocusApi;

import com.pririvex.engine.QBaseCamEngine;
import com.selterel.moblle.camera.api.basic.BasicAPI;
import com.selterel.moblle.camera.api.basic.BasicAPIImpl;
import com.selterel.moblle.camera.api.preview.PreviewAPI;
import com.selterel.moblle.camera.api.preview.PreviewAPIImpl;
import com.selterel.moblle.camera.api.record.RecordAPI;
import com.selterel.moblle.camera.api.record.RecordAPIImpl;
import com.selterel.moblle.camera.api.sticker.StickerAPI;
import com.selterel.moblle.camera.api.sticker.StickerAPIImpl;

import filter.FilterApi;
import filter.FilterApiImpl;
import shoot.ShootApi;
import shoot.ShootApiImpl;

import java.util.LinkedList;
import java.util.List;

public class CameraProImpl implements ICameraPro {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object; every
     * host hands out this one instance.
     */
    private Handler handler = new Handler();

    private static final String TAG = "EngineServiceImpl";
    /**
     * Created only on the first init and reused by later calls.
     */
    private CameraMgr mCameraMgr;
    /**
     * Null until BasicAPI's initialize callback copies it from the manager; because hosts read the
     * field when asked, they see the value once it is set.
     */
    private QBaseCamEngine mCamEngine;
    /**
     * Filled from MediaEnv's config in the same initialize callback as the engine.
     */
    private EngineHolder appContext;
    private Activity activity;
    /**
     * Every API built here except music is added, and register keeps one slot per init-built API
     * instead of appending again.
     */
    private List<CameraListener> cameraAPIS;

    /**
     * The lazily built APIs stay null until their getter first runs; basic, preview, focus and pip
     * are assigned only by init.
     */
    private ShootApi shootAPI;
    private BeautyApi beautyAPI;
    private FocusApi focusAPI;
    private PipApi pipAPI;
    private FilterApi filterAPI;
    private PreviewAPI previewAPI;
    private BasicAPI basicAPI;
    private StickerAPI stickerAPI;
    private RecordAPI recordAPI;
    private MusicSelection musicAPI;

    public CameraProImpl() {
        this.cameraAPIS = new LinkedList<>();
    }

    /**
     * Null before init; each later init swaps in a new instance.
     */
    @Override
    public BasicAPI getBasicApi() {
        return basicAPI;
    }

    /**
     * Built on first call and added to cameraAPIS exactly once. Later calls, including those from
     * init and from the manager's ApiProvider, return the same instance.
     */
    @Override
    public BeautyApi getBeautyApi() {
        if (beautyAPI == null) {
            beautyAPI = new BeautyApiImpl(new BeautyApi.Callback() {
                @Override
                public EngineHolder getCameraConfig() {
                    return appContext;
                }

                @Override
                public QBaseCamEngine getEngine() {
                    return mCamEngine;
                }

                @Override
                public List<CameraListener> getListeners() {
                    return cameraAPIS;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
            // The cast is needed because the list holds CameraListener while the field is typed as
            // BeautyApi.
            cameraAPIS.add((BeautyApiImpl) beautyAPI);
        }
        return beautyAPI;
    }

    @Override
    public FilterApi getFilterApi() {
        // Same lazy pattern as beauty; this host also exposes the camera manager.
        if (filterAPI == null) {
            filterAPI = new FilterApiImpl(new FilterApi.FilterHost() {
                @Override
                public CameraMgr getCameraApi() {
                    return mCameraMgr;
                }

                @Override
                public EngineHolder getCameraConfig() {
                    return appContext;
                }

                @Override
                public QBaseCamEngine getEngine() {
                    return mCamEngine;
                }

                @Override
                public List<CameraListener> getListeners() {
                    return cameraAPIS;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
            cameraAPIS.add((FilterApiImpl) filterAPI);
        }
        return filterAPI;
    }

    /**
     * Replaced on every init, so a caller holding an earlier result keeps the old instance.
     */
    @Override
    public FocusApi getFocusApi() {
        return focusAPI;
    }

    /**
     * Lazily built like the others, but never added to cameraAPIS, so it is not among the
     * listeners other APIs get.
     */
    @Override
    public MusicSelection getMusicApi() {
        if (musicAPI == null) {
            musicAPI = new MusicSelectionImpl(new MusicSelection.MusicSelectionListener() {
                @Override
                public EngineHolder getCameraConfig() {
                    return appContext;
                }

                @Override
                public QBaseCamEngine getEngine() {
                    return mCamEngine;
                }

                @Override
                public List<CameraListener> getListeners() {
                    return cameraAPIS;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return musicAPI;
    }


    /**
     * Null before init; rebuilt on each init call.
     */
    @Override
    public PipApi getPipApi() {
        return pipAPI;
    }

    /**
     * Null before init; rebuilt on each init call.
     */
    @Override
    public PreviewAPI getPreviewApi() {
        return previewAPI;
    }

    /**
     * Built on first request; its host reads the manager, engine and config fields at call time,
     * so asking before init yields nulls from the host.
     */
    @Override
    public RecordAPI getRecordApi() {
        if (recordAPI == null) {
            recordAPI = new RecordAPIImpl(new RecordAPI.RecordDependencies() {
                @Override
                public CameraMgr getCameraApi() {
                    return mCameraMgr;
                }

                @Override
                public EngineHolder getCameraConfig() {
                    return appContext;
                }

                @Override
                public QBaseCamEngine getEngine() {
                    return mCamEngine;
                }

                @Override
                public List<CameraListener> getListeners() {
                    return cameraAPIS;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
            cameraAPIS.add((RecordAPIImpl) recordAPI);
        }
        return recordAPI;
    }

    /**
     * Built on first request and added to the listener list once.
     */
    @Override
    public ShootApi getShootApi() {
        if (shootAPI == null) {
            shootAPI = new ShootApiImpl(new ShootApi.ShootHost() {
                @Override
                public CameraMgr getCameraApi() {
                    return mCameraMgr;
                }

                @Override
                public EngineHolder getCameraConfig() {
                    return appContext;
                }

                // Reads the field directly, so it returns the preview from the latest init, or
                // null before any init.
                @Override
                public PreviewAPI getPreviewApi() {
                    return previewAPI;
                }

                @Override
                public QBaseCamEngine getEngine() {
                    return mCamEngine;
                }

                @Override
                public List<CameraListener> getListeners() {
                    return cameraAPIS;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
            cameraAPIS.add((ShootApiImpl) shootAPI);
        }
        return shootAPI;
    }

    @Override
    public StickerAPI getStickerApi() {
        // Also reached through the manager's ApiProvider, so the manager can trigger this creation
        // itself.
        if (stickerAPI == null) {
            stickerAPI = new StickerAPIImpl(new StickerAPI.StickerHost() {
                @Override
                public CameraMgr getCamera() {
                    return mCameraMgr;
                }

                @Override
                public EngineHolder getCameraConfig() {
                    return appContext;
                }

                @Override
                public QBaseCamEngine getEngine() {
                    return mCamEngine;
                }

                @Override
                public List<CameraListener> getListeners() {
                    return cameraAPIS;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
            cameraAPIS.add((StickerAPIImpl) stickerAPI);
        }
        return stickerAPI;
    }

    /**
     * Runs in this order: manager, then basic, preview, focus and pip, then filter and beauty. The
     * hosts of later steps rely on fields set by earlier ones.
     */
    @Override
    public void init(Activity activity) {
        this.activity = activity;
        // On later calls the manager is not rebuilt or reattached; only the activity field that
        // the focus host returns is updated.
        if (mCameraMgr == null) {
            // The provider calls back into this class's lazy getters, so the manager asking for
            // beauty, filter or sticker creates them on demand.
            mCameraMgr = new CameraMgr(new ICameraMgr.ApiProvider() {

                @Override
                public BeautyApi getBeautyApi() {
                    return CameraProImpl.this.getBeautyApi();
                }

                @Override
                public FilterApi getFilterApi() {
                    return CameraProImpl.this.getFilterApi();
                }

                @Override
                public StickerAPI getStickerApi() {
                    return CameraProImpl.this.getStickerApi();
                }
            });
            mCameraMgr.attachActivity(this.activity);
        }

        // The previous instances are kept so register can put each new one into the old one's list
        // slot. On the first call all four are null.
        Object oldBasic = basicAPI, oldPreview = previewAPI, oldFocus = focusAPI, oldPip = pipAPI;
        basicAPI = new BasicAPIImpl(new BasicAPI.BasicDependencies() {
            @Override
            public CameraMgr getCameraApi() {
                return mCameraMgr;
            }

            @Override
            public EngineHolder getCameraConfig() {
                return appContext;
            }

            // Goes through getPreviewApi, so it returns the preview built a few steps later in
            // this same init.
            @Override
            public PreviewAPI getPreviewApi() {
                return CameraProImpl.this.getPreviewApi();
            }

            @Override
            public QBaseCamEngine getEngine() {
                return mCamEngine;
            }

            @Override
            public void initialize() {
                // The engine and config are assigned only here, so until BasicAPIImpl calls
                // initialize, every host returns null for them.
                mCamEngine = mCameraMgr.getQBaseCamEngine();
                appContext = MediaEnv.getInstance().getConfig();
            }

            @Override
            public List<CameraListener> getListeners() {
                return cameraAPIS;
            }

            @Override
            public FocusApi getFocusApi() {
                // Read when asked, so it returns the focus controller built later in this init
                // rather than the one present at construction.
                return focusAPI;
            }

            @Override
            public Handler getHandler() {
                return handler;

            }
        });
        register(oldBasic, (BasicAPIImpl) basicAPI);
        previewAPI = new PreviewAPIImpl(new PreviewAPI.PreviewDependencies() {

            @Override
            public CameraMgr getCameraApi() {
                return mCameraMgr;
            }


            @Override
            public EngineHolder getCameraConfig() {
                return appContext;
            }


            @Override
            public QBaseCamEngine getEngine() {
                return mCamEngine;
            }

            @Override
            public List<CameraListener> getListeners() {
                return cameraAPIS;
            }

            @Override
            public BasicAPI getBasicApi() {
                // Returns the basic API built just above in the same init.
                return basicAPI;
            }

            @Override
            public Handler getHandler() {
                return handler;
            }
        });
        register(oldPreview, (PreviewAPIImpl) previewAPI);

        focusAPI = new CameraFocusController(new FocusApi.FocusHost() {

            @Override
            public CameraMgr getCameraApi() {
                return mCameraMgr;
            }


            @Override
            public EngineHolder getCameraConfig() {
                return appContext;
            }


            @Override
            public QBaseCamEngine getEngine() {
                return mCamEngine;
            }

            @Override
            public List<CameraListener> getListeners() {
                return cameraAPIS;
            }

            @Override
            public Context getContext() {
                // Returns the activity stored at the start of the most recent init.
                return activity;
            }

            @Override
            public Handler getHandler() {
                return handler;
            }
        });
        register(oldFocus, (CameraFocusController) focusAPI);

        pipAPI = new PipApiImpl(new PipApi.PipCallback() {

            @Override
            public EngineHolder getCameraConfig() {
                return appContext;
            }


            @Override
            public QBaseCamEngine getEngine() {
                return mCamEngine;
            }

            @Override
            public List<CameraListener> getListeners() {
                return cameraAPIS;
            }

            @Override
            public Handler getHandler() {
                return handler;
            }
        });
        register(oldPip, (PipApiImpl) pipAPI);


        // On the first init, filter and beauty are appended after basic, preview, focus and pip,
        // unless the manager already created them through its provider; later calls return the
        // existing instances and add nothing.
        getFilterApi();
        getBeautyApi();

    }

    @Override
    public void onRelease() {

    }

    /**
     * Replaces old in place if it is present, otherwise appends. For example, with list [B1, P1,
     * F1, Pi1] a second init passing P1 and P2 finds index 1 and sets P2 there, keeping size and
     * order. On the first init old is null, and because the list holds no null entries indexOf
     * returns -1, so the API is appended.
     */
    private void register(Object old, CameraListener api) {
        int i = cameraAPIS.indexOf(old);
        if (i >= 0) {
            cameraAPIS.set(i, api);
        } else {
            cameraAPIS.add(api);
        }
    }

}
