/*
 * Stores native crash context in .elf files and reports it as an event when the next device report
 * runs. It also routes performance and urgent events through QEventReceiver to the listener.
 * reportPendingCrashes must run first, because it sets logDir, which saveCrashLog writes into.
 */
package com.dordeno.engine.event;

import com.dordeno.engine.perf.QLogInfo;
import com.dordeno.engine.perf.QXytPerfData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import utils.CrashLogUtils;

final class QEngineEventReceiver {

    public static final String TAG = "QEngineEventReceiver";

    public static final String CRASH_EVENT_NAME = "Dev_Engine_Method_Crash";
    public static final String ELF_EXTENSION = ".elf";

    /**
     * Maps an engine name to "simpleName####name". A new entry for the same engine replaces the
     * old one, and insertion order is kept for the written log.
     */
    public static final Map<String, String> enteredMethods = new LinkedHashMap<String, String>();
    public static String logDir;

    public static boolean isElfFile(File dir, String name) {
        return name.endsWith(ELF_EXTENSION);
    }

    static private void perfEvent(QLogInfo info) {
        if (info == null) {
            return;
        }

        QEventReceiver.reportEvent(info.event, info.toMap());
    }

    static private void xytPerfEvent(QXytPerfData data) {
        // Template perf data is sent only after setReportXytPerf(true); otherwise it is dropped
        // here.
        if (data != null && EventManager.getInstance().isReportXytPerf()) {
            QEventReceiver.reportEvent("Dev_ES_Template_Perf", data.toMap());
        }
    }

    static private void urgentEvent(String event, final String log) {
        QEventReceiver.reportEvent(event, new HashMap<String, String>() {{
            put("log", log);
        }});
    }

    public static void reportPendingCrashes(String dir) {
        logDir = dir;
        // listFiles returns null when the directory is missing or unreadable, which is handled
        // like an empty list.
        File[] files = new File(logDir).listFiles(new ElfFileFilter());
        if (files == null || files.length == 0) {
            return;
        }

        // Only the first file listed is read and reported, and an empty file is skipped. listFiles
        // gives no defined order, and the other files are deleted unreported.
        File file = files[0];
        try {
            if (file.length() != 0) {
                HashMap<String, String> log = CrashLogUtils.readLog(file);
                QEventReceiver.reportEvent(CRASH_EVENT_NAME, log);
            }
        } catch (IOException e) {
            return;
        } finally {
            // Runs even after the IOException return, so every .elf file is deleted whether or not
            // its log was sent.
            for (File f : files) {
                if (!f.delete()) {
                    f.getName();
                }
            }
        }
    }

    public static void saveCrashLog() {
        try {
            // If logDir is still null, the null parent makes this name resolve against the working
            // directory.
            File file = new File(logDir, UUID.randomUUID().toString() + ELF_EXTENSION);
            if (file.createNewFile()) {
                CrashLogUtils.writeLog(file, enteredMethods);

                String abs = file.toString();
                long size = file.length();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void methodEnter(String engineName, String simpleName, String name) {
        enteredMethods.put(engineName, simpleName + "####" + name);
    }

    private static void methodExit(String engineName, String simpleName, String name) {
        // Removes by engine name only; simpleName and name are not compared.
        enteredMethods.remove(engineName);
    }
}
