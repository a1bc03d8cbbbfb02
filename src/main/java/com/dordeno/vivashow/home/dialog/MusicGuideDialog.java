/*
 * Shows a dialog with a swipeable carousel of guide images, whose URLs come from a remote config
 * JSON array, and a row of dot indicators. The constructor inflates the layout and calls
 * setupPager. setupPager builds pageViews from the JSON, creates one indicator per page, then
 * wires up the pager, adapter and zoom transformer. pageViews is shared state: the adapter serves
 * these same views, and its size sets the indicator count. Page changes recolor the dots through
 * selectIndicator, and both the close view and the main button simply dismiss.
 */
package com.dordeno.vivashow.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.adapter.ClipViewPager;
import com.dordeno.vivashow.wiget.RoundedTextView;

import app.config3.ClickUtils;
import app.config3.DimenUtils;
import app.config3.PreferenceHelper;
import app.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.RemoteConfigManager;

public class MusicGuideDialog extends Dialog {

    public View contentView;
    public Context context;
    public ClipViewPager viewPager;
    public GuidePagerAdapter pagerAdapter;
    public LinearLayout container;
    /**
     * Holds one dot per entry in pageViews, in page order. It stays null until setupPager creates
     * it, so addIndicators and selectIndicator depend on that call having run.
     */
    public List<RoundedTextView> indicators;
    public ViewGroup indicatorGroup;
    /**
     * Holds the pre-inflated page views, filled once in setupPager and never rebuilt. The adapter
     * adds and removes these same instances instead of inflating new ones.
     */
    public List<View> pageViews = new ArrayList<>();

    public MusicGuideDialog(@NonNull final Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.vivashow_home_music_guide_pop_window, null, false);
        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            // An empty ColorDrawable is fully transparent, so only the inflated layout's own
            // background shows around the content.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        final View close = contentView.findViewById(R.id.viewClose);
        viewPager = contentView.findViewById(R.id.viewpager);
        container = contentView.findViewById(R.id.container);
        indicatorGroup = contentView.findViewById(R.id.viewGroup);
        final View button = contentView.findViewById(R.id.textViewButton);
        // Must run after the views above are looked up, because setupPager uses viewPager,
        // container and indicatorGroup.
        setupPager(this.context);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Adds one 6dp round dot to indicatorGroup and to indicators for each page view. With three
     * pages, dots 0, 1 and 2 are added, and only dot 0 starts green to match the first page.
     */
    public void addIndicators(Context context) {
        for (int i = 0; i < pageViews.size(); i++) {
            // indicators add
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(ClickUtils.dpToPx(context, 6), ClickUtils.dpToPx(context, 6)));
            RoundedTextView indicator = new RoundedTextView(context);
            indicator.setLayoutParams(new FrameLayout.LayoutParams(ClickUtils.dpToPx(context, 6), ClickUtils.dpToPx(context, 6)));
            indicator.setCornerRadius(ClickUtils.dpToPx(context, 6));
            if (i == 0) {
                indicator.setSolidColor(context.getResources().getColor(R.color.color_00CC75));
            } else {
                indicator.setSolidColor(context.getResources().getColor(R.color.color_ffd8d8d8));
            }
            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ClickUtils.dpToPx(context, 6), ClickUtils.dpToPx(context, 6)));
            // These margins are in raw pixels, unlike the dp-converted size above.
            parentParams.leftMargin = 5;
            parentParams.rightMargin = 5;
            indicators.add(indicator);
            indicatorGroup.addView(indicator, parentParams);
        }
    }

    /**
     * Recolors every dot: the one at position turns green and all others turn gray. A position
     * outside the list leaves every dot gray.
     */
    public void selectIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            if (i == position) {
                indicators.get(i).setSolidColor(context.getResources().getColor(R.color.color_00CC75));
            } else {
                indicators.get(i).setSolidColor(context.getResources().getColor(R.color.color_ffd8d8d8));
            }
        }
    }

    /**
     * Reads the guide URL JSON from remote config and turns each usable entry into a page. The
     * indicators and pager are then configured to match. If the JSON does not parse, the exception
     * is printed and pageViews stays empty, so the dialog shows zero pages and zero dots.
     */
    public final void setupPager(final Context context) {
        String guideUrlJson = RemoteConfigManager.getInstance().getString("RELEASE_MUSIC_GUIDE_URL_V_2_9_4");
        try {
            JSONArray array = new JSONArray(guideUrlJson);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        String url = object.optString("guideUrl");
                        // Entries that are not objects, or that have a missing or empty guideUrl,
                        // are skipped. For example, [{"guideUrl":"a"},{},{"guideUrl":"b"}] gives
                        // two pages.
                        if (!TextUtils.isEmpty(url)) {
                            View view = LayoutInflater.from(context)
                                    .inflate(R.layout.dialog_music_item_viewpager_layout, null);
                            ImageView imageView = view.findViewById(R.id.itemImageView);
                            ImageLoader2.loadImage(imageView, url, DimenUtils.dpToPx(8), null);
                            pageViews.add(view);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The list has to exist before addIndicators, which appends to it.
        indicators = new ArrayList<>();
        addIndicators(context);

        // A limit of 7 keeps up to seven pages on each side attached, so small guide sets are
        // rarely destroyed and re-added while swiping.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setPageMargin(ClickUtils.dpToPx(context, 10));
        // The pager itself is only 90dp wide; neighbouring pages are reached through the 10dp page
        // margin and the surrounding container.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ClickUtils.dpToPx(context, 90), LinearLayout.LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(linearLayoutParams);
        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The true flag draws pages in reverse order, so pages nearer the right are drawn first
        // and the ones to their left are drawn over them.
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forwards touches on the surrounding container to the pager, so swipes outside the
        // pager's 90dp width still move it. The returned value reports whether the pager consumed
        // the event.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Fades the content in after the window is shown. It then stores a preference flag recording
     * that the music guide has been displayed.
     */
    @Override
    public void show() {
        super.show();

        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        contentView.startAnimation(animation);

        PreferenceHelper.putBoolean("show_music_guide_dialog", true);
    }

    /**
     * Serves the prebuilt pageViews by position. The view itself acts as the page key, which is
     * why isViewFromObject compares by identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view rather than the passed object. This works because
            // instantiateItem returned that same view for this position.
            container.removeView(pageViews.get(position));
        }

    }


    /**
     * ViewPager的滑动与PageView的缩放动画
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {

        // 默认缩放比例
        public float minScale = 0.9f;
        // 最小缩放比例
        public static final float MIN_SCALE = 0.9f;
        public static final float HALF_SCALE = 0.5f;

        /**
         * Scales and nudges each page by its offset from the centre, where 0 is centred and ±1 is
         * one page away. Pages beyond ±1 are held at minScale.
         */
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleX(minScale);
                view.setScaleY(minScale);
            } else if (position <= 1) {
                // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // 是左右滑动的偏移量
                if (position < 0) {
                    // This pulls a shrunken page back toward the centre. With width 200, height
                    // 300 and scale 0.9, horzMargin is 10 and vertMargin is 15; a page to the
                    // right then moves -10 + 7.5 = -2.5 px, and a page to the left moves +2.5 px.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleX(minScale);
                view.setScaleY(minScale);
            }
        }

    }
}
