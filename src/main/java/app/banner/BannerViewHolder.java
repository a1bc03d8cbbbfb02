/*
 * Builds and fills one banner page. createView inflates the item layout and keeps its ImageView in
 * bannerImage, then bindData loads the data's image URL into that view with Glide. createView must
 * therefore run before bindData on the same instance.
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordeno.vivashow.home.R;

import holder.BannerHolder;

public class BannerViewHolder implements BannerHolder<BannerData> {

    public ImageView bannerImage;

    public BannerViewHolder() {}

    @Override
    public View createView(Context context) {
        // Return a View for this data. You can inflate xml here
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
        bannerImage = (ImageView) view.findViewById(R.id.img);
        return view;
    }

    @Override
    public void bindData(Context context, int position, BannerData data) {
        // Null data skips loading, so the view keeps whatever image it last showed.
        if (data != null) {
            Glide.with(context).load(data.imageUrl).into(bannerImage);
        }
    }

    public BannerViewHolder(int i) {}
}
