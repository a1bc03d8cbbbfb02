/*
 * A live wallpaper that plays a looping, muted video on its surface. Each engine reads the video
 * path from preferences when its surface is created, and playback starts once the player is
 * prepared. Visibility changes pause or resume it. A path event from the global bus goes to the
 * most recently created engine, which reuses its player.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import app.config3.PreferenceHelper
import app.crash.FileUtils2
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.LiveWallpaperUpdatePathEvent

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class MastLiteLiveWallpaperService : WallpaperService() {

    private var engine: LiveWallpaperEngine? = null

    override fun onCreate() {
        super.onCreate()
        EventBusModules.getGlobalBus().register(this)
    }

    override fun onCreateEngine(): Engine {
        engine = LiveWallpaperEngine()
        // Only the latest engine is kept, so path events reach that engine alone.
        return engine!!
    }

    inner class LiveWallpaperEngine : Engine() {

        var mediaPlayer: MediaPlayer? = null

        private var isPrepared = false

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)

            // The preferences file and the key share one name. The empty default makes a missing
            // value count as no video.
            val videoPath: String? = PreferenceHelper.getPreferences("sp_key_mast_lite_wallpaper_video_path").getString("sp_key_mast_lite_wallpaper_video_path", "")

            // When the path is empty or the file does not exist, no player is created.
            // onVisibilityChanged and onDestroy then do nothing.
            if (videoPath.isNullOrEmpty()
                || !FileUtils2.isFileExists(videoPath)) {
                return
            }

            // A surface can be created again for the same engine, so any earlier player is
            // released and isPrepared cleared first.
            mediaPlayer?.release()
            mediaPlayer = null
            isPrepared = false
            val videoMp = MediaPlayer()
            try {
                videoMp.setSurface(holder?.surface)
                videoMp.setDataSource(videoPath)
                videoMp.setOnPreparedListener {
                    isPrepared = true
                    videoMp.start()
                }
                videoMp.isLooping = true
                videoMp.setVolume(0f, 0f)
                videoMp.prepareAsync()
                // The player is stored only after every setup call succeeded. On an exception it
                // is released and mediaPlayer stays null.
                mediaPlayer = videoMp
            } catch (e: Exception) {
                e.printStackTrace()
                videoMp.release()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Starting or pausing a MediaPlayer before preparation finishes is an invalid state,
            // so earlier visibility changes are ignored and the prepared listener starts playback.
            mediaPlayer?.takeIf { isPrepared }?.let {
                if (visible) {
                    it.start()
                } else {
                    it.pause()
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
            }
            mediaPlayer = null
            isPrepared = false
            // The field is cleared only if it still points at this engine, so destroying an older
            // engine does not drop a newer one.
            if (this@MastLiteLiveWallpaperService.engine === this) {
                this@MastLiteLiveWallpaperService.engine = null
            }
        }

        fun setVideoPath(path: String) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }

            try {
                // reset returns the reused player to idle so a new data source can be set.
                // isPrepared is cleared so visibility changes wait for the new preparation.
                mediaPlayer?.reset()
                isPrepared = false
                mediaPlayer?.setSurface(surfaceHolder.surface)
                mediaPlayer?.isLooping = true
                mediaPlayer?.setDataSource(path)
                mediaPlayer?.setOnPreparedListener {
                    isPrepared = true
                    it.start()
                }
                mediaPlayer?.setVolume(0f, 0f)
                mediaPlayer?.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        EventBusModules.getGlobalBus().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateWallpaperVideoPathEvent(event: LiveWallpaperUpdatePathEvent) {
        engine?.setVideoPath(event.videoPath)
    }
}
