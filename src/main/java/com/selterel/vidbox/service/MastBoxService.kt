/*
 * Runs as a started, unbound service. Every start command first calls AppInitializer's init, then
 * shows a floating button window or opens ToolBoxActivity depending on the IS_FLOATING extra,
 * which startFloating sets.
 */
package com.selterel.vidbox.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import plugin.AppInitializer
import com.selterel.vidbox.page.ToolBoxActivity
import com.selterel.vidbox.view.FloatingButtonWindow
import appcontext.AppContextHolder

class MastBoxService : Service() {

    lateinit var floatingWindow: FloatingButtonWindow

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppInitializer.getInstance().init(applicationContext)

        // A null intent or a missing or false extra takes the activity branch.
        if (intent?.getBooleanExtra(floatingExtraKey,false) == true){
            // One window per service instance; repeated floating starts do not add another.
            if (!::floatingWindow.isInitialized) {
                floatingWindow = FloatingButtonWindow(this).apply { this.show() }
            }
        }else{
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
            startActivity(Intent(this, ToolBoxActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object{
        val floatingExtraKey: String = "IS_FLOATING"

        fun startFloating(context: Context,isFloating:Boolean){
            context.startService(Intent(AppContextHolder.getContext(), MastBoxService::class.java).putExtra(floatingExtraKey,isFloating))
        }
    }
}
