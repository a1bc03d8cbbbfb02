/*
 * Gallery service contract for opening media pickers for template creation, tool images and VVC
 * projects. It also holds the string keys, request codes and template kinds those flows share.
 * Template pickers come in a result form, a Bundle form and an explicit-parameter form.
 */
package com.lorlavia.mobile.tools.service.gallery;

import android.app.Activity;
import android.os.Bundle;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;

import java.util.ArrayList;
import java.util.HashSet;

public interface IGalleryService extends IBaseService {

    String REQUEST_CODE_VALUE = "request_code_value";
    String SELECT_AGAIN_FLAG = "select_again_flag";
    String EXTRA_GALLERY_TOOLS_IMG_PATH_KEY = "face_img_path_key";
    String TEMPLATE_CATEGORY_ID = "template_category_id";
    String TEMPLATE_CATEGORY_NAME = "template_category_name";
    String TEMPLATE_FROM = "template_from";
    String TEMPLATE_ALBUM_FROM_POS = "template_album_from_pos";
    String TEMPLATE_ALBUM_FROM_FLAG = "template_album_from";
    String TEMPLATE_TYPE = "template_type";
    String MAX_SELECT_NUMBER = "max_select_number";
    String EDIT_OPRATION = "edit_opration";
    String TEMPLATE_SHOW_GUIDE = "template_show_guide";
    /**
     * REQUEST_CODE and ERASER_PEN_REQUEST_CODE are both 1, so a result handler cannot tell those
     * two requests apart by code alone.
     */
    int REQUEST_CODE                            = 1;
    int ERASER_PEN_REQUEST_CODE                 = 1;
    /**
     * Fixed cap of five named for lyric selection; the openers otherwise take the cap as
     * maxSelectNumber.
     */
    int LYRIC_MAX_SELECT_NUM = 5;
    enum TemplateType {
        Lyric,Beats,Mast, Cloud,
        CloudText, CloudPicture, CloudPictureGif,
        VVC,
        AiFace
    }


    /**
     * Content here is an int, whereas the fuller openGalleryForTemplate takes an
     * ArrayList<String>. Category, origin and record data are passed by position.
     */
    void openGalleryForTemplateResult(Activity activity, MusicOutParams musicOutParams, GalleryOutParams galleryOutParams, int mContent, IGalleryService.TemplateType type,
                                                    VidTemplate template, int maxSelectNumber, String categoryId, String categoryName, String from, int fromPos, SecondTabRecordBean data);

    /**
     * Bundle variant: all parameters travel in one Bundle instead of as separate arguments.
     */
    void openGalleryForTemplate(final Activity mContext, Bundle bundle);

    /**
     * Adds photo duration, a HashSet of strings, a cache base path and a guide flag to the
     * result-form arguments.
     */
    void openGalleryForTemplate(Activity activity,  MusicOutParams musicOutParams, GalleryOutParams galleryOutParams, ArrayList<String> mContent,
                                int maxSelectNumber,
                                IGalleryService.TemplateType type, VidTemplate template,
                                int fromPos,String categoryId,String categoryName,
                                String from, int photoDuration,
                                HashSet<String> hashSet, String cacheBasePath,
                                boolean isShowGuide, SecondTabRecordBean recordBean );

    void openGalleryForToolsForResult(Activity activity, String imagePath, int requestCode);

    /**
     * Takes maxPhotos and maxSelectNumber as separate ints, plus ttid and version strings
     * alongside the VVC template.
     */
    void openVvcGalleryForResult(Activity activity, GalleryOutParams galleryOutParams,
                                 ArrayList<String> localDataList, int maxPhotos,
                                 VidTemplate vidTemplateInfo,String ttid,String version,String from,
                                 int fromPos,int maxSelectNumber,
                                 String cacheBasePath,boolean isShowGuide,SecondTabRecordBean recordBean);

}
