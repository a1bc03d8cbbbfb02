/*
 * Captures one audio volume level and replays it into whichever MraidInteractor.Callback is given
 * to accept, through processAudioVolumeChange.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class AudioVolumeConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Set once in the constructor with no null check, so a null level is passed on unchanged.
     */
    public final MraidAudioVolumeLevel volumeLevel;

    public AudioVolumeConsumer(final MraidAudioVolumeLevel volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processAudioVolumeChange(this.volumeLevel);
    }
}
