/*
 * Five-star rating row inflated from a layout: tapping item i sets the rating to i + 1, tells the
 * change listener the old and new values and repaints the star images, while a long press on the
 * view plays a pop-in animation. The animation marks every star held, then animateStars reruns
 * itself about every 16 ms through postDelayed until 1000 ms have passed. At that point the images
 * return to the current rating and the anim listener is told. setStar changes the rating without
 * calling the change listener.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.vivashow.base.R;

/**
 * Simple star view.
 *
 */
public class StarView extends LinearLayout {
    public static final float animDurationMs = 1000f;

    public static final int starHoldRes = R.drawable.mast_rate_star_hold;
    public static final int starDefaultRes = R.drawable.mast_rate_star_default;

    public int maxStar = 5;
    /**
     * Sized once from maxStar's initial value; the constructor fills indexes 0 to 4 from fixed
     * layout ids, so these arrays, maxStar and the layout have to stay at five.
     */
    public View[] itemViews = new View[maxStar];
    public ImageView[] imageViews = new ImageView[maxStar];
    public int star = 0;
    public StarChangeListener changeListener;
    public StarAnimListener animListener;

    public StarView(@NonNull Context context) {
        this(context, null);
    }

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.m_layout_star_view, this, true);
        itemViews[0] = findViewById(R.id.viewItem0);
        imageViews[0] = findViewById(R.id.viewImage0);
        itemViews[1] = findViewById(R.id.viewItem1);
        imageViews[1] = findViewById(R.id.viewImage1);
        itemViews[2] = findViewById(R.id.viewItem2);
        imageViews[2] = findViewById(R.id.viewImage2);
        itemViews[3] = findViewById(R.id.viewItem3);
        imageViews[3] = findViewById(R.id.viewImage3);
        itemViews[4] = findViewById(R.id.viewItem4);
        imageViews[4] = findViewById(R.id.viewImage4);

        // Java runs field initializers right after super(), so itemClickListener is already set
        // when this loop attaches it.
        for (View item : itemViews) {
            item.setOnClickListener(itemClickListener);
        }

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startAnimation();
                return true;
            }
        });
    }

    public OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < itemViews.length; ++i) {
                // A click on item 2 turns a rating of 0 into 3 and reports (0, 3); the listener
                // runs before the images change.
                if (itemViews[i] == v) {
                    final int oldStar = star;
                    star = i + 1;
                    if (changeListener != null) {
                        changeListener.onStarChanged(oldStar, star);
                    }
                    applyStarImages(star);
                }
            }
        }
    };

    /**
     * Stars for [0, star) hold.
     * Stars for [star, maxStar) default
     */
    private void applyStarImages(int star) {
        for (int i = 0; i < imageViews.length; ++i) {
            ImageView imageView = imageViews[i];
            imageView.setImageResource(i <= star - 1 ? starHoldRes : starDefaultRes);
        }
    }


    public long animStartTime = 0;
    public final void animateStars() {
        final long duration = System.currentTimeMillis() - animStartTime;
        // stop animating the stars
        if (duration > animDurationMs) {
            imageViews[0].setScaleX(0);
            imageViews[0].setScaleY(0);
            for (ImageView iv : imageViews) {
                setStar(star);
                iv.setScaleX(1);
                iv.setScaleY(1);
            }
            if (animListener != null) {
                animListener.onAnimationEnd();
            }
        } else {
            //  animation for each of the stars
            for (int i = 0; i < imageViews.length; i++) {
                // Star i starts 64 ms after star i - 1 and is visible while t = (elapsed - 64i) /
                // 1000 lies in [0, 0.744]. With u = t / 0.744 the next step gives scale 4.8u(1 -
                // u), which grows from 0 to a peak of 1.2 at u = 0.5 and falls back to 0. Star 0
                // peaks at 372 ms; star 4 starts at 256 ms and ends at 1000 ms, when the animation
                // stops.
                float value = (duration - i * 64) / animDurationMs;
                if (value < 0 || value > 0.744) {
                    imageViews[i].setScaleX(0);
                    imageViews[i].setScaleY(0);
                } else {
                    value = (value / 0.744f - 1) * (-(4.8f * value) / 0.744f);
                    imageViews[i].setScaleX(value);
                    imageViews[i].setScaleY(value);
                }
            }
            // Each frame schedules the next one about 16 ms later, until the elapsed time passes
            // 1000 ms.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateStars();
                }
            }, 16);
        }
    }


    public final void startAnimation() {
        animStartTime = System.currentTimeMillis();
        animateStars();
        // Runs after the first frame has already shrunk every star to scale 0, so the held images
        // appear only as each star grows in.
        for (ImageView imageView : imageViews) {
            imageView.setImageResource(starHoldRes);
        }
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        // A bad value throws before any state changes, so the rating stays as it was.
        if (star < 0 || star > maxStar) {
            throw new RuntimeException("star must be in [0, " + maxStar + "]");
        }
        this.star = star;
        applyStarImages(star);
    }

    public void setStarAnimListener(StarAnimListener listener) {
        this.animListener = listener;
    }

    public void setStarChangeListener(StarChangeListener listener) {
        this.changeListener = listener;
    }

    public interface StarChangeListener {
        void onStarChanged(int oldStar, int newStar);
    }

    public interface StarAnimListener {
        void onAnimationEnd();
    }
}
