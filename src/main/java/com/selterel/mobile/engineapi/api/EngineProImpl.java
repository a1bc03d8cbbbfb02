/*
 * Engine service that owns the current storyboard, the engine holder, the player API and a
 * main-thread Handler, and hands out feature APIs built around them. Each getter creates its
 * implementation once and caches it. It passes an anonymous context that reads these fields on
 * every call, so APIs created early still see values set later by initStoryBoard or setPlayerApi.
 * APIs needing data access go through getDataApi, so they all share one DataApi. newInstance
 * builds a new service and loads the current project's storyboard; setPlayerApi then links the
 * player and mirrors its position and playing state into the DataApi's size info.
 */
package com.selterel.mobile.engineapi.api;

import android.os.Handler;
import android.os.Looper;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.engine.EditPlayerStatusListener;
import com.selterel.mobile.engineapi.api.project.ProjectAPIImpl;
import com.selterel.mobile.engineapi.api.project.ProjectOperator;

import bubble.BubbleApi;
import bubble.BubbleApiImpl;
import bubble.CoverSubtitleApiImpl;
import bubble.SubtitleApi;

import clip.ClipApi;
import clip.ClipApiImpl;

import dataapi.DataApi;
import dataapi.DataApiImpl;

import filter.FilterApi;
import filter.FilterApiImpl;

import app.media3.EngineHolder;
import app.media3.MediaEnv;

import music.BackgroundMusicApi;
import music.BackgroundMusicApiImpl;

import app.bgm.CompositeResult;
import app.bgm.ProjectManager;

import app.theme.LyricThemeApi;
import app.theme.LyricThemeApiImpl;
import app.theme.ThemeApi;
import app.theme.ThemeApiImpl;

import tree.Branch;
import tree.Leaf;

import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;

@Leaf(
        branch = @Branch(name = "com.selterel.mobile.engineapi.RouterMetaInfo"),
        leafType = LeafType.SERVICE
)
public class EngineProImpl implements IEnginePro {
    private static final String TAG = "EngineServiceImpl";

    /**
     * Set by initStoryBoard from MediaEnv's config, and only once a storyboard has been found.
     */
    private EngineHolder appContext;

    /**
     * Comes from the slideshow session when the project has one, otherwise from the project's own
     * storyboard.
     */
    private QStoryboard qStoryboard;

    /**
     * Set only through setPlayerApi, so getPlayerApi and every context return null before that
     * call.
     */
    private IPlayerApi iPlayerApi;
    private DataApi dataApi;
    private ClipApi clipAPI;
    private SubtitleApi coverSubtitleApi;
    private BubbleApi bubbleApi;
    private ProjectOperator projectAPI;
    private ThemeApi themeAPI;
    private LyricThemeApi themeLyricAPI;

    /**
     * Bound to the main Looper, so anything posted through it runs on the UI thread whichever
     * thread created this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BackgroundMusicApi musicApi;
    private FilterApi filterApi;
    /**
     * Stays null unless the current project carries a slideshow session.
     */
    private QSlideShowSession qSlideShowSession;

    @Override
    public BubbleApi getBubbleApi() {
        if (bubbleApi == null) {
            // getBasicApi routes through getDataApi, so this API uses the same cached DataApi as
            // the others.
            bubbleApi = new BubbleApiImpl(new BubbleApi.BubbleApiContext() {
                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public DataApi getBasicApi() {
                    return EngineProImpl.this.getDataApi();
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return bubbleApi;
    }

    @Override
    public ClipApi getClipApi() {
        if (clipAPI == null) {
            clipAPI = new ClipApiImpl(new ClipApi.ClipApiContext() {
                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public DataApi getDataApi() {
                    return EngineProImpl.this.getDataApi();
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return clipAPI;
    }

    @Override
    public SubtitleApi getCoverSubtitleAPI() {
        if (coverSubtitleApi == null) {
            // Built as a CoverSubtitleApiImpl but cached and returned under the SubtitleApi type.
            coverSubtitleApi = new CoverSubtitleApiImpl(new SubtitleApi.SubtitleApiContext() {
                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public DataApi getBasicApi() {
                    return EngineProImpl.this.getDataApi();
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return coverSubtitleApi;
    }

    /**
     * Its context has no DataApi getter, since this is the DataApi itself. It is shared by the
     * other APIs and by the player status listener.
     */
    @Override
    public DataApi getDataApi() {
        if (dataApi == null) {
            dataApi = new DataApiImpl(new ApiContext.Environment2() {
                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return dataApi;
    }

    @Override
    public FilterApi getFilterApi() {
        if (filterApi == null) {
            // Uses the plain Environment2 context, so the filter API gets no access to the
            // DataApi.
            filterApi = new FilterApiImpl(new ApiContext.Environment2() {
                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return filterApi;
    }

    @Override
    public BackgroundMusicApi getMusicApi() {
        if (musicApi == null) {
            // The same cached instance is handed to the lyric theme API through its host.
            musicApi = new BackgroundMusicApiImpl(new BackgroundMusicApi.BackgroundMusicCallback() {
                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return musicApi;
    }

    @Override
    public IPlayerApi getPlayerApi() {
        return iPlayerApi;
    }

    @Override
    public ProjectOperator getProjectApi() {
        if (projectAPI == null) {
            projectAPI = new ProjectAPIImpl(new ProjectOperator.ProjectDataHolder() {

                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public DataApi getDataApi() {
                    return EngineProImpl.this.getDataApi();
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return projectAPI;
    }

    @Override
    public QStoryboard getStoryboard() {
        return qStoryboard;
    }

    /**
     * Returns early and leaves every field unchanged when there is no current project, or when the
     * project has neither a slideshow nor a storyboard. In those cases appContext is not set and
     * total progress is not written. A slideshow takes priority over the project storyboard.
     */
    @Override
    public void initStoryBoard() {
        // 获得工程对象
        CompositeResult currentProject = ProjectManager.getInstance().getCurrentProject();
        if (currentProject == null) {
            return;
        }

        // 获取幻灯片
        QSlideShowSession qSlideShowSession = currentProject.slideShow;
        if (qSlideShowSession != null) {
            this.qSlideShowSession = qSlideShowSession;
            qStoryboard = qSlideShowSession.GetStoryboard();
        } else {
            QStoryboard qStoryboard = currentProject.storyboard;
            if (qStoryboard == null) {
                return;
            }
            this.qStoryboard = qStoryboard;
        }


        // engine api
        appContext = MediaEnv.getInstance().getConfig();

        // 时长 幻灯片(qslideshow)
        int slideShowDuration = 0;
        if (this.qSlideShowSession != null) {
            slideShowDuration = this.qSlideShowSession.GetStoryboard() == null ? 0 : this.qSlideShowSession.GetStoryboard().getDuration();
        }
        int dur = 0;
        // The duration of qStoryboard wins; the slideshow figure is used only when qStoryboard is
        // null.
        if (qStoryboard != null) {
            dur = qStoryboard.getDuration();
        } else {
            dur = slideShowDuration;
        }
        // Creates the DataApi first if no getter has done so yet.
        getDataApi().getSizeInfo().setTotalProgress(dur);
    }

    @Override
    public ThemeApi getThemeAPI() {
        if (themeAPI == null) {
            themeAPI = new ThemeApiImpl(new ThemeApi.ThemeHost() {
                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public DataApi getDataApi() {
                    // Same as in getProjectApi: goes through getDataApi().
                    return EngineProImpl.this.getDataApi();
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }
            });
        }
        return themeAPI;
    }

    @Override
    public LyricThemeApi getThemeLyricApi() {
        if (themeLyricAPI == null) {
            // Its host also exposes getMusicApi, so lyric themes share the one BackgroundMusicApi
            // instance.
            themeLyricAPI = new LyricThemeApiImpl(new LyricThemeApi.LyricThemeHost() {
                @Override
                public QStoryboard getStoryboard() {
                    return qStoryboard;
                }

                @Override
                public EngineHolder getAppContext() {
                    return appContext;
                }

                @Override
                public IPlayerApi getPlayerApi() {
                    return iPlayerApi;
                }

                @Override
                public DataApi getDataApi() {
                    return EngineProImpl.this.getDataApi();
                }

                @Override
                public Handler getHandler() {
                    return handler;
                }

                @Override
                public BackgroundMusicApi getMusicApi() {
                    return EngineProImpl.this.getMusicApi();
                }
            });
        }
        return themeLyricAPI;
    }

    /**
     * A null argument throws NullPointerException at setPlayerStatusListener, before any listener
     * is installed. APIs created earlier see the new player through their contexts.
     */
    @Override
    public void setPlayerApi(IPlayerApi playerApi) {
        this.iPlayerApi = playerApi;
        // Each callback copies curPos into the size info. Pause and stop clear the playing flag,
        // playing sets it, and ready leaves it alone. All return 0.
        iPlayerApi.setPlayerStatusListener(new EditPlayerStatusListener() {
            @Override
            public int onPlayerPause(int curPos) {
                getDataApi().getSizeInfo().setPosition(curPos);
                getDataApi().getSizeInfo().setPlaying(false);
                return 0;
            }

            @Override
            public int onPlayerPlaying(int curPos) {
                getDataApi().getSizeInfo().setPosition(curPos);
                getDataApi().getSizeInfo().setPlaying(true);
                return 0;
            }

            @Override
            public int onPlayerReady(int curPos) {
                getDataApi().getSizeInfo().setPosition(curPos);
                return 0;
            }

            @Override
            public int onPlayerStop(int curPos) {
                getDataApi().getSizeInfo().setPosition(curPos);
                getDataApi().getSizeInfo().setPlaying(false);
                // Uses the playerApi argument captured here, not the iPlayerApi field.
                playerApi.getPlayerControl().setVolume(0);
                return 0;
            }
        });

    }

    @Override
    public void onRelease() {

    }

    /**
     * The new object starts with none of this instance's state. Its storyboard is loaded, but it
     * has no player API until setPlayerApi is called on it.
     */
    @Override
    public IEnginePro newInstance() {
        EngineProImpl engineService = new EngineProImpl();
        engineService.initStoryBoard();
        return engineService;
    }

}
