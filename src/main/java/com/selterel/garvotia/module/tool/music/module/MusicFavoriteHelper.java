/*
 * Keeps a stored favorites list of audio beans and links in-memory favorites to matching top media
 * items. updateFavorite reads the stored favorites object, adds or removes one entry, and writes
 * the whole object back under the same key. indexOfAudio finds an entry by audio id.
 * applyTopMediaItems works on the public favoriteList field, not on the stored copy, and does
 * nothing unless a Callback has been set.
 */
package com.selterel.garvotia.module.tool.music.module;

import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.MusicFavoriteBean;

import app.config3.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class MusicFavoriteHelper {

    /**
     * Passed as both the first and the second argument when the favorites object is read and
     * written.
     */
    public static String FAVORITE_KEY = "FAV_DATA";

    public Callback listener;
    public List<AudioBean> favoriteList = new ArrayList<>();

    /**
     * An op of 1 appends without checking for an existing entry, so adding the same audio twice
     * stores two copies. Any other op removes the first entry with a matching audio id, and does
     * nothing if none matches. A missing stored object starts as an empty list, so the first add
     * creates it.
     */
    public void updateFavorite(AudioBean audioBean,int op) {
        MusicFavoriteBean localBean = PreferenceHelper.getObjectIn(FAVORITE_KEY,FAVORITE_KEY,MusicFavoriteBean.class);
        if(localBean==null) {
            localBean = new MusicFavoriteBean(new ArrayList<AudioBean>());
        }
        List<AudioBean> list = localBean.getList();
        if(op==1) {
            list.add(audioBean);
        }else{
            int index = indexOfAudio(list, audioBean);
            if(index>=0) {
                list.remove(index);
            }
        }
        // The object is written back even when a remove found nothing.
        PreferenceHelper.putObjectIn(FAVORITE_KEY, FAVORITE_KEY, localBean);
    }

    /**
     * Returns the position of the first element whose net bean audio id equals the target's id. It
     * returns -1 for a null or empty list or when nothing matches. The target and each element
     * must have a non-null net bean, and the target's id must be non-null, because equals is
     * called on it.
     */
    public final int indexOfAudio(List<AudioBean> list, AudioBean target){
        int index=-1;
        if(list!=null){
            if(list.size()>0){
                for(int i=0;i<list.size();i++){
                    AudioBean tempBean = list.get(i);
                    if(target.getNetBean().getAudioid().equals(tempBean.getNetBean().getAudioid())){
                        index=i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Sets each favorite's top media item to the first item whose mediaId equals the favorite's
     * audio id as a string, or to null when none matches. Example: an audio id "42" and an item
     * with mediaId "42" are linked.
     */
    public synchronized void applyTopMediaItems(List<TopMediaItem> newTopMediaItems){
        if(listener!=null) {
            if(favoriteList==null || favoriteList.isEmpty()) {
                return;
            }
            for(AudioBean audioBean : favoriteList){
                TopMediaItem topMediaItem = null;
                for(TopMediaItem item : newTopMediaItems){
                    if(item.mediaId.equals(String.valueOf(audioBean.getNetBean().getAudioid()))){
                        topMediaItem = item;
                        break;
                    }
                }
                audioBean.setTopMediaItem(topMediaItem);
            }
        }
    }

    public interface Callback {

        void onFavoriteChanged(List<AudioBean> favoriteList);

    }

}
