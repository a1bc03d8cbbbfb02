/*
 * Decides whether an icon placement may load and then loads it, keeping readiness on the Placement
 * object and the last load time in the frequency-cap records. isIconReady reads the iconReady flag
 * of a placement found in the InitManager config. isNoFill checks the no-fill cooldown and then
 * the frequency cap. loadIcon, or loadIconAsync wrapping it in a Runnable for
 * ExecutorUtils.execute, requests the placement, marks it ready, stores the load time that the
 * cooldown check reads later, and reports ready or failed through GSpaceEventDispatcher.
 */
package app.dorrezo.sdk;

import android.text.TextUtils;

import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.ExecutorUtils;

import java.util.HashMap;
import java.util.Map;

public class IconLoader {

    public static final Map<String, Boolean> iconReadyMap = new HashMap<>();
    public static final Map<String, PlacementWebController> iconCache = new HashMap<>();

    /**
     * Check if icon is ready
     *
     * @param placementId Placement ID
     * @return true if icon is ready, false otherwise
     */
    public static boolean isIconReady(String placementId) {
        try {
            Placement placement = getPlacement(placementId);
            if (placement == null) {
                return false;
            }
            return placement.iconReady;
        } catch (Exception e) {
            ErrorLogUtils.appendAndLogError(e, StringBuilderUtils.newBuilder("call isIconReady failed: "));
            return false;
        }
    }

    private static Placement getPlacement(String placementId) {
        // An empty or null id, a config that is not set yet or a config without a placements map
        // all yield null, which isIconReady reports as not ready.
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        InitResponse initResponse = InitManager.InstanceHolder.INSTANCE.config;
        if (initResponse != null && initResponse.placements != null) {
            return initResponse.placements.get(placementId);
        }
        return null;
    }

    public static boolean isNoFill(Placement placement) {
        ShowCapRecord showCapRecord = FrequencyCapUtils.getCapInfo(placement.id);
        // Check no fill
        if (placement.noFillSeconds != 0) {
            long lastLoadTime = showCapRecord.lastLoadTime;
            long interval = System.currentTimeMillis() - lastLoadTime;
            // Elapsed milliseconds are cut to whole seconds: with noFillSeconds 30 and the last
            // load 29.9 s ago, 29 < 30, so the placement counts as no fill and fails with code
            // 201; noFillSeconds 0 skips this check.
            if (interval / 1000 < placement.noFillSeconds) {
                GSpaceEventDispatcher.notifyIconLoadFailed(placement.id,
                    new DorrezoError(201,
                        String.format("Icon %1s load no fill ", placement.id)));
                return true;
            }
        }
        // Outside the cooldown, a capped placement still fails, with code 202; the method returns
        // false only when neither check fires.
        if (FrequencyCapUtils.isCapped(placement)) {
            GSpaceEventDispatcher.notifyIconLoadFailed(placement.id,
                new DorrezoError(202,
                    String.format("Icon %1s load no fill ", placement.id)));
            return true;
        } else {
            return false;
        }
    }

    public static void loadIconAsync(final Placement placement) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                loadIcon(placement);
            }
        });
    }

    public static void loadIcon(Placement placement) {
        try {
            String oid = placement.id;
            PlacementResolver.checkResponse(oid, DorrezoApi.requestPlacement(oid));
            placement.iconReady = true;

            // Save load time
            ShowCapRecord showCapRecord = FrequencyCapUtils.getCapInfo(placement.id);
            // Recording the load time here starts the cooldown window that isNoFill measures
            // against.
            showCapRecord.lastLoadTime = System.currentTimeMillis();
            FrequencyCapUtils.saveCapInfo(placement.id, showCapRecord);
            GSpaceEventDispatcher.notifyIconReady(placement.id);
        } catch (Exception e) {
            String msg = String.format("Icon %1s load no fill ", placement.id);
            GSpaceEventDispatcher.notifyIconLoadFailed(placement.id,
                    new DorrezoError(204, msg + e.getMessage()));

        }
    }

}
