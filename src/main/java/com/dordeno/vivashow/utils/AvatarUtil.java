/*
 * Picks a default avatar drawable by gender code and loads either the given avatar address or that
 * drawable into an ImageView through ImageLoader2.
 */
package com.dordeno.vivashow.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dordeno.vivashow.base.R;

import app.image.ImageLoader2;

public class AvatarUtil {

    /**
     *
     * @param gender 男 0  女 1 未知 2
     */
    public static int getDefaultAvatarRes(int gender) {
        if (gender == 0) {
            return R.drawable.lorlavia_user_personal_default_gender_male;
        } else if (gender == 1) {
            return R.drawable.lorlavia_user_personal_default_gender_female;
        }

        // Any code other than 0 or 1, such as 2 or -1, falls through to the no-gender drawable.
        return R.drawable.lorlavia_user_personal_default_no_gender;
    }



    /**
     * 默认头像，即 getDefaultAvatarRes(2)
     */
    public static int getDefaultAvatar() {
        return getDefaultAvatarRes( 2);
    }

    /**
     * 加载头像，头像地址为空时使用默认头像
     */
    public static void showAvatar(ImageView imageView, String avatar,int gender) {
        // TextUtils.isEmpty treats null and "" as empty; a blank string such as " " is still
        // passed on as an address.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader2.loadImage(imageView, avatar);
        } else {
            ImageLoader2.loadImage(imageView, getDefaultAvatarRes(gender));
        }
    }
}
