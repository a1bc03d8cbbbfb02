/*
 * Lets the user adjust the scale, position and rotation of each photo in the current slideshow,
 * one photo at a time, with a body-segmentation mask attached to the photo's clip, before the
 * template editor opens. onCreate reads the intent extras, wires the views and starts a 100 ms
 * poll. The first tick after ProjectMakingAssistant reports itself initialized runs setupPlayer,
 * which stops the poll, collects the photo paths and transforms, and adds the preview player
 * fragment. Each gesture updates the per-photo TransformBean at currentPosition, writes the same
 * change into both the project storyboard and the player's storyboard, and then refreshes the
 * display. The kinds of edit used are reported together when the activity is destroyed.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bgm.ProjectManager;
import app.media3.HwCodecUtils;
import app.config3.DimenUtils;
import app.config3.ViewUtils;

import io.reactivex.Observable;

import com.privatra.jallarix.common.MSize;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.project.bodysegmentation.BodySegmentationHelper;
import com.lorlavia.mobile.tools.service.engine.EditPlayerService;
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.ProjectMakingAssistant;
import com.selterel.garvotia.module.tool.editor.misc.adapter.MattingPhotoAdapter;
import com.selterel.garvotia.module.tool.editor.misc.widget.scale.ScaleAndRotateLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jallarix.engine.base.QTransformInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QRect;

public class MattingActivity extends AppCompatActivity {

    public static final String TAG = "MattingActivity";
    public ImageView backButton;
    public TextView okButton;
    public ImageView resetButton;
    public RelativeLayout previousButton;
    public ImageView nextImage;
    public RelativeLayout engineContainer;
    public ScaleAndRotateLayout scaleRotateLayout;
    public RecyclerView photoRecyclerView;
    /**
     * Index of the photo being edited. It is used at once as an index into the adapter, the
     * slideshow node list, the storyboard clips, transforms and originalTransforms.
     */
    public int currentPosition = 0;

    public IEnginePro enginePro;
    public EditPlayerFragment playerFragment;
    public Disposable timerDisposable;
    public MattingPhotoAdapter photoAdapter;
    public MSize previewSize;

    /**
     * initViews replaces this with the set from the edit_opration extra, and that set is then
     * passed on unchanged to the template editor.
     */
    public HashSet<String> editOperations = new HashSet<>();
    /**
     * Names of the kinds of edit used: back, previous, next, reset, rotating, shifting and
     * scaling. Because this is a set, repeated use of the same edit leaves a single entry.
     */
    public final HashSet<String> operationRecords = new HashSet<>();
    /**
     * The user-side transform for each scene clip. Each one starts neutral and accumulates gesture
     * deltas, and the ScaleAndRotateLayout overlay is always set from these values.
     */
    public final List<TransformBean> transforms = new ArrayList<>();
    /**
     * The transform each scene clip had when setupPlayer ran. resetTransform writes these values
     * back into both storyboards.
     */
    public final List<TransformBean> originalTransforms = new ArrayList<>();

    public ArrayList<ClipEngineModel> clipEngineModels;
    public VidTemplate template;
    public GalleryOutParams galleryParams;
    public ArrayList<String> originalImageList;
    public ArrayList<String> defaultImageList;
    public String categoryId;
    public String categoryName;
    public String templateFrom;
    public int templateFromPos;

    /**
     * Pads the view by the combined system-bar and display-cutout insets, so that content drawn
     * edge to edge stays clear of the bars and any cutout. The insets are returned unconsumed, so
     * child views still receive them.
     */
    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat windowInsets) {
        Insets mainInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom);
        return windowInsets;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing puts content behind the system bars. That is why mainView gets an
        // insets listener below, and why the status bars are set to the non-light appearance.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_matting);
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainView), new MattingInsetsListener());
        // initViews must run first. It fills template, which the analytics map below reads, and it
        // creates the adapter and container that setupPlayer uses once the poll fires.
        initViews();
        startPolling();
        HashMap<String, String> info = new HashMap<>();
        // Prefers the title stored inside the template, and falls back to getTitle when that title
        // is null or empty.
        info.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
        info.put("template_id", template.getTtid());
        info.put("template_type", template.getTypeName());
        info.put("template_subtype", template.getSubtype());
        info.put("category_id", categoryId);
        info.put("category_name", categoryName);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "Template_Crop_Adjust_Enter_V1_1_8", info);
    }

    private void initViews() {
        clipEngineModels = getIntent().getParcelableArrayListExtra("ARG_CLIP_ENGINE_MODELS");
        template = getIntent().getParcelableExtra("ARG_TEMPLATE");
        galleryParams = getIntent().getParcelableExtra(GalleryOutParams.class.getName());
        originalImageList = getIntent().getStringArrayListExtra("ARG_ORIGINAL_IMAGE_LIST");
        defaultImageList = getIntent().getStringArrayListExtra("ARG_DEFAULT_IMAGE_LIST");
        categoryId = getIntent().getStringExtra("template_category_id");
        categoryName = getIntent().getStringExtra("template_category_name");
        templateFrom = getIntent().getStringExtra("template_from");
        // Defaults to -1 when the extra is absent.
        templateFromPos = getIntent().getIntExtra("template_from_pos", -1);
        editOperations = (HashSet<String>) getIntent().getSerializableExtra("edit_opration");
        backButton = findViewById(R.id.iv_back);
        // Back leaves without opening the template editor; only the operation name is recorded.
        backButton.setOnClickListener(view -> {
            operationRecords.add("back");
            finish();
        });
        engineContainer = findViewById(R.id.rl_engine_content);
        photoRecyclerView = findViewById(R.id.rv_photo);
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new MattingPhotoAdapter(this);
        // Tapping a thumbnail jumps to that photo. updateNavigation then seeks the player and
        // reloads the photo's mask, bounds and stored transform.
        photoAdapter.clickListener = position -> {
            photoAdapter.setSelectedIndex(position);
            currentPosition = position;
            updateNavigation();
        };
        photoRecyclerView.setAdapter(photoAdapter);
        scaleRotateLayout = findViewById(R.id.sar_layout);
        // Forwards translate, scale and rotate gestures to the apply methods. Position changes and
        // object selection are ignored, and the byUser flag is not checked.
        scaleRotateLayout.setListener(new ScaleAndRotateLayout.OnTransformListener() {
            @Override
            public void onPositionChanged(float x, float y) {

            }

            @Override
            public void onTranslate(float dX, float dY, boolean byUser) {
                applyShift(dX, dY);
            }

            @Override
            public void onScale(float ds, boolean byUser) {
                applyScale(ds);
            }

            @Override
            public void onRotate(float angle, boolean byUser) {
                // The float angle is truncated toward zero. For example, 2.7 becomes 2, and any
                // turn smaller than one degree in either direction becomes 0, which applyRotation
                // ignores.
                applyRotation((int) angle);
            }

            @Override
            public void onObjectSelected(FakeObject object) {

            }
        });
        resetButton = findViewById(R.id.iv_reset);
        previousButton = findViewById(R.id.btn_previous);
        RelativeLayout nextButton = findViewById(R.id.btn_next);
        nextImage = findViewById(R.id.iv_right);
        okButton = findViewById(R.id.btn_ok);
        previousButton.setOnClickListener(view -> {
            operationRecords.add("previous");
            // There is no lower-bound check here. updateNavigation sets this button to GONE at
            // position 0, which keeps it from being clicked there.
            currentPosition--;
            updateNavigation();
        });
        nextButton.setOnClickListener( view -> {
            operationRecords.add("next");
            // Next advances until the last photo. On the last photo it opens the template editor
            // with the intent arguments plus the mask paths, then finishes. Before setupPlayer
            // fills the adapter the item count is 0, so neither branch matches and the click only
            // records "next".
            if(currentPosition < photoAdapter.getItemCount() - 1) {
                currentPosition++;
                updateNavigation();
            } else if(currentPosition == photoAdapter.getItemCount() - 1) {
                ModuleServiceMgr.getService(IEditorService.class).openMastTemplateEditor(this,
                        clipEngineModels,
                        template,
                        galleryParams,
                        originalImageList,
                        defaultImageList,
                        BodySegmentationHelper.getInstance().getMaskOutputPaths(),
                        categoryId,
                        categoryName,
                        editOperations,
                        templateFrom,
                        templateFromPos);
                finish();
            }
        });
        resetButton.setOnClickListener(view -> {
            operationRecords.add("reset");
            resetTransform();
        });
        // The preview height is the screen height minus 291 dp reserved for the other controls.
        // previewSize is then derived from a 9:16 ratio and that available area, and shiftClip
        // later divides drags by it.
        MSize screenSize = new MSize(ViewUtils.getScreenWidth(this), ViewUtils.getScreenHeight(this) - DimenUtils.dpToPx(this, 291.0f));
        MSize ratio = new MSize(9, 16);
        previewSize = HwCodecUtils.fitSize(ratio, screenSize);
        // The params object is edited in place. Because this runs during onCreate, before the
        // first layout pass, the container is measured with the new size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) engineContainer.getLayoutParams();
        params.width = previewSize.width;
        params.height = previewSize.height;
    }

    /**
     * Runs on every poll tick and does nothing until the project is initialized. The first tick
     * that passes disposes the poll, so the setup below runs only once.
     */
    public final void setupPlayer() {
        if (ProjectMakingAssistant.getInstance().isInitialized()) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            ArrayList<String> pathList = new ArrayList<>();
            QSlideShowSession currentSlideShow = ProjectManager.getInstance().getCurrentSlideShow();
            QSlideShowSession.QVirtualSourceInfoNode[] list = currentSlideShow.getVirtualSourceInfoNodeList();
            // The clip index is taken as the number of paths collected so far minus one, which
            // pairs node i with storyboard clip i.
            for (QSlideShowSession.QVirtualSourceInfoNode node : list) {
                pathList.add(node.mstrSourceFile);
                QClip clip = currentSlideShow.GetStoryboard().getClip(pathList.size() - 1);
                if (clip instanceof QSceneClip) {
                    QSceneClip.QSceneSourceTransform[] sourceTransforms = ((QSceneClip) clip).getSourceTransformList();
                    // A node whose clip is not a scene clip, or whose clip has no source
                    // transform, still adds a path but gets no transform entry.
                    if (sourceTransforms != null && sourceTransforms.length > 0) {
                        QSceneClip.QSceneSourceTransform transform = sourceTransforms[0];
                        TransformBean transformBean = new TransformBean();
                        // The Z angle is truncated to an int, and only the X scale is kept as the
                        // single scale. restoreTransform later writes that value back to both
                        // axes.
                        transformBean.angle = (int) transform.tranform.mAngleZ;
                        transformBean.scale = transform.tranform.mScaleX;
                        transformBean.shiftX = transform.tranform.mShiftX;
                        transformBean.shiftY = transform.tranform.mShiftY;
                        originalTransforms.add(transformBean);
                        // The user-side transform starts neutral instead of copying the engine's
                        // values. Since the gesture methods add the same deltas to both, it tracks
                        // the change made since setup.
                        TransformBean newTransform = new TransformBean();
                        newTransform.angle = 0;
                        newTransform.scale = 1.0f;
                        newTransform.shiftX = 0;
                        newTransform.shiftY = 0;
                        transforms.add(newTransform);
                    }
                }
            }
            photoAdapter.setPhotoList(pathList);
            // Every edit below is applied both to the project storyboard and to this fragment's
            // getPlayStoryBoard, which keeps the preview in step with the project.
            playerFragment = (EditPlayerFragment) ModuleServiceMgr.getService(EditPlayerService.class).createSlidePlayerFragment(null);
            playerFragment.setStoryBoardReady(true);
            playerFragment.setbNeedDuplicate(true);
            enginePro = ModuleServiceMgr.getService(IEnginePro.class).newInstance();
            enginePro.setPlayerApi(playerFragment);
            playerFragment.setPlayerViewSizeListener(new EditPlayerViewSizeListener() {
                @Override
                public void onStreamSizeInit(int width, int height) {

                }

                @Override
                public void onFrameSizeGet(int width, int height) {

                }

                @Override
                public void onFirstInitSuccess() {
                    // The first navigation update waits for the player's first successful
                    // initialization and is posted to the main thread, because loadPreviewAt seeks
                    // the player.
                    engineContainer.post(MattingActivity.this::updateNavigation);
                }
            });
            // commitAllowingStateLoss lets the fragment be added even when a poll tick arrives
            // after the activity state has been saved; in that case the transaction is not part of
            // the saved state.
            getSupportFragmentManager().beginTransaction().
                    add(R.id.previewview, playerFragment, EditPlayerFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Rotates the source transform of clip clipIndex by angle degrees. The new angle is derived
     * from the engine value, not from the bean's previous angle, and the engine stores the
     * negation of the bean angle. For example, with mAngleZ at -30 and a turn of 45, the bean
     * angle is 30 - 45 = -15, normalized to 345, and mAngleZ becomes -345. If the storyboard is
     * null, the clip is not a scene clip, or it has no source transform, nothing changes and false
     * is returned.
     */
    public static boolean rotateClip(QStoryboard storyboard, TransformBean transform, int angle, int clipIndex) {
        int angleValue;
        if (storyboard != null) {
            QClip clip = storyboard.getClip(clipIndex);
            if (clip instanceof QSceneClip) {
                QSceneClip.QSceneSourceTransform[] transforms = ((QSceneClip) clip).getSourceTransformList();
                if (transforms != null && transforms.length > 0) {
                    QSceneClip.QSceneSourceTransform sourceTransform = transforms[0];
                    transform.angle = (int) (-sourceTransform.tranform.mAngleZ - angle);
                    // Normalize the angle into [0, 360)
                    angleValue = transform.angle % 360;
                    if (angleValue < 0) {
                        angleValue += 360;
                    }
                    transform.angle = angleValue;
                    sourceTransform.tranform.mAngleZ = -transform.angle;
                    clip.setProperty(12373, sourceTransform);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Converts a pixel drag into fractions of the preview size and adds it to both the bean and
     * the engine shift. For example, a 54 px drag on a 1080 px-wide preview adds 0.05. The clip
     * comes from currentPosition, and the bean is updated even when the clip has no source
     * transform, in which case false is returned.
     */
    public final boolean shiftClip(QStoryboard storyboard, TransformBean transform, float dX, float dY) {
        if (storyboard != null) {
            QClip clip = storyboard.getClip(currentPosition);
            if (clip instanceof QSceneClip) {
                QSceneClip.QSceneSourceTransform[] transforms = ((QSceneClip) clip).getSourceTransformList();
                // Shift is stored relative to the preview size
                float x = dX / previewSize.width;
                float y = dY / previewSize.height;
                transform.shiftX += x;
                transform.shiftY += y;
                if (transforms != null && transforms.length > 0) {
                    QSceneClip.QSceneSourceTransform sourceTransform = transforms[0];
                    sourceTransform.tranform.mShiftX += x;
                    sourceTransform.tranform.mShiftY += y;
                    clip.setProperty(12373, sourceTransform);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Multiplies the bean scale and the engine's X and Y scale by the gesture factor, so scale
     * steps compound; for example, two 1.1 steps from 1.0 give about 1.21. As in shiftClip, the
     * bean changes even when false is returned for a scene clip without a source transform.
     */
    public final boolean scaleClip(QStoryboard storyboard, TransformBean transform, int clipIndex, float scale) {
        if (storyboard != null) {
            QClip clip = storyboard.getClip(clipIndex);
            if (clip instanceof QSceneClip) {
                QSceneClip.QSceneSourceTransform[] transforms = ((QSceneClip) clip).getSourceTransformList();
                transform.scale *= scale;
                if (transforms != null && transforms.length > 0) {
                    QSceneClip.QSceneSourceTransform transform2 = transforms[0];
                    transform2.tranform.mScaleX *= scale;
                    transform2.tranform.mScaleY *= scale;
                    clip.setProperty(12373, transform2);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the originals saved by setupPlayer back into the clip, using the saved scale for both
     * axes. The clip is chosen by clipIndex, but the saved values are read at currentPosition;
     * every caller passes currentPosition.
     */
    public final boolean restoreTransform(QStoryboard storyboard, int clipIndex) {
        if (storyboard != null) {
            QClip clip = storyboard.getClip(clipIndex);
            if (clip instanceof QSceneClip) {
                QSceneClip.QSceneSourceTransform[] transforms = ((QSceneClip) clip).getSourceTransformList();
                if (transforms != null && transforms.length > 0) {
                    QSceneClip.QSceneSourceTransform transform = transforms[0];
                    TransformBean old = originalTransforms.get(currentPosition);
                    transform.tranform.mScaleX = transform.tranform.mScaleY = old.scale;
                    transform.tranform.mAngleZ = old.angle;
                    transform.tranform.mShiftX = old.shiftX;
                    transform.tranform.mShiftY = old.shiftY;
                    clip.setProperty(12373, transform);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows Previous only after the first photo, and replaces the Next arrow with OK on the last
     * photo. With a single photo, Previous is hidden and OK is shown.
     */
    public final void updateNavigation() {
        loadPreviewAt(currentPosition);
        if(currentPosition == 0) {
            previousButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }
        if(currentPosition == photoAdapter.getItemCount() - 1) {
            nextImage.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
        } else {
            nextImage.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
        }
    }


    /**
     * Returns early until setupPlayer has built transforms. The bean is read at currentPosition
     * before currentPosition is set to position; every caller here passes currentPosition, so the
     * two are the same.
     */
    public final void loadPreviewAt(int position) {
        if (transforms.size() == 0) {
            return;
        }
        TransformBean transform = transforms.get(currentPosition);
        photoAdapter.setSelectedIndex(position);
        currentPosition = position;

        QSlideShowSession slideShowSession = ProjectManager.getInstance().getCurrentSlideShow();
        QSlideShowSession.QVirtualSourceInfoNode[] list = slideShowSession.getVirtualSourceInfoNodeList();
        QSlideShowSession.QVirtualSourceInfoNode node = list[position];
        int previewPos = node.mPreviewPos;
        String path = node.mstrSourceFile;
        // Moves the player to this node's preview position, so the preview shows the photo being
        // adjusted.
        playerFragment.getPlayerControl().seek(previewPos, true);

        // The mask is looked up by source path. The clip-count check that follows skips nodes that
        // have no matching clip.
        QBitmap mask = BodySegmentationHelper.getInstance().getMaskBitmap(path);

        // Attach the segmentation mask to the clip
        if (position < slideShowSession.GetStoryboard().getClipCount()) {
            slideShowSession.GetStoryboard().getClip(position).setProperty(12363, mask);
        }
        QRect region = node.mRegion;
        // A node without a region falls back to the fixed rectangle (2000, 2000, 8000, 8000) for
        // the overlay's bounds.
        if(region == null) {
            region = new QRect(2000, 2000, 8000, 8000);
        }
        scaleRotateLayout.setBounds(new Rect(region.left, region.top, region.right, region.bottom));
        // Restores this photo's own stored transform in the overlay, so each photo keeps its
        // adjustments when the user moves back and forth.
        scaleRotateLayout.setTransform(transform.scale, transform.shiftX, transform.shiftY, transform.angle);
    }

    /**
     * Offsets of zero are dropped, which covers turns under one degree after truncation. The bean
     * is copied before rotateClip mutates it, so the player storyboard is rotated from a separate
     * bean. Only the project-storyboard result decides whether the display refreshes and the
     * overlay is resynced.
     */
    public final void applyRotation(int offset) {
        if (transforms.size() == 0 || offset == 0) {
            return;
        }
        TransformBean transformBean = this.transforms.get(currentPosition);
        operationRecords.add("rotating");
        QStoryboard storyboard = ProjectManager.getInstance().getCurrentSlideShow().GetStoryboard();
        TransformBean newBean = new TransformBean(transformBean);
        boolean result = rotateClip(storyboard, transformBean, offset, currentPosition);
        rotateClip(playerFragment.getPlayStoryBoard(), newBean, offset, currentPosition);
        if (result) {
            playerFragment.getDisplayControl().refresh();
            scaleRotateLayout.setTransform(transformBean.scale, transformBean.shiftX, transformBean.shiftY, transformBean.angle);
        }
    }

    /**
     * Unlike rotation and scale, a zero delta is not filtered out. The copy is needed because
     * shiftClip adds the delta to the bean it receives, so passing the same bean twice would
     * double the shift.
     */
    public final void applyShift(float dX, float dY) {
        if (transforms.size() == 0) {
            return;
        }
        TransformBean transformBean = this.transforms.get(currentPosition);
        operationRecords.add("shifting");
        QStoryboard storyboard = ProjectManager.getInstance().getCurrentSlideShow().GetStoryboard();
        TransformBean sceneBean = new TransformBean(transformBean);
        boolean result = shiftClip(storyboard, transformBean, dX, dY);
        shiftClip(playerFragment.getPlayStoryBoard(), sceneBean, dX, dY);
        if (result) {
            playerFragment.getDisplayControl().refresh();
            scaleRotateLayout.setTransform(transformBean.scale, transformBean.shiftX, transformBean.shiftY, transformBean.angle);
        }
    }

    /**
     * Sets the bean back to neutral and writes the saved originals into both storyboards, matching
     * the state setupPlayer created. The "reset" entry is recorded by the button handler, not
     * here.
     */
    public final void resetTransform() {
        if (transforms.size() == 0) {
            return;
        }
        TransformBean transformBean = this.transforms.get(currentPosition);
        transformBean.angle = 0;
        transformBean.scale = 1.0f;
        transformBean.shiftX = 0;
        transformBean.shiftY = 0;
        boolean result = restoreTransform(ProjectManager.getInstance().getCurrentSlideShow().GetStoryboard(), currentPosition);
        restoreTransform(playerFragment.getPlayStoryBoard(), currentPosition);
        if (result) {
            playerFragment.getDisplayControl().refresh();
            scaleRotateLayout.setTransform(transformBean.scale, transformBean.shiftX, transformBean.shiftY, transformBean.angle);
        }
    }

    /**
     * A factor of exactly 1.0 is skipped as no change. The copy keeps scaleClip from multiplying
     * the bean twice.
     */
    private void applyScale(float scale) {
        if (transforms.size() == 0 || scale == 1.0f) {
            return;
        }
        TransformBean transform = this.transforms.get(currentPosition);
        operationRecords.add("scaling");
        QStoryboard storyboard = ProjectManager.getInstance().getCurrentSlideShow().GetStoryboard();
        TransformBean beanClone = new TransformBean(transform);
        boolean result = scaleClip(storyboard, transform, currentPosition, scale);
        scaleClip(playerFragment.getPlayStoryBoard(), beanClone, currentPosition, scale);
        if (result) {
            playerFragment.getDisplayControl().refresh();
            scaleRotateLayout.setTransform(transform.scale, transform.shiftX, transform.shiftY, transform.angle);
        }
    }

    /**
     * Mutable angle, scale and shift holder with neutral defaults. In transforms, the angle is
     * kept in [0, 360) by rotateClip and the shifts are fractions of the preview size. In
     * originalTransforms, the fields hold values read from the engine.
     */
    public static class TransformBean {
        public int angle = 0;
        public float scale = 1.0f;
        public float shiftX = 0;
        public float shiftY = 0;

        public TransformBean() {

        }

        /**
         * Field-by-field copy, which lets the gesture methods give the player storyboard its own
         * bean.
         */
        public TransformBean(TransformBean old) {
            this.angle = old.angle;
            this.scale = old.scale;
            this.shiftX = old.shiftX;
            this.shiftY = old.shiftY;
        }
    }

    // Checks every 100 ms until the project is ready, then sets up the player
    public final void startPolling() {
        // Ticks are produced on the computation scheduler but delivered on the main thread,
        // because setupPlayer touches views and fragments. Errors go to RxJava's global error
        // handling. The disposable is kept so that setupPlayer or onDestroy can stop the poll.
        timerDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> setupPlayer() , Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onDestroy() {
        // Each recorded name is followed by a comma, so {next, scaling} gives something like
        // "next,scaling,". The order follows HashSet iteration, not the order in which the edits
        // were used.
        HashMap<String, String> info = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        for(String operation : operationRecords) {
            builder.append(operation)
                    .append(",");
        }
        info.put("operation", builder.toString());
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "Template_Crop_Adjust_Operation_V1_1_8", info);
        // Stops the poll if the activity closes before the project was ready, so setupPlayer no
        // longer runs after destruction.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }
}
