/*
 * The constructor inflates the layout and wires a horizontal list of channels whose tap callback
 * dismisses the panel and then calls onChannel, which maps the channel string to one listener
 * method. The listener is a public field read at tap time, so it may be set after construction;
 * when it is null a tap only closes the panel.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordeno.vivashow.config.ShareChannelConfig;
import com.dordeno.vivashow.share.BaseShareAdapter;
import com.dordeno.vivashow.video.databinding.ModuleVideoTemplateSharePopWindowBinding;

import kotlin.Unit;

/**
 * The made-video player's share panel: one row of share channels; a tap closes the panel and
 * tells the listener which channel was chosen. reelsHidden (a cloud picture or GIF) leaves out the
 * reels channels.
 */
public class SharePopupWindow extends PopupWindow {

    public SharePopupListener listener;

    public SharePopupWindow(Context context, boolean reelsHidden) {
        super(context);
        ModuleVideoTemplateSharePopWindowBinding binding = ModuleVideoTemplateSharePopWindowBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background lets a tap outside or the
        // back key close the panel; the background is transparent so only the layout shows.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.closeImage.setOnClickListener(v -> dismiss());
        binding.shareList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter takes a Kotlin function, so the Java lambda returns Unit.INSTANCE;
        // dismissing first means the listener runs with the panel already closed.
        binding.shareList.setAdapter(new BaseShareAdapter(new ShareChannelConfig(), reelsHidden, null, shareType -> {
            dismiss();
            onChannel(shareType);
            return Unit.INSTANCE;
        }));
    }

    private void onChannel(String shareType) {
        if (listener == null) {
            return;
        }
        // Each of the fifteen named channels calls its own method; any other string falls to
        // onMoreShare.
        switch (shareType) {
            case "whatsapp": listener.onWhatsAppShare(); break;
            case "facebook": listener.onFaceBookShare(); break;
            case "facebook_reels": listener.onFaceBookReelsShare(); break;
            case "tiktok": listener.onTikTokShare(); break;
            case "helo": listener.onHeloShare(); break;
            case "instagram": listener.onInsShare(); break;
            case "insFeed": listener.onInsFeedShare(); break;
            case "instagram_reels": listener.onInsReelsShare(); break;
            case "messenger": listener.onMessengerShare(); break;
            case "snapchat": listener.onSnapchatShare(); break;
            case "telegram": listener.onTelegramShare(); break;
            case "sharechat": listener.onSharechatShare(); break;
            case "youtube": listener.onYoutubeShare(); break;
            case "moj": listener.onMojShare(); break;
            case "josh": listener.onJoshShare(); break;
            default: listener.onMoreShare(); break;
        }
    }

    /**
     * Sixteen callbacks: one per case label in onChannel plus onMoreShare for the default, so a
     * new channel needs both a method here and a case there.
     */
    public interface SharePopupListener {
        void onFaceBookReelsShare();
        void onFaceBookShare();
        void onHeloShare();
        void onInsFeedShare();
        void onInsReelsShare();
        void onInsShare();
        void onJoshShare();
        void onMessengerShare();
        void onMojShare();
        void onMoreShare();
        void onSharechatShare();
        void onSnapchatShare();
        void onTelegramShare();
        void onTikTokShare();
        void onWhatsAppShare();
        void onYoutubeShare();
    }
}
