/*
 * Runs a single-image template composition through TemplateComposer and exposes its progress and
 * outcome as StateFlows for a UI to collect. startExport builds the composer with fixed settings
 * and a callback that pushes progress into progressFlow and the outcome into resultFlow. On error,
 * that callback also logs a failure event with the error code, description and elapsed seconds.
 * cancelExport installs a second callback on the same compositeTask and calls exportResult,
 * reporting through errorMessageFlow. It only acts after startExport has set compositeTask.
 */
package com.privatra.library.magic

import androidx.lifecycle.ViewModel
import app.cloud.TemplateComposer
import com.dordeno.mobile.engine.composite.api.ICompositeProject
import com.dordeno.mobile.engine.composite.constants.CompositeState
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import datamodel.DataRecord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import appcontext.AppContextHolder

class PhotoEnhancerResultViewModel : ViewModel() {
    companion object {
        const val TIMEOUT_MS: Int = 2500
        const val RETRY_COUNT: Int = 20

        /**
         * Handed to the builder as clipRatio as a raw JSON string; the triple-quoted literal keeps
         * its surrounding whitespace and newlines.
         */
        const val RULE_JSON = """
            {"type":"universal","width":720,"height":1280,"pretreatment_type":"","targetwidth":720,"targetheight":1280,"process_rule":{"image_number":1,"image_type":0,"video_post_type":3,"video_post_rule_type":"universal","enable_image_adapt_align":false,"process_event_data_sources":[{"index":1,"duration_ms":-1,"enable_face_detect":false,"enable_effect_stacking":false,"algo_use_type":0,"disable_crop_image":false,"disable_use_mask":false,"enable_image_align":false,"enable_anchor":false,"process_events":[{"process_event_type":32,"image_gpen_event":{"disable_sr":false}}]}]},"rule":{}}
        """
    }

    private val _progressFlow = MutableStateFlow(0)
    val progressFlow: StateFlow<Int> = _progressFlow

    /**
     * Null until the first outcome; then Pair(true, label of the returned record) on success or
     * Pair(false, null) on error.
     */
    private val _resultFlow = MutableStateFlow<Pair<Boolean, String?>?>(null)
    val resultFlow: StateFlow<Pair<Boolean, String?>?> = _resultFlow

    /**
     * Written only by the callback installed in cancelExport.
     */
    private val _errorMessageFlow = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = _errorMessageFlow

    var compositeTask: TemplateComposer? = null

    fun startExport(imgLocalPath: String) {
        // The one-element array is a mutable holder that the error callback reads later. It is
        // filled just before startCompose, so the logged duration counts from the start of
        // composition.
        val startTime = longArrayOf(0)
        val builder =
            TemplateComposer.Builder().apply {
                this.removeWatermark = true
                this.skipResolution = false
                this.mediaType = 2
                this.clipRatio = RULE_JSON
                this.aspectRatio = "IN"
                this.styleId = "hi_IN"
                this.musicId = "0x4046100000167003"
                this.sceneId =
                    "http://template-sync.example/15-1/2/creator/vvc/20221124/2901ed1a-6bf0-11ed-9b5a-5283eefdeece/2901ed1a-6bf0-11ed-9b5a-5283eefdeece.vvc"
                this.imagePaths = listOf(imgLocalPath)
                this.simpleComposite = true
            }
        compositeTask =
            TemplateComposer(builder).apply {
                this.removeWatermark = true
                setCallback(
                    object : TemplateComposer.Callback {
                        override fun onResult(result: DataRecord?) {
                            // The label can still be null here when the record or its label is
                            // null, so a success pair does not guarantee a string.
                            _resultFlow.value = Pair(true, result?.label)
                        }

                        override fun onProgress(progress: Int, title: String?, url: String?) {
                            _progressFlow.value = progress
                        }

                        override fun onError(
                            state: CompositeState?,
                            des: String?,
                            errorCode: Int,
                        ) {
                            _resultFlow.value = Pair(false, null)
                            val eventMap = hashMapOf<String, String>()
                            eventMap["errorCode"] = errorCode.toString()
                            eventMap["error"] = des ?: ""
                            // Integer division truncates, so an error 2999 ms after the start is
                            // logged as duration 2.
                            eventMap["duration"] =
                                ((System.currentTimeMillis() - startTime[0]) / 1000).toString()
                            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                                AppContextHolder.getContext(),
                                "Tools_Export_Failed_V_1_6_1",
                                eventMap,
                            )
                        }

                        override fun onProjectReady(result: ICompositeProject) {
                        }
                    },
                )
            }
        startTime[0] = System.currentTimeMillis()
        // Passes TIMEOUT_MS (2500), RETRY_COUNT (20) and the current time in milliseconds.
        compositeTask?.startCompose(
            TIMEOUT_MS,
            RETRY_COUNT,
            System.currentTimeMillis(),
        )
    }

    fun cancelExport() {
        compositeTask?.setRemoveWatermark(false)
        compositeTask?.setCallback(object : TemplateComposer.Callback {
            override fun onResult(result: DataRecord?) {
                // An empty label is turned into null, so subscribers see null both for an empty
                // result and for an error.
                val result = result?.label.takeIf { it?.isNotEmpty() == true }
                _errorMessageFlow.value = result
            }

            override fun onProgress(progress: Int, title: String?, url: String?) {
            }

            override fun onError(
                state: CompositeState?,
                des: String?,
                errorCode: Int,
            ) {
                _errorMessageFlow.value = null

            }

            override fun onProjectReady(result: ICompositeProject) {
            }
        })
        compositeTask?.exportResult()
    }
}
