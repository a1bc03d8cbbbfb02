package com.lorlavia.module.banner;

import app.banner.BannerData;

/**
 * Told which banner item the user tapped.
 */
public interface OnBannerItemClickListener {

    void onItemClick(BannerData data, int position);
}
