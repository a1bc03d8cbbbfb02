/*
 * Serializable response holder: a result flag and a list of DataBean entries. Each entry pairs an
 * audioClassCode with an AudioTabResponseBean that carries allcount and a list of
 * LyricInfoEntity.AudiolistBean tracks. Fields stay null or false until set.
 */
package com.dordeno.vivashow.lyric;

import java.io.Serializable;
import java.util.List;

public class HotClassAudioList implements Serializable {

    /**
     * Fixed so serialized instances stay readable; changing it makes older serialized data fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8441365549442522857L;
    private List<DataBean> data;
    private boolean result;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class DataBean implements Serializable {
        private String audioClassCode;
        private AudioTabResponseBean audioTabResponse;

        public String getAudioClassCode() {
            return audioClassCode;
        }

        public AudioTabResponseBean getAudioTabResponse() {
            return audioTabResponse;
        }

        public void setAudioClassCode(String audioClassCode) {
            this.audioClassCode = audioClassCode;
        }

        public void setAudioTabResponse(AudioTabResponseBean audioTabResponse) {
            this.audioTabResponse = audioTabResponse;
        }

        public static class AudioTabResponseBean implements Serializable {
            /**
             * Stored on its own, not derived from the size of audiolist, so the two can differ.
             */
            private int allcount;
            private List<LyricInfoEntity.AudiolistBean> audiolist;

            public int getAllcount() {
                return allcount;
            }

            public List<LyricInfoEntity.AudiolistBean> getAudiolist() {
                return audiolist;
            }

            public void setAllcount(int allcount) {
                this.allcount = allcount;
            }

            public void setAudiolist(List<LyricInfoEntity.AudiolistBean> audiolist) {
                this.audiolist = audiolist;
            }
        }
    }
}
