package com.selterel.garvotia.module.service.model;

/**
 * These constants feed annotation values, so they must stay static final String literals.
 */
public class AppModelConfigRepository {

    //大素材数据
    public static final String MODELCODE_BANNER_MUSIC_GALLERY = "640002";

    //camera 定制数据
    public static final String MODELCODE_BANNER_MUSIC_CAMERA = "640001";

    //mv 定制数据
    public static final String MODELCODE_BANNER_MUSIC_LYRIC = "640003";

    //play 页广告
    public static final String MODELCODE_AD_PLAY = "62007";

    //首页 banner
    public static final String MODELCODE_HOME_BANNER = "660";

    //首页置顶 banner
    public static final String MODELCODE_HOME_TOP_BANNER = "690";

    //首页悬浮 banner
    public static final String MODELCODE_HOME_FLOATER_BANNER = "730";

    //详情页悬浮 banner
    public static final String MODELCODE_PREVIEW_FLOATER_BANNER = "850";

    //app 开屏广告 model code
    public static final String MODELCODE_AD_SPLASH = "62008";

    //首页图集 tab 广告
    public static final String MODELCODE_HOME_PICTURE_TAB = "760";

    //首页模板 tab 广告
    public static final String MODELCODE_HOME_TEMPLATE_TOPIC = "840";

    //来自vcm
    public static final String MODELCODE_AD_FROM_VCM = "780";

    //赚钱页置顶 banner
    public static final String MODELCODE_MONEY_TOP_BANNER = "800";

    //赚钱页广场 banner
    public static final String MODELCODE_MONEY_SQUARE_BANNER = "810";
    /**
     * No instance state; the class exists only to hold the codes.
     */
    private AppModelConfigRepository(){}

    public static AppModelConfigRepository instance = new AppModelConfigRepository();

}
