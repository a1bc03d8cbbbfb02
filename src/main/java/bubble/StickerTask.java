/*
 * Batches sticker objects for BubbleApiImpl: each queued sticker is applied through updateSticker.
 * Once a batch drains, the data clip's effects are pushed to the player and the display is
 * refreshed a single time.
 */
package bubble;

import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.moudle.InfoHelper;

import app.bgm.ProjectManager;

import app.batch.BatchQueue;
import app.batch.LoggingThreadPoolExecutor;

import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;

public class StickerTask extends BatchQueue<StickerFObject> {
    public final BubbleApiImpl bubbleApi;


    public StickerTask(BubbleApiImpl bubbleApi, LoggingThreadPoolExecutor executor) {
        super(executor);
        this.bubbleApi = bubbleApi;
    }

    @Override
    public void onBatchDrained() {
        QStoryboard qStoryboard = bubbleApi.context.getStoryboard();
        IPlayerApi playerApi = bubbleApi.context.getPlayerApi();
        if (qStoryboard == null || playerApi == null)
            return;
        QClip qClip = qStoryboard.getDataClip();
        // Falls back to ProjectManager's current storyboard when the context's storyboard has no
        // data clip.
        if (qClip == null) {
            qClip = ProjectManager.getInstance().getCurrentStoryboard().getDataClip();
        }
        playerApi.getEngineWork().updateClipEffect(qClip, 6, null);
        playerApi.getEngineWork().refreshDisplay();
        // The info update is posted through the context's handler, whereas the subtitle queue in
        // BubbleApiImpl calls it directly.
        bubbleApi.context.getHandler().post(() -> InfoHelper.getInstance().updateInfo(InfoHelper.Key.StickerSubtitle, bubbleApi.engineManager.toString()));

    }

    @Override
    public void process(StickerFObject fObject) {
        bubbleApi.updateSticker(fObject);
    }
}
