/*
 * Collects device hardware, GPU and decoder capabilities into string maps and hands them, with
 * other events, to one registered listener. A lazily created singleton holds the listener and the
 * performance-report flag. deviceReport first flushes any pending native crash log. Then, at most
 * once per process and only for a forced or sampled call, it builds the hardware map, dispatches
 * it as HARDWARE_EVENT, and sends one H265_EVENT per HEVC decoder. Events dispatched before
 * setListener is called are dropped.
 */
package com.dordeno.engine.event;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.os.Build;

import com.dordeno.engine.base.EventJNIBase;

import java.util.HashMap;
import java.util.List;

import media.codec.HevcCodecUtils;
import jallarix.engine.QEngine;
import jallarix.engine.base.QUtils;
import jallarix.utils.QOpenGLEGL14;

public class EventManager {

    public static final String HARDWARE_EVENT = "Dev_ES_HardWare_Msg";
    public static final String H265_EVENT = "DEV_ES_H265_MSG";
    /**
     * Set by the first deviceReport call that reaches the gate and never reset, so it closes the
     * reporting block for the rest of the process.
     */
    volatile   public    static     boolean                 initialized;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    volatile   public    static     EventManager            instance;
    public                          IQEventListener         listener;
    public boolean reportXytPerf;

    public EventManager() {

    }

    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    public void deviceReport(final Context context, final QEngine engine) {
        deviceReport(context, engine, false);
    }

    public void deviceReport(final Context context, final QEngine engine, boolean isForceReport) {
        {   // 处理 native crash
            // Runs on every call, before the once-only gate, so crash files from an earlier run
            // are reported even when no device report follows. It also stores the directory that
            // saveCrashLog later writes into.
            QEngineEventReceiver.reportPendingCrashes(context.getFilesDir().getAbsolutePath());
        }

        if (!initialized) {
            synchronized (EventManager.class) {
                if (!initialized) {
                    // The flag is set before the draw, so a non-forced call that loses the draw
                    // also blocks later forced calls. The draw gives an int from 0 to 19, so the %
                    // 20 leaves it unchanged and only the value 1 passes.
                    initialized = true;

                    // Unless forced, only about one in twenty calls reports the device
                    if (isForceReport || (int) (Math.random() * 20) % 20 == 1) {
                        // Each later probe has its own try block, so a failing probe leaves out
                        // only its own keys and the rest of the map is still sent.
                        HashMap<String, String> map = new HashMap<String, String>();
                        try {
                            Object result = engine.getProperty(38);
                            if (result != null) {
                                // The engine property is used as the hardware name to look up GPU
                                // details. When the property or the lookup gives null, gpuName
                                // comes from AdReporter instead.
                                String strHardWareName = (String) result;

                                QEngine.QHardWareModelGpuInfo hardWareModelInfo = engine.getHardWareModelGpuInfo(strHardWareName);
                                if (hardWareModelInfo != null) {
                                    map.put("gpuName", hardWareModelInfo.GpuName);
                                    map.put("gpuInWhite", String.valueOf(hardWareModelInfo.bGpuInWhiteList));
                                } else {
                                    map.put("gpuName", AdReporter.getGpuName());
                                }
                            } else {
                                map.put("gpuName", AdReporter.getGpuName());
                            }

                            /********************* 硬件信息与编解码能力***********************/

                            QEngine.QMobileHardWareModelInfo infoResult = engine.getMobileHardWareModelInfo();
                            // The memory and decoder-unit keys are added only when the engine
                            // returns this info; otherwise they are absent from the report.
                            if (infoResult != null) {
                                map.put("CurRemainBytes", String.valueOf(infoResult.lCurRemainBytes));
                                map.put("DecodeSupportMaxUnit", String.valueOf(infoResult.nDecodeSupportMaxUnit));
                                map.put("SupportSpliterInstanceCount", String.valueOf(infoResult.nSupportSpliterInstanceCount));
                            }
                        } catch (Throwable throwable) {
                            // Any failure above replaces gpuName with the AdReporter value,
                            // overwriting one already read from the engine, and skips the keys not
                            // yet added.
                            map.put("gpuName", AdReporter.getGpuName());
                        }

                        map.put("cpu_name", AdReporter.getCpuName());

                        map.put("cpu_abi", AdReporter.getCpuAbi());

                        map.put("cpu_freq", AdReporter.getCpuFreq());

                        map.put("os_version", Build.VERSION.RELEASE);

                        map.put("memory", AdReporter.getMemory());

                        map.put("cpu_core_num", AdReporter.getCpuCoreNum());

                        map.put("resolution", AdReporter.getResolution(context));

                        map.put("resolution_area", AdReporter.getResolutionArea(context));

                        map.put("density", AdReporter.getDensity(context));

                        try {
                            // All four queries run before any put, so if one throws, none of the
                            // codec_*_count keys appear.
                            int codec720pCount = QUtils.QueryHWDecCap(engine, 12, 1280, 720, false);
                            int codec1080pCount = QUtils.QueryHWDecCap(engine, 12, 1920, 1080, false);
                            int codec2kCount = QUtils.QueryHWDecCap(engine, 12, 2560, 1600, false);
                            int codec4kCount = QUtils.QueryHWDecCap(engine, 12, 3840, 2160, false);

                            map.put("codec_720p_count", String.valueOf(codec720pCount));
                            map.put("codec_1080p_count", String.valueOf(codec1080pCount));
                            map.put("codec_2k_count", String.valueOf(codec2kCount));
                            map.put("codec_4k_count", String.valueOf(codec4kCount));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        try {
                            map.put("support_opencl", String.valueOf(EventJNIBase.IsSupportOpenCL()));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        try {
                            int openGlVersion = getOpenGlVersion();
                            map.put("opengl_es_version", String.valueOf(openGlVersion));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        // Both dispatches run while the class lock is held, so the listener is
                        // called inside the synchronized block.
                        dispatchEvent(HARDWARE_EVENT, map);
                        reportCodecInfo();
                    }
                }
            }
        }
    }

    public int getOpenGlVersion() {
        // Creates a temporary OpenGL object only to read the ES version. 0 is returned if
        // construction, initialisation or the query throws.
        QOpenGLEGL14 openGLTEX = null;
        int openGlVersion = 0;

        try {
            openGLTEX = new QOpenGLEGL14();
            openGLTEX.initOpenGL(null, null, null);

            openGlVersion = openGLTEX.getOpenglVersion();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // uninitOpenGL runs whenever construction succeeded, including after initOpenGL threw.
            if (openGLTEX != null) {
                openGLTEX.uninitOpenGL();
            }
        }

        return openGlVersion;
    }

    public boolean isReportXytPerf() {
        return reportXytPerf;
    }

    public void notifyCrash() {
        QEngineEventReceiver.saveCrashLog();
    }

    public void dispatchEvent(String eventName, HashMap<String, String> map) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if setListener runs in between. With no listener the event is discarded.
        IQEventListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(eventName, map);
        }
    }

    public void reportCodecInfo() {
        List<MediaCodecInfo> hevcDecoders = HevcCodecUtils.getHevcDecoders();
        if (hevcDecoders != null && hevcDecoders.size() > 0) {
            // One map is reused and cleared for each decoder, so a listener must copy it to keep
            // its contents after onEvent returns.
            HashMap<String, String> map = new HashMap<>();
            for (MediaCodecInfo info : hevcDecoders) {
                map.clear();

                map.put("mediaCodecName", info.getName());
                map.put("mediaCodecMaxResolution", HevcCodecUtils.getHevcResolution(info));
                // MediaCodecInfo.isHardwareAccelerated exists only from API level 29, so on older
                // releases this key is omitted.
                if (Build.VERSION.SDK_INT >= 29) {
                    map.put("mediaCodecIsHardware", String.valueOf(info.isHardwareAccelerated()));
                }

                dispatchEvent(H265_EVENT, map);
            }
        }
    }

    public void setListener(IQEventListener listener) {
        this.listener = listener;
    }

    public void setReportXytPerf(boolean reportXytPerf) {
        this.reportXytPerf = reportXytPerf;
    }
}
