/*
 * Abstract fragment that lists the device's images, videos or both in a four-column staggered grid
 * and tracks which of them the user selects. Subclasses supply the layout, the RecyclerView id and
 * an empty view. onViewCreated wires the grid in initView and then calls loadData; the
 * MediaStoreHelper callback flattens directories into Media items and hands them to updateList,
 * which creates the PhotoGridAdapter on the first load and swaps its data on later ones. The
 * selection lives in the GalleryConfig instance picked by getPickerManagerKey. A camera tile
 * starts a capture under request 257, and its result triggers a delayed reload.
 */
package com.selterel.tool.picker.viewcontract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.garvotia.module.service.whatsapp.entity.WhatsAppStatus;

import droidninja.filepicker.R;
import droidninja.filepicker.adapters.PhotoGridAdapter;
import droidninja.filepicker.fragments.BaseFragment;

import app.filepicker.util.ActivityUtils;
import pickerutil.CameraCaptureHelper;

import app.util.callback.ListCallback;

import app.log.Logger;

import appcontext.AppContextHolder;

import gallery.GalleryConfig;
import gallery.MediaStoreHelper;

import selection.ItemSelectListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsVivaPickerDetailFragment extends BaseFragment implements ItemSelectListener {

    /**
     * Callbacks to the host: a selection change forwarded from the adapter, and the item count
     * after each successful load.
     */
    public interface OnGalleryItemListener {
        void onItemSelected();

        void onDataReady(int count);
    }

    private OnGalleryItemListener mListener;
    private RecyclerView recyclerView;
    private PhotoGridAdapter photoGridAdapter;
    private RequestManager mGlideRequestManager;
    private CameraCaptureHelper imageCaptureManager;
    private static final String TAG = "AbsVivaPickerDetailFragment";
    /**
     * Running sum of every vertical scroll delta since initView; scrolling down 40 and then up 15
     * leaves 25.
     */
    float recyclerViewscrollY = 0;
    ArrayList<Media> medias = new ArrayList<Media>(); //所有的图片信息

    private static final int SCROLL_THRESHOLD = 30;


    /**
     * Called by the adapter, which receives this fragment as its ItemSelectListener in updateList;
     * the call is forwarded only while a listener is set.
     */
    @Override
    public void onItemSelected() {
        if (mListener != null) {
            mListener.onItemSelected();
        }
    }

    //用于获取文件夹中的图片信息
    @NonNull
    private ArrayList<Media> getMediasFromDirs(List<PhotoDirectory> dirs) {
        // Flattens every directory's media into one list in directory order, keeping only items
        // that pass filterMedia; an empty directory list yields an empty result.
        ArrayList<Media> medias = new ArrayList<>();
        for (int i = 0; i < dirs.size(); i++) {
            List<Media> mediaList = dirs.get(i).getMedias();
            for (int j = 0; j < mediaList.size(); j++) {
                Media media = mediaList.get(j);

                if (filterMedia(media)) {
                    medias.add(media);
                }
            }
        }
        return medias;
    }

    /**
     * Each status becomes a Media with the same id, name, path, duration, size and timestamp,
     * passing 3 as the type value, and its thumbnail path is copied over.
     */
    private ArrayList<Media> getMediasFromWhatsAppStatusList(List<WhatsAppStatus> dirs) {
        ArrayList<Media> statusList = new ArrayList<>();
        for (WhatsAppStatus status : dirs) {
            Media media = new Media(status.getId(), status.getFileName(), status.getPath(), status.getDuration(), 3, status.getWidth(), status.getHeight(), status.getLastModify());
            media.thumbnailPath = status.getThumbnailPath();
            statusList.add(media);
        }
        return statusList;
    }


    // 图片类型时过滤掉宽高都小于 200 的图片
    private boolean filterMedia(Media media) {
        // Null is always dropped. For media type 1 an item stays if either side reaches 200, so
        // 150x300 is kept and 150x150 is dropped; every other type keeps all non-null items.
        return media != null && (getMediaType() != 1 || (media.getWidth() >= 200 || media.getHeight() >= 200));
    }

    /**
     * 过滤不想要的数据
     */
    public List<PhotoDirectory> filterDataList(List<PhotoDirectory> listData) {
        // Returns the input unchanged; subclasses can override this to drop directories before
        // each load callback flattens them.
        return listData;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first so that recyclerView exists before a load callback reaches
        // updateList.
        initView(view);
        loadData();
    }

    public abstract int getMainRecyclerViewId();

    public final RecyclerView getMainRecyclerView() {
        return recyclerView;
    }

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract View getEmptyView();

    public void initView(View view) {
        // The id comes from the subclass and must name a RecyclerView inside the layout from
        // getLayoutResId.
        recyclerView = (RecyclerView) view.findViewById(getMainRecyclerViewId());
        imageCaptureManager = new CameraCaptureHelper(getActivity());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int[] positions = new int[4];

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Goes through resumeRequestsIfNotDestroyed, which skips the Glide call once
                    // the fragment is no longer alive.
                    resumeRequestsIfNotDestroyed();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //拖动时，停止加载图片
                    mGlideRequestManager.R();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = Math.abs(dy);
                recyclerViewscrollY = (float) (recyclerViewscrollY + dy);
            }
        });
    }

    public boolean isDataReady() {
        // True once updateList has built the adapter, even if that load held zero items.
        return photoGridAdapter != null;
    }

    public void openWhatsAppChat() {
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        // Null when no launchable app with this package is installed, and then a toast is shown
        // instead.
        Intent whatsappIntent = pm.getLaunchIntentForPackage("com.whatsapp");
        if (whatsappIntent != null) {
            startActivity(whatsappIntent);
        } else {
            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("reason", "whatsapp not installed");
            Context appContext = AppContextHolder.appContext;
            ToastUtils.showToastDuration(appContext, appContext.getResources().getString(R.string.str_about_us_not_whatsapp), 0);
        }
    }

    public boolean isSelectedAll() {
        // Needs the adapter from updateList. It compares the grid count with the shared selection
        // size: 12 items with 12 selected gives true, and an empty grid always gives false.
        return photoGridAdapter.getItemCount() > 0 && photoGridAdapter.getItemCount() == getPickerManager().getSelectedList().size();
    }

    public int getDataCount() {
        if (photoGridAdapter != null) {
            return photoGridAdapter.getItemCount();
        } else {
            return 0;
        }
    }

    private Context getNonNullContext() {
        // Load callbacks can arrive after the fragment has lost its context; the application
        // context is used then.
        if (getContext() == null) {
            return AppContextHolder.getContext();
        } else {
            return getContext();
        }
    }

    public void loadData() {
        loadData(false);
    }

    public void loadData(boolean showFinishToast) {
        // Only the field is cleared here; each callback builds its own list and passes that to
        // updateList.
        medias.clear();
        Bundle bundle = new Bundle();
        // The helper receives the type under EXTRA_FILE_TYPE, while this fragment reads it from
        // its own arguments under FILE_TYPE.
        bundle.putInt("EXTRA_FILE_TYPE", getMediaType());



        // Types 1, 3 and 7 select image, video and combined loading, as their log lines name; any
        // other value loads nothing.
        if (getMediaType() == 1) {
            Logger.debug(TAG,"start getPhotoAndVideoDirs ==== MEDIA_TYPE_IMAGE");
            MediaStoreHelper.loadImageDirs(getActivity(), bundle, new ListCallback<PhotoDirectory>() {
                @Override
                public void onLoaded(List<PhotoDirectory> result) {
                    ArrayList<Media> medias = getMediasFromDirs(filterDataList(result));
                    updateList(medias);
                    // The toast appears only after a successful load and only when requested;
                    // onEmpty below leaves the grid, the empty view and the listener as they were.
                    if (showFinishToast) {
                        ToastUtils.showToastOnThread(getNonNullContext(), getNonNullContext().getString(R.string.module_tool_music_scan_finish), 0, ToastUtils.ToastType.SUCCESS);
                    }

                }

                @Override
                public void onEmpty() {

                }
            });
        } else if (getMediaType() == 3){
            Logger.debug(TAG,"start getPhotoAndVideoDirs ==== MEDIA_TYPE_VIDEO");
            MediaStoreHelper.loadVideoDirs(getActivity(), bundle, new ListCallback<PhotoDirectory>() {
                @Override
                public void onLoaded(List<PhotoDirectory> result) {
                    ArrayList<Media> medias = getMediasFromDirs(filterDataList(result));
                    updateList(medias);
                    if (showFinishToast) {
                        ToastUtils.showToastOnThread(getNonNullContext(), getNonNullContext().getString(R.string.module_tool_music_scan_finish), 0, ToastUtils.ToastType.SUCCESS);
                    }
                }

                @Override
                public void onEmpty() {

                }
            });
        }  else if (getMediaType() == 7){
            Logger.debug(TAG,"start getPhotoAndVideoDirs ==== MEDIA_TYPE_IMAGE_VIDEO");
            MediaStoreHelper.loadImageVideoDirs(getActivity(), bundle, new ListCallback<PhotoDirectory>() {
                @Override
                public void onLoaded(List<PhotoDirectory> result) {
                    ArrayList<Media> medias = getMediasFromDirs(filterDataList(result));
                    updateList(medias);
                    if (showFinishToast) {
                        ToastUtils.showToastOnThread(getNonNullContext(), getNonNullContext().getString(R.string.module_tool_music_scan_finish), 0, ToastUtils.ToastType.SUCCESS);
                    }
                }

                @Override
                public void onEmpty() {

                }
            });
        }
    }


    public final int getMediaType() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With arguments present but no FILE_TYPE, getInt returns 0, which none of loadData's
            // branches handles; without any arguments the type is 1.
            return bundle.getInt("FILE_TYPE");
        }
        return 1;
    }

    public final String getPickerManagerKey() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String key = bundle.getString("PICKER_MANAGER_KEY");
            if (key != null) {
                return key;
            }
        }
        // Fragments given the same key share one GalleryConfig and therefore one selection; a
        // missing or null key falls back to this default.
        return "KEY_DEFAULT";
    }

    public final GalleryConfig getPickerManager() {
        return GalleryConfig.getInstance(getPickerManagerKey());
    }

    private void updateList(ArrayList<Media> medias) {
        // Ignores callbacks that arrive after the host activity is gone or while the fragment is
        // leaving, so no views are touched then.
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || isRemoving()) {
            return;
        }
        if (getEmptyView() != null) {
            // The empty view is shown only when this load produced no items.
            if (medias.size() > 0) {
                getEmptyView().setVisibility(View.GONE);
            } else {
                getEmptyView().setVisibility(View.VISIBLE);
            }
        }

        if (photoGridAdapter != null) {
            // Later loads reuse the adapter and redraw the whole grid.
            photoGridAdapter.h(medias);
            photoGridAdapter.notifyDataSetChanged();
        } else {
            // On the first load the adapter shares the selected list from GalleryConfig and gets
            // this fragment as its selection listener.
            photoGridAdapter = new PhotoGridAdapter(getActivity(), getPickerManagerKey(), medias, getPickerManager().getSelectedList(), getMediaType(), false, this);
            recyclerView.setAdapter(photoGridAdapter);
            photoGridAdapter.w(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The intent from CameraCaptureHelper is started with request code 257,
                        // which onActivityResult matches; a null intent means there is no camera
                        // and shows a toast.
                        Intent intent = imageCaptureManager.createCaptureIntent(getActivity());
                        if (intent != null) {
                            startActivityForResult(intent, 257);
                        } else {
                            Toast.makeText(getActivity(), R.string.no_camera_exists, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (mListener != null) {
            // Reported after every successful load with the adapter's count, so the host sees 0
            // for an empty result.
            mListener.onDataReady(photoGridAdapter.getItemCount());
        }
    }

    public void notifyMediasDataSetChanged() {
        photoGridAdapter.notifyDataSetChanged();
    }

    public void selectAllAndNotify() {
        selectAllMedias();
        photoGridAdapter.notifyDataSetChanged();
    }

    public void selectAllMedias() {
        // Clearing first drops stale entries so that only the adapter's current items end up
        // selected.
        getPickerManager().clearSelected();
        ArrayList<Media> medias = photoGridAdapter.f();
        for (Media media : medias) {
            getPickerManager().addSelected(media.getPath(), 1);
        }
    }

    public void unSelectAllAndNotify() {
        // Select-all and unselect-all both use the adapter, so call them only after the first
        // load.
        getPickerManager().clearSelected();
        photoGridAdapter.notifyDataSetChanged();
    }

    public void setOnGalleryItemListener(OnGalleryItemListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Ties image loading to the host activity; onDestroy sets the manager back to null.
        mGlideRequestManager = Glide.with(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter, grid, listener, capture helper and Glide manager, so later scroll or
        // delayed code has to check the fragment's state before using them.
        if (photoGridAdapter != null) {
            photoGridAdapter.u();
        }
        mListener = null;
        recyclerView = null;
        if (imageCaptureManager != null) {
            imageCaptureManager.release();
        }
        mGlideRequestManager = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture started from the camera tile reloads: the helper records the
        // photo first, then loadData runs 1000 ms later on a Handler bound to the current thread's
        // looper.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            imageCaptureManager.onPhotoTaken();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 1000);
        }
    }

    private void resumeRequestsIfNotDestroyed() {
        // onDestroy nulls mGlideRequestManager, so this liveness check has to come before it is
        // used.
        if (!ActivityUtils.isFragmentAlive(this)) {
            return;
        }

        mGlideRequestManager.T();
    }
}
