/*
 * Enumerates template list kinds, each bundling a tcid, subtcid, sceneCode and tName, and is
 * passed to the template service's list methods.
 */
package com.lorlavia.mobile.tools.service.template;

public enum  TemplateListType {
    mAst(1,1,-1,"funny_theme"),
    Theme(1, 10, -1,"normal_theme"),
    LyricTheme(1, 9, -1,"lyric_theme"),
    BeatsTheme(1, 11, -1,"beats_theme"),
    CloudTemplate(1,100,-1,"server_theme"),
    CloudTextTemplate(1,103,-1,"server_theme"),
    CloudPicTheme(1,105,-1,"cloud_pic_theme"),
    CloudPicGifTheme(1,106,-1,"cloud_pic_gif_theme"),
    Vvc(1,404,-1,"vvc_theme"),
    AiFaceTheme(1,88,-1,"aiface_theme"),
    CloudSingleFaceTheme(1,91,-1,"singleface_as_server_theme"),
    CloudMultiFaceTheme(1,90,-1,"multiface_as_server_theme"),

    /**
     * WallPaperTheme and LiveWallpaperTheme share tcid 109 and differ only in subtcid, 1 versus 2.
     */
    WallPaperTheme(109,1,-1,"wallpaper_theme"),
    LiveWallpaperTheme(109,2,-1,"livewallpaper_theme"),
    FreePointTheme(1,8,-1,"free_point_theme"),

    /**
     * These four set subtcid to -1 and tName to an empty string, unlike the theme constants above.
     */
    Filter(4,-1,-1,"") ,
    Sticker(5,-1,-1,"") ,
    CameraSticker(17, -1, -1, ""),
    Bubble(9,-1,-1,"");
    /**
     * The fields are public and not final, so any caller can change a constant's values for the
     * whole process.
     */
    public  int tcid;
    public  int subtcid;
    public  int sceneCode;
    public  String tName;

    TemplateListType(int tcid, int subtcid, int sceneCode,String tName) {
        this.tcid = tcid;
        this.subtcid = subtcid;
        this.sceneCode = sceneCode;
        this.tName = tName;
    }

}
