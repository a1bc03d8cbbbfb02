/*
 * Shows the main layout and starts MastBoxService from a view click handler, but only once the app
 * may draw overlays.
 */
package com.selterel.vidbox

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.selterel.vidbox.service.MastBoxService

import lifecycle.OverlayPermission

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    fun onStartService(view: View) {
        // Without overlay permission it requests it and returns, so the service starts only on a
        // later tap after permission is granted.
        if (!Settings.canDrawOverlays(this)) {
            OverlayPermission.requestPermission(this)
            return
        }

        startService(Intent(this, MastBoxService::class.java))
    }
}
