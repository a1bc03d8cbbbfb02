/*
 * Hooks an SDK listener to a LinearLayout and places the SDK's icon view in it once loaded.
 * initDorrezo registers the listener and starts the SDK. On init success the listener requests
 * placement "12362", and when that placement reports ready, the icon view is moved into the layout
 * at 56dp square. A click on the layout then opens the interactive content if it is ready. Each
 * step logs an "Okspin_Action" event through trackAction.
 */
package dorrezo

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dorrezo.space.Dorrezo
import com.dorrezo.space.DorrezoError
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import appcontext.AppContextHolder
import app.config3.DimenUtils
import java.lang.ref.WeakReference

object DorrezoIconHelper {

    class IconListener(
        layout: LinearLayout
    ) : Dorrezo.DorrezoListener {

        /**
         * Held weakly so this listener does not keep the layout reachable; get() returns null once
         * the layout has been collected.
         */
        private val layoutRef = WeakReference(layout)

        override fun onUserInteraction(
            placementId: String,
            interaction: String
        ) {
        }

        override fun onInteractiveOpen(placement: String) {}

        override fun onInteractiveOpenFailed(
            placementId: String,
            error: DorrezoError
        ) {
        }

        override fun onInteractiveClose(placement: String) {}

        override fun onOfferWallOpen(placementId: String) {}

        override fun onOfferWallOpenFailed(
            placementId: String,
            error: DorrezoError
        ) {
        }

        override fun onOfferWallClose(placementId: String) {}

        override fun onGSpaceOpen(placementId: String) {}

        override fun onGSpaceOpenFailed(
            placementId: String,
            error: DorrezoError
        ) {
        }

        override fun onGSpaceClose(placementId: String) {}

        override fun onIconReady(placement: String) {

            // Only the placement that requestIcon loads is handled; ready callbacks for other
            // placements are ignored.
            if ("12362" == placement) {

                if (Dorrezo.isIconReady(placement)) {

                    // The "icon ready" event is tracked before the layout check, so it is logged
                    // even when the layout is already gone.
                    trackAction("icon ready")

                    val layout = layoutRef.get() ?: return

                    addIconTo(layout, placement)
                }
            }
        }

        override fun onIconLoadFailed(
            placement: String,
            error: DorrezoError
        ) {
        }

        override fun onIconShowFailed(
            placementId: String,
            error: DorrezoError
        ) {
        }

        override fun onIconClick(placement: String) {

            if ("12362" == placement) {
                trackAction("icon click")
            }
        }

        override fun onInitSuccess() {

            // Loading the icon waits for this callback, so no icon is requested if init fails.
            requestIcon()

            trackAction("request icon")
        }

        override fun onInitFailed(error: DorrezoError) {
        }
    }

    private fun addIconTo(
        layout: LinearLayout,
        placement: String
    ) {

        // When showIcon returns null, nothing is added, no click listener is set and no exposure
        // is tracked.
        val view = Dorrezo.showIcon(placement) ?: return

        val parent = view.parent

        // 图标视图可能已挂在其他布局上，先移除
        if (parent != null) {
            (parent as ViewGroup).removeView(view)
        }

        val layoutParams =
            ViewGroup.LayoutParams(
                DimenUtils.dpToPx(56f),
                DimenUtils.dpToPx(56f)
            )

        view.layoutParams = layoutParams

        // ViewGroup.addView throws if the child still has a parent, which is why the removal above
        // must come first.
        layout.addView(view)

        trackAction("icon exposure")

        // The listener is set on the container, not the icon view. A later ready callback replaces
        // it rather than adding a second one.
        layout.setOnClickListener {
            openInteractiveIfReady(placement, it)
        }
    }

    private fun openInteractiveIfReady(
        placement: String,
        view: View
    ) {
        // A click does nothing while the interactive content is not ready.
        if (Dorrezo.isInteractiveReady(placement)) {
            Dorrezo.openInteractive(placement)
        }
    }

    fun initDorrezo(linearLayout: LinearLayout) {

        // The listener is registered before initSDK so that the init result can reach it and
        // trigger the icon request.
        Dorrezo.setListener(IconListener(linearLayout))

        Dorrezo.initSDK("YOUR_DORREZO_APP_KEY")

        trackAction("okspin init")
    }

    private fun requestIcon() {
        Dorrezo.loadIcon("12362")
    }

    fun trackAction(action: String) {

        // Each event carries one "action" key naming the step. It is sent under "Okspin_Action"
        // with the application context.
        val params = HashMap<String, String>()

        params["action"] = action

        UserBehaviorServiceHolder
            .getUserBehaviorService()
            .onKVEvent(
                AppContextHolder.getAppContext(),
                "Okspin_Action",
                params
            )
    }
}
