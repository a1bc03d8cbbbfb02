/*
 * Hosts a single picker detail page in a ViewPager and turns its selection events into
 * onImageSelected calls for subclasses. After the layout from getLayoutResId is inflated,
 * onViewCreated runs initView. initView builds the detail fragment class with the media type and
 * manager key from this fragment's own arguments and registers itself as that fragment's listener.
 * Both fragments then look up the same GalleryConfig through that key, so selection state is
 * shared there rather than passed between them. Subclasses supply the layout, the pager and the
 * reaction to a selection, and may call loadData or returnData.
 */
package com.selterel.tool.picker.viewcontract;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import gallery.GalleryConfig;
import app.format.DurationFormatter;

import droidninja.filepicker.adapters.SectionsPagerAdapter;
import droidninja.filepicker.fragments.BaseFragment;
import droidninja.filepicker.fragments.MediaDetailPickerFragment;

import app.config3.ClickUtils;

import java.util.List;

public abstract class AbsVivaPickerFrameFragment extends BaseFragment
        implements AbsVivaPickerDetailFragment.OnGalleryItemListener  {
    AbsVivaPickerDetailFragment detailFragment;
    ViewPager viewPager;
    /**
     * The class used to build the detail page; setPickerDetailClass only takes effect if it is
     * called before onViewCreated runs initView.
     */
    Class<? extends AbsVivaPickerDetailFragment> mPickerDetailClass = MediaDetailPickerFragment.class;
    /**
     * Key under which returnData stores RESULT_OK in the host activity's intent.
     */
    public static final String RESULT_FLAG = AbsVivaPickerFrameFragment.class.getSimpleName();

    @LayoutRes
    public abstract int getLayoutResId();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public abstract ViewPager getMainViewPager();

    public abstract void onImageSelected(int selectImageCount, boolean isMaxSize);

    public void initView(View view) {
        viewPager = getMainViewPager();
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager());

        int fileType = getMediaType();

        Bundle bundle = new Bundle();
        bundle.putInt("FILE_TYPE", fileType);
        bundle.putString("PICKER_MANAGER_KEY", getPickerManagerKey());

        // Fragment.instantiate builds the class through its public no-argument constructor, so a
        // custom detail class needs one; the bundle hands over the same type and key, so the child
        // reads the same GalleryConfig.
        detailFragment = (AbsVivaPickerDetailFragment) Fragment.instantiate(getActivity(), mPickerDetailClass.getName(), bundle);
        detailFragment.setOnGalleryItemListener(this);
        adapter.a(detailFragment, "所有图片");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onItemSelected() {
        // An event is dropped whenever ClickUtils.isFastClick(500) reports true.
        if (ClickUtils.isFastClick(500))
            return;
        if (getPickerManager() == null) {
            return;
        }

        // A lone selected video and a max count of 1 both report the selection as full.
        if(isSelectSingleVideo()){
            onImageSelected(getPickerManager().getSelectedItems().size(),true);
            return;
        }

        if (getPickerManager().getMaxCount() == 1) {
            onImageSelected(getPickerManager().getSelectedItems().size(),true);
            return;
        }

        // Otherwise full means the count equals the max; with a max of 9, 9 selected gives true
        // and 3 selected gives false.
        onImageSelected(getPickerManager().getSelectedItems().size(),(getPickerManager().getMaxCount() == getPickerManager().getSelectedItems().size()));
    }

    @Override
    public void onDataReady(int count) {

    }

    public void loadData() {
        if (detailFragment != null) {
            detailFragment.loadData();
        }
    }

    public final int getMaxSelectedSize() {
        return getPickerManager().getMaxCount();
    }

    public final List<String> getSelectedDataList() {
        return getPickerManager().getSelectedItems();
    }


    public final int getMediaType() {
        Bundle args = getArguments();
        // Without arguments the type defaults to 1; with arguments that lack FILE_TYPE,
        // Bundle.getInt yields 0.
        return args != null ?
                args.getInt("FILE_TYPE") : 1;
    }

    public final GalleryConfig getPickerManager() {
        return GalleryConfig.getInstance(getPickerManagerKey());
    }

    public final String getPickerManagerKey() {
        Bundle args = getArguments();
        // Without arguments the key defaults to "KEY_DEFAULT"; with arguments that lack the key,
        // Bundle.getString yields null.
        return args != null ?
                args.getString("PICKER_MANAGER_KEY") : "KEY_DEFAULT";
    }

    /**
     * @param fragment 自定义的 Fragment 需要继承自 {@link AbsVivaPickerDetailFragment}
     */
    public void setPickerDetailClass(Class<? extends AbsVivaPickerDetailFragment> fragment) {
        mPickerDetailClass = fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailFragment != null) {
            detailFragment = null;
        }
        viewPager = null;
    }



    private boolean isSelectSingleVideo() {
        // Only a single selection can count; the result then depends on
        // DurationFormatter.contains, checked against common image extensions and the selected
        // path.
        if (getPickerManager().getSelectedItems().size() != 1) {
            return false;
        }
        return !DurationFormatter.contains(new String[]{"jpg", "jpeg", "png", "gif"}, getPickerManager().getSelectedItems().get(0));
    }

    public final void returnData() {
        // The flag is set on the activity's own intent before onBackPressed is triggered.
        getActivity().getIntent().putExtra(RESULT_FLAG, Activity.RESULT_OK);
        getActivity().onBackPressed();
    }
}
