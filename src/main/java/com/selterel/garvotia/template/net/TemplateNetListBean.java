/*
 * Wraps a list of TemplateNetBean rows and builds one from a TemplateInfoListV3Response. from
 * walks the response's list once and copies each entry into a new TemplateNetBean with a computed
 * infoMark. It always returns a wrapper whose rows list is non-null.
 */
package com.selterel.garvotia.template.net;

import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TemplateNetListBean implements Serializable {

    /**
     * This fixed id applies only to this wrapper class. TemplateNetBean declares none, so the JVM
     * derives its id.
     */
    private static final long serialVersionUID = 6458274504178550282L;

    /**
     * Package-private, and null on an instance made with new until setRows is called.
     */
    List<TemplateNetBean> rows;

    public static TemplateNetListBean from(TemplateInfoListV3Response res) {
        List<TemplateNetBean> rows = new ArrayList<>();

        // res itself must be non-null; a null res throws NullPointerException here.
        List<TemplateInfoListV3Response.Data> list = res.a;
        // A missing list yields an empty rows list rather than null, so callers need no null
        // check.
        if (list == null) {
            TemplateNetListBean returnValue = new TemplateNetListBean();
            returnValue.setRows(rows);
            return returnValue;
        }

        // Rows keep the source order, with one bean per entry. A null entry throws
        // NullPointerException at its first field read.
        for (TemplateInfoListV3Response.Data it: list) {
            TemplateNetBean bean = new TemplateNetBean();
            bean.setAppmaxcode(it.appmaxcode);
            bean.setAppmincode(it.appmincode);
            bean.setAticId(it.templateCountryId);
            bean.setAudioFlag(it.audioFlag);
            bean.setAuthor(it.author);
            bean.setChannel(it.channel);
            bean.setDowncount(it.downcount);
            bean.setDownurl(it.downUrl);
            bean.setDuration(it.duration);
            bean.setEvent(it.event);
            bean.setEventchildno(it.eventchildno);
            bean.setEventno(it.eventno);
            bean.setExtraInfo(it.extraInfo);
            bean.setFileformat(it.fileformat);
            bean.setFilename(it.filename);
            bean.setFilesize(it.filesize);
            bean.setHeight(it.height);
            bean.setHotflag(it.hotFlag);
            bean.setIcon(it.icon);
            bean.setId(it.templateId);
            // The XOR with 2 flips bit 1 of the weighted sum. For example, hotFlag 1,
            // recommendFlag 0 and newFlag 1 give 2+0+1=3, and 3^2=1. If all three flags are 0, the
            // sum is 0 and 0^2=2.
            int infoMark = (it.hotFlag * 2 + (it.recommendFlag * 2 + it.newFlag)) ^ 2;
            bean.setInfoMark(infoMark);
            bean.setIntro(it.intro);
            bean.setLang(it.lang);
            bean.setLikecount(it.likecount);
            bean.setNewflag(it.newFlag);
            bean.setOrderno(it.orderNo);
            bean.setPoints(it.points);
            bean.setPreviewtype(it.previewtype);
            bean.setPreviewurl(it.previewurl);
            bean.setPublishtime(it.publishTime);
            bean.setRecommendflag(it.recommendFlag);
            bean.setScenecode(it.sceneCode);
            bean.setShowImg(it.showImg);
            bean.setSubtype(it.subTcid);
            bean.setTcid(it.tcid);
            bean.setTemplateExtend(it.templateExtend);
            bean.setTemplateImgLength(it.templateImgLength);
            bean.setTemplateTextLength(it.templateTextLength);
            bean.setTitle(it.title);
            bean.setTtid(it.templateCode);
            bean.setType(it.type);
            bean.setVer(it.version);
            bean.setWidth(it.width);
            rows.add(bean);
        }

        TemplateNetListBean returnValue = new TemplateNetListBean();
        returnValue.setRows(rows);
        return returnValue;
    }


    public List<TemplateNetBean> getRows() {
        return rows;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getRows.
     */
    public void setRows(List<TemplateNetBean> rows) {
        this.rows = rows;
    }
}
