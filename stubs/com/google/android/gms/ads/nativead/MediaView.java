// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): native media view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(MediaContent mediaContent) { this.mediaContent = mediaContent; }

    /**
     * Ignores the scale type; the library's MediaView applies it to images.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {}
}
