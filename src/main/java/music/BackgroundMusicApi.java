/*
 * Operations on a storyboard's background music: add a default track, set or reset one, reload it,
 * read its info and name, and change its mix value.
 */
package music;

import com.lorlavia.mobile.tools.service.music.MusicBean;
import com.selterel.mobile.engineapi.api.ApiContext;

public interface BackgroundMusicApi extends ApiContext {

    void addBackgroundMusic(Callback listener);

    MusicBean getInfo();

    void load();

    void setBackgroundMusic(MusicBean bean, Callback listener);

    void resetBackgroundMusic();

    String getBackgroundMusicName();

    void setMixPresent(int mix);

    interface BackgroundMusicCallback extends Environment2 {}
}
