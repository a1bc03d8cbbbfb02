/*
 * Tells the user about a reward in one of two ways, chosen by DeviceUtils.isAndroidQ(). One is a
 * high-priority system notification titled with the amount and currency, on a fixed channel. The
 * other is a custom toast laid out from uc_reward_toast with partner and publisher icons. Both
 * load the partner icon from iconUrl through BitmapDecoder and crop it to a circle. Every failure
 * is logged and never reaches the caller.
 */
package com.dorrezo.space.code;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dorrezo.space.common.util.DeviceUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.util.Locale;

import app.dorrezo.sdk.BitmapDecoder;

public class RewardNotifier {
    /**
     * text is optional: the notification skips it when null, and the toast shows it only when
     * non-empty.
     */
    public static void showRewardReminder(Context context, String iconUrl, long rewardAmount, String currencyName, String text) {
        if (DeviceUtils.isAndroidQ()) {
            try {
                final String id = "playtime_default";
                final String description = "Notifications from Playtime";
                // Notification channels exist only from API 26, so older versions post without
                // one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(id, "Playtime", importance);
                    mChannel.setDescription(description);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(mChannel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);

                if (text != null) {
                    builder.setContentText(text);
                    builder.setTicker(text);
                }

                // For example, rewardAmount 50 and currencyName "Coins" give the title "+ 50
                // Coins".
                builder.setContentTitle("+ " + rewardAmount + " " + currencyName);

                int resId = R.drawable.uc_icon_notifitation;
                builder.setSmallIcon(resId);

                // If the icon cannot be loaded, the notification simply has no large icon.
                Bitmap icon = BitmapDecoder.loadBitmap(context, iconUrl);
                if (icon != null) {
                    RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), icon);

                    roundDrawable.setCircular(true);

                    builder.setLargeIcon(BitmapDecoder.drawableToBitmap(roundDrawable));
                }

                builder.setPriority(NotificationCompat.PRIORITY_MAX);

                // The notification dismisses itself after 5000 ms.
                builder.setTimeoutAfter(5000L);

                builder.setOngoing(false);
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                String notificationTag = "tag";
                // A fixed tag and id mean each new reward notification replaces the previous one
                // rather than stacking.
                int notificationId = 84751;
                notificationManager.notify(notificationTag, notificationId, notification);
            } catch (Throwable th) {
                DevLog.logW("\u02bc\u02bd\u02be\u02bf showNotification error: " + th.getMessage());
            }
        } else {
            try {
                // The partner icon comes from iconUrl and the publisher icon is the host app's
                // launcher icon.
                Bitmap partnerAppBitmap = BitmapDecoder.loadBitmap(context, iconUrl);
                Context appContext = context.getApplicationContext();
                Bitmap publisherAppBitmap = null;
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    publisherAppBitmap = BitmapDecoder.drawableToBitmap(packageManager.getApplicationIcon(context.getPackageName()));
                } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                    DevLog.logW("\u02bb\u02bd\u02bf getAppBitmap PackageManager.NameNotFoundException: " + nameNotFoundException.getMessage());
                }

                View rootView = LayoutInflater.from(context).inflate(R.layout.uc_reward_toast, null);
                View partnerLayout = rootView.findViewById(R.id.linear_reward_right_layout);
                if (partnerAppBitmap != null) {
                    RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), partnerAppBitmap);
                    roundDrawable.setCircular(true);
                    ImageView partnerIconView = rootView.findViewById(R.id.img_partner_icon_view);
                    partnerIconView.setImageDrawable(roundDrawable);
                } else {
                    // Without a partner icon the whole right-hand partner block is hidden, not
                    // just the image.
                    partnerLayout.setVisibility(View.GONE);
                }

                if (publisherAppBitmap != null) {
                    RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), publisherAppBitmap);
                    roundDrawable.setCircular(true);
                    ImageView publisherIconView = rootView.findViewById(R.id.tml_publisher_icon_view);
                    publisherIconView.setImageDrawable(roundDrawable);
                }

                TextView rewardAmountView = rootView.findViewById(R.id.text_reward_amount_view);
                // Formatted with the default locale, so 1200 shows as "+1200", with digits that
                // follow the device locale.
                rewardAmountView.setText(String.format(Locale.getDefault(), "+%d", rewardAmount));

                TextView currencyNameView = rootView.findViewById(R.id.text_currency_view);
                currencyNameView.setText(currencyName);

                if (!TextUtils.isEmpty(text)) {
                    TextView rewardTextView = rootView.findViewById(R.id.text_reward_content);
                    rewardTextView.setVisibility(View.VISIBLE);
                    rewardTextView.setText(text);
                }

                showToastView(context, rootView, Gravity.TOP | Gravity.FILL_HORIZONTAL);
            } catch (Exception exception) {
                DevLog.logW("\u02bc\u02bd\u02be\u02bf showToast failed: " + exception);
            }
        }
    }

    /**
     * Builds and shows a long-duration toast with a custom view and gravity on the UI thread,
     * using the application context. Any exception during show is swallowed.
     */
    public static void showToastView(Context context, View view, int gravity) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                Context applicationContext = context.getApplicationContext();
                Toast toast = new Toast(applicationContext);
                toast.setView(view);
                toast.setGravity(gravity, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception ignored) {

            }
        });
    }
}
