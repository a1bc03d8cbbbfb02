/*
 * Shows the photos of one directory in a grid, keeps an ordered list of picked photos, and mirrors
 * that list in a preview strip, a count and a "next" button. newInstance packs the arguments and
 * holds the listener in a field. onCreate reads the arguments back and restores earlier picks
 * whose files still exist. onViewCreated builds the grid, wires long press, preview delete and
 * "next", and then starts a MediaStore loader whose directories go either to the listener, which
 * picks one through setData, or straight into the grid. Every change to the picks goes through
 * refreshSelection, which does nothing while no view exists.
 */
package com.selterel.library.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.selterel.library.gallery.adapter.GalleryViewPageAdapter;
import com.selterel.library.gallery.adapter.PreviewListAdapter;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.library.gallery.callback.PhotoDirLoaderCallbacks;
import com.selterel.library.gallery.databinding.VidGalleryImageFragmentBinding;
import com.selterel.library.gallery.param.MediaType;
import com.selterel.library.gallery.view.GalleryListLayout;
import com.selterel.library.widget.component.dialog.AiFaceFrontalDialog;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.util.callback.Action;
import app.util.callback.ListCallback;

/**
 * The photo grid of the template galleries: lists the photos of one directory, keeps the picked
 * ones in order (a photo may be picked more than once), shows them in the preview strip with
 * placeholders up to the minimum, and hands them to the host on "next".
 */
public class VidImageGalleryFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the media type is not among
     * them and is stored under the gallery MediaType class name instead.
     */
    public static final String ARG_MAX_SELECT_NUMBER = "max_select_number";
    public static final String ARG_OUT_PATH = "out_path";
    public static final String ARG_PRE_IMAGE_LIST = "pre_image_list";
    public static final String ARG_DEFAULT_IMAGE_LIST = "ARG_DEFAULT_IMAGE_LIST";
    public static final String ARG_TEMPLATE_TYPE = "template_type";
    public static final String ARG_SHOW_RESOLUTION = "show_resolution";
    public static final String ARG_TTID = "ttid";

    private VidGalleryImageFragmentBinding binding;
    private GalleryListLayout galleryListLayout;
    private final PreviewListAdapter previewListAdapter = new PreviewListAdapter();
    private ImageSelectListener imageSelectListener;
    private Action captureListener;

    /** Picked photos in the order picked. */
    private final LinkedList<Media> selectedMedia = new LinkedList<>();
    /**
     * Nothing in this class adds to this list; getImageFacePointList hands out the list itself, so
     * entries a caller adds are what isSelectFaceImage sees, and clearAllSelectedPhoto empties it
     * together with the picks.
     */
    private final ArrayList<ImageFacePoint> imageFacePointList = new ArrayList<>();
    private List<FaceConfig2> faceConfigList = new ArrayList<>();
    private PhotoDirectory currentDirectory;

    /**
     * A maximum of 0 or less means no cap, since isSelectMax requires it to be above 0; every
     * check on the minimum uses at least 1.
     */
    private int maxImageNum;
    private int minImageNum;
    private String outPath;
    private ArrayList<String> preImageList;
    private ArrayList<String> defaultImageList;
    private IGalleryService.TemplateType templateType;
    private boolean showResolution;
    private String ttid;
    private float radio;
    private int isNeedSegCloth;
    private int isTemplateNeedFace;
    private boolean focusFaceTab;

    /**
     * maxImageNum is also set directly so that isSelectMax works before onCreate; the listener
     * goes only into a field, not into the arguments, so a fragment rebuilt from its arguments
     * alone has none.
     */
    public static VidImageGalleryFragment newInstance(int maxSelectNumber,
                                                      com.lorlavia.mobile.tools.service.gallery.MediaType mediaType,
                                                      String outPath,
                                                      ArrayList<String> preImageList,
                                                      ArrayList<String> defaultImageList,
                                                      IGalleryService.TemplateType templateType,
                                                      boolean showResolution,
                                                      String ttid,
                                                      ImageSelectListener listener) {
        VidImageGalleryFragment fragment = new VidImageGalleryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MAX_SELECT_NUMBER, maxSelectNumber);
        args.putSerializable(MediaType.class.getName(), toGalleryMediaType(mediaType));
        args.putString(ARG_OUT_PATH, outPath);
        args.putStringArrayList(ARG_PRE_IMAGE_LIST, preImageList);
        args.putStringArrayList(ARG_DEFAULT_IMAGE_LIST, defaultImageList);
        args.putSerializable(ARG_TEMPLATE_TYPE, templateType);
        args.putBoolean(ARG_SHOW_RESOLUTION, showResolution);
        args.putString(ARG_TTID, ttid);
        fragment.setArguments(args);
        fragment.imageSelectListener = listener;
        fragment.maxImageNum = maxSelectNumber;
        return fragment;
    }

    /**
     * A null or Image service type both map to Image, and ImageVideo maps to All.
     */
    private static MediaType toGalleryMediaType(com.lorlavia.mobile.tools.service.gallery.MediaType mediaType) {
        if (mediaType == com.lorlavia.mobile.tools.service.gallery.MediaType.Video) {
            return MediaType.Video;
        }
        if (mediaType == com.lorlavia.mobile.tools.service.gallery.MediaType.ImageVideo) {
            return MediaType.All;
        }
        return MediaType.Image;
    }

    public static CloudExportStateDialogFragment createStateDialogFragment() {
        return new CloudExportStateDialogFragment();
    }

    public static AiFaceFrontalDialog createNoMultiFaceDialog() {
        return new AiFaceFrontalDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field is only the fallback when the key is absent, so a setMaxImageNum
            // call made before onCreate is overwritten by the argument value.
            maxImageNum = args.getInt(ARG_MAX_SELECT_NUMBER, maxImageNum);
            outPath = args.getString(ARG_OUT_PATH);
            preImageList = args.getStringArrayList(ARG_PRE_IMAGE_LIST);
            defaultImageList = args.getStringArrayList(ARG_DEFAULT_IMAGE_LIST);
            templateType = (IGalleryService.TemplateType) args.getSerializable(ARG_TEMPLATE_TYPE);
            showResolution = args.getBoolean(ARG_SHOW_RESOLUTION);
            // A ttid set through setTtid before onCreate takes precedence over the argument.
            if (ttid == null) {
                ttid = args.getString(ARG_TTID);
            }
        }
        // Photos picked before (a reselect) come back selected, in their old order.
        if (preImageList != null) {
            for (String path : preImageList) {
                // Empty paths and files no longer on disk are skipped, so [a, "", b-deleted]
                // restores only a; each restored Media gets the path's hash as its id and type 1.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    selectedMedia.add(new Media(path.hashCode(), new File(path).getName(), path, 1));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VidGalleryImageFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager holds this single grid page, which is why the tab switch is hidden below.
        galleryListLayout = new GalleryListLayout(requireContext());
        galleryListLayout.setOperatorListener(new GalleryListLayout.OperatorListener() {
            @Override
            public void onItemClick(Media media, int position) {
                // The crop icon: the photo is already selected by the adapter, nothing more here.
            }

            @Override
            public void onItemLongClick(Media media, int position) {
                // Only a long press adds a pick; the click handler above leaves selection to the
                // adapter.
                onMediaSelect(media);
            }
        });
        // A capture listener set before the view existed is applied here; setCaptureListener
        // applies later ones directly.
        if (captureListener != null) {
            galleryListLayout.setCaptureListener(captureListener);
        }
        List<GalleryListLayout> pages = new ArrayList<>();
        pages.add(galleryListLayout);
        GalleryViewPageAdapter pageAdapter = new GalleryViewPageAdapter();
        pageAdapter.setPages(pages);
        binding.galleryPager.setAdapter(pageAdapter);
        binding.switchTab.setVisibility(View.GONE);
        binding.resolutionLayout.setVisibility(showResolution ? View.VISIBLE : View.GONE);

        binding.previewList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // setMinCount receives max(minImageNum, 1), so the strip keeps at least one slot even with
        // no minimum set.
        previewListAdapter.setMinCount(Math.max(minImageNum, 1));
        previewListAdapter.setDeleteListener(new PreviewListAdapter.OnPreviewDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The position can be a placeholder slot past the real picks, for example slot 2
                // with two picks and a minimum of 3; nothing is removed then, but the strip is
                // still refreshed.
                if (position < selectedMedia.size()) {
                    selectedMedia.remove(position);
                }
                refreshSelection();
            }
        });
        binding.previewList.setAdapter(previewListAdapter);
        binding.nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        // The count and "next" state are synced first, a directory handed in through setData
        // before this view existed is shown, and only then are directories loaded.
        refreshSelection();
        if (currentDirectory != null) {
            showDirectory(currentDirectory);
        }
        loadDirectories();
    }

    /**
     * Loads the photo directories of MediaStore; the WhatsApp status folder (outPath) is added
     * first when it holds photos.
     */
    private void loadDirectories() {
        Bundle args = new Bundle();
        // The loader gets the media type stored by newInstance, or Image when the fragment has no
        // arguments.
        args.putSerializable(MediaType.class.getName(), getArguments() != null
                ? getArguments().getSerializable(MediaType.class.getName()) : MediaType.Image);
        PhotoDirLoaderCallbacks callbacks = new PhotoDirLoaderCallbacks(requireContext(), new ListCallback<PhotoDirectory>() {
            @Override
            public void onLoaded(List<PhotoDirectory> items) {
                onDirectoriesLoaded(items);
            }

            @Override
            public void onEmpty() {
                onDirectoriesLoaded(new ArrayList<PhotoDirectory>());
            }
        }, true, outPath == null ? "" : outPath);
        // initLoader reuses an existing loader with id 0, so a recreated view gets that loader's
        // last result instead of starting a new query.
        LoaderManager.getInstance(this).initLoader(0, args, callbacks);
    }

    private void onDirectoriesLoaded(List<PhotoDirectory> directories) {
        List<PhotoDirectory> result = new ArrayList<>(directories);
        // The outPath directory is read directly here by a second callbacks object that has no
        // listener, and it is placed ahead of the MediaStore directories, so it becomes the
        // default directory.
        if (!TextUtils.isEmpty(outPath)) {
            List<PhotoDirectory> status = new ArrayList<>();
            new PhotoDirLoaderCallbacks(requireContext(), null, true, outPath).loadImageDirectory(status, "WhatsApp");
            result.addAll(0, status);
        }
        // With no directories, the grid is cleared and the listener is not called.
        if (result.isEmpty()) {
            galleryListLayout.showMedia(new ArrayList<Media>(), 0);
            return;
        }
        // When a listener is set, the host decides which directory to show and must call setData,
        // otherwise the grid stays empty; without a listener, the first directory is shown.
        if (imageSelectListener != null) {
            imageSelectListener.onDirectoriesLoaded(result);
        } else {
            setData(result.get(0));
        }
    }

    /**
     * Called before the view exists, this only stores the directory, and onViewCreated shows it
     * later; a null directory is stored but leaves the grid as it is.
     */
    public void setData(PhotoDirectory directory) {
        currentDirectory = directory;
        if (galleryListLayout != null && directory != null) {
            showDirectory(directory);
        }
    }

    /**
     * The list is copied so that the capture tile is never added to the directory's own list; with
     * 10 photos and a capture listener, the grid shows 11 tiles, with the capture tile first.
     */
    private void showDirectory(PhotoDirectory directory) {
        List<Media> medias = new ArrayList<>(directory.getMedias());
        if (captureListener != null) {
            // the capture tile (media type 2) leads the grid of a gallery that takes photos
            medias.add(0, new Media(0, "", "", 2));
        }
        galleryListLayout.showMedia(medias, 0);
        galleryListLayout.setSelectImage(selectedMedia);
    }

    /**
     * Adds the photo to the picks (the same photo may be picked again for another slot) until the
     * maximum is reached.
     */
    public void onMediaSelect(Media media) {
        // The capture tile has an empty path, so it can never become a pick.
        if (media == null || TextUtils.isEmpty(media.getPath())) {
            return;
        }
        // The same photo can be picked more than once because there is no contains check; with a
        // maximum of 3, the picks A, A, B are allowed and a fourth pick only shows the toast.
        if (isSelectMax()) {
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.str_gallery_max_select_tip), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        selectedMedia.add(media);
        refreshSelection();
    }

    /**
     * Returns early before onCreateView and after onDestroyView, so setters called then change
     * only fields and the next view creation syncs the UI; "next" is enabled at max(minImageNum,
     * 1) picks, so with a minimum of 0 it needs one pick.
     */
    private void refreshSelection() {
        if (binding == null) {
            return;
        }
        if (galleryListLayout != null) {
            galleryListLayout.setSelectImage(selectedMedia);
            galleryListLayout.setSelectMax(isSelectMax());
        }
        previewListAdapter.setMediaList(selectedMedia);
        binding.numberText.setText(selectedMedia.size() + "/" + maxImageNum);
        binding.nextLayout.setEnabled(selectedMedia.size() >= Math.max(minImageNum, 1));
        binding.nextLayout.setAlpha(binding.nextLayout.isEnabled() ? 1f : 0.5f);
    }

    private void onNextClick() {
        // Repeats the button's threshold; the listener receives a copy, so later changes to the
        // picks do not alter the list it got.
        if (selectedMedia.size() < Math.max(minImageNum, 1)) {
            return;
        }
        if (imageSelectListener != null) {
            imageSelectListener.onImagesSelected(new ArrayList<>(selectedMedia));
        }
    }

    /**
     * A photo just taken by the in-gallery camera is picked at once.
     */
    public void insertCaptureImage(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        // The new photo is put at the front of the current directory's own media list and the grid
        // is redrawn, then it is picked through onMediaSelect; when the maximum is already
        // reached, it appears in the grid but only the toast is shown.
        Media media = new Media(savePath.hashCode(), new File(savePath).getName(), savePath, 1);
        media.setModifiedTime(System.currentTimeMillis());
        if (currentDirectory != null) {
            currentDirectory.getMedias().add(0, media);
            if (galleryListLayout != null) {
                showDirectory(currentDirectory);
            }
        }
        onMediaSelect(media);
    }

    /**
     * The crop page returns the cropped copy of the last picked photo.
     */
    public void updateCropImg(String cropPath) {
        if (TextUtils.isEmpty(cropPath) || selectedMedia.isEmpty()) {
            return;
        }
        // The last pick is replaced by a Media built from it and the crop path, so it keeps its
        // place at the end of the order.
        Media last = selectedMedia.removeLast();
        selectedMedia.add(new Media(last, cropPath));
        refreshSelection();
    }

    public void clearAllSelectedPhoto() {
        // Face marks are cleared together with the picks, so isSelectFaceImage turns false.
        selectedMedia.clear();
        imageFacePointList.clear();
        refreshSelection();
    }

    public void setBannerAdCoverVisible(boolean visible) {
        if (binding != null) {
            binding.coverAdView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isSelectMax() {
        return maxImageNum > 0 && selectedMedia.size() >= maxImageNum;
    }

    public int getSelectImageNum() {
        return selectedMedia.size();
    }

    /**
     * True when a picked photo has its face marks (set for face templates).
     */
    public boolean isSelectFaceImage() {
        return !imageFacePointList.isEmpty();
    }

    public ArrayList<ImageFacePoint> getImageFacePointList() {
        return imageFacePointList;
    }

    public void setCaptureListener(Action captureListener) {
        this.captureListener = captureListener;
        if (galleryListLayout != null) {
            galleryListLayout.setCaptureListener(captureListener);
        }
    }

    public void setFaceConfigList(List<FaceConfig2> faceConfigList) {
        this.faceConfigList = faceConfigList;
    }

    /**
     * The adapter exists from construction, so the new minimum reaches the strip even before a
     * view exists.
     */
    public void setMinImageNum(int minImageNum) {
        this.minImageNum = minImageNum;
        previewListAdapter.setMinCount(Math.max(minImageNum, 1));
        refreshSelection();
    }

    public void setMaxImageNum(int maxImageNum) {
        this.maxImageNum = maxImageNum;
        refreshSelection();
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    public void setIsNeedSegCloth(int isNeedSegCloth) {
        this.isNeedSegCloth = isNeedSegCloth;
    }

    public void setIsTemplateNeedFace(int isTemplateNeedFace) {
        this.isTemplateNeedFace = isTemplateNeedFace;
    }

    public void setFocusFaceTab(boolean focusFaceTab) {
        this.focusFaceTab = focusFaceTab;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view objects are dropped; the picks and currentDirectory survive, so a new view
        // shows them again from onViewCreated.
        binding = null;
        galleryListLayout = null;
    }

    /**
     * What the template asks of one photo slot: whether it needs a face, and how many.
     */
    public static class FaceConfig2 {
        public final boolean needFace;
        public final int faceCount;

        public FaceConfig2(boolean needFace, int faceCount) {
            this.needFace = needFace;
            this.faceCount = faceCount;
        }
    }

    /**
     * onDirectoriesLoaded is only called with a non-empty list, and onImagesSelected with a copy
     * holding at least max(minImageNum, 1) photos.
     */
    public interface ImageSelectListener {
        void onImagesSelected(List<Media> mediaList);

        void onDirectoriesLoaded(List<PhotoDirectory> photoDirectories);
    }
}
