/*
 * Lays out one ad image view per URL in a horizontal row of equal-weight cells with 5 dp padding.
 * Each cell's height is based on the screen width divided among the images. When a positive width
 * and height are given, their aspect ratio sets the height; otherwise a 600:1024 ratio is used.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;

import app.config3.DimenUtils;

import java.util.List;

public class MutiImageView extends LinearLayout {
    public int padding;

    public MutiImageView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        padding = DimenUtils.dpToPx(context, 5.0f);
    }

    /**
     * Replaces all children on each call. Example: screen 1080 px, three URLs, no size given: 600
     * × 1080 / 3 / 1024 = 210 px tall. With width 1200 and height 627: 1080 × 627 / 3 / 1200 = 188
     * px. An empty list adds nothing, and the loop never divides by its size.
     */
    public void setImageList(List<String> imageUrlList, int width, int height) {
        removeAllViews();

        int size = imageUrlList.size();
        for (String imageUrl : imageUrlList) {
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setImage(imageUrl);
            imageView.setPadding(padding, padding, padding, padding);
            // A width of -1 is MATCH_PARENT; together with weight 1, it gives each image an equal
            // share of the row.
            LayoutParams layoutParams = new LayoutParams(-1, 600 * widthPixels / size / 1024);
            if (width > 0 && height > 0) {
                layoutParams.height = widthPixels * height / size / width;
            }
            layoutParams.weight = 1;
            addView(imageView, layoutParams);
        }
    }
}
