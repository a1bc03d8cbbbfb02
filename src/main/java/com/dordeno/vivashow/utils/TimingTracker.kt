/*
 * Collects startup timings in milliseconds in one shared concurrent map, from point-in-time marks
 * and from timed blocks. The record methods store the time since baseTime, and some of them move
 * baseTime to now so that the next mark measures the following stage. The measure methods store
 * how long a block ran, optionally under nested maps. snapshotAndReset returns everything as
 * strings and clears the map, so each entry is read once.
 */
package com.dordeno.vivashow.utils

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object TimingTracker {

    val tag: String = this.javaClass.simpleName
    /**
     * Values are Long durations or nested maps made by getOrCreateChild.
     */
    val timings: ConcurrentHashMap<String, Any> by lazy { ConcurrentHashMap<String, Any>(20) }

    /**
     * Starts at 0, so a mark taken before any rebase stores raw epoch milliseconds.
     */
    var baseTime: Long = 0L
    private var enabled = false

    val isEnabled: Boolean get() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun resetBaseTime() {
        baseTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun recordAttachBaseContextEnd() {
        // Called in the order recordSuperAttach, this, then recordAttachToCreate, each key holds
        // the gap since the previous mark, because all three rebase.
        baseTime = recordTime("SuperAttach-AppAttachBaseContextEnd")
    }

    @JvmStatic
    fun recordAppOnCreate() {
        recordTime("all_AppOnCreate")
    }

    @JvmStatic
    fun recordAttachToCreate() {
        baseTime = recordTime("AppAttachBaseContextEnd-AppOnCreate")
    }

    @JvmStatic
    fun recordMainOnCreate() {
        recordTime("MainOnCreate")
    }

    @JvmStatic
    fun recordPushEvent() {
        recordTime("onPushEvent")
    }

    @JvmStatic
    fun recordSplashOnCreate() {
        recordTime("SplashOnCreate")
    }

    @JvmStatic
    fun recordSplashResumeEnd() {
        recordTime("onSplashOnResumeEnd")
    }

    @JvmStatic
    fun recordSplashResumeStart() {
        recordTime("onSplashOnResumeStart")
    }

    @JvmStatic
    fun recordSuperAttach() {
        baseTime = recordTime("SuperAttach")
    }

    @Synchronized
    fun recordTime(key: String): Long {
        val now = System.currentTimeMillis()
        timings[key] = now - baseTime
        return now
    }

    @Synchronized
    fun <T> measureWithKey(key: String, run: () -> T): T {
        val startTime = System.currentTimeMillis()
        val result = run()
        timings[key] = System.currentTimeMillis() - startTime
        return result
    }

    @Synchronized
    fun measureRunnable(key: String, run: Runnable) {
        val startTime = System.currentTimeMillis()
        run.run()
        timings[key] = System.currentTimeMillis() - startTime
    }

    @Synchronized
    fun measureTwoLevels(key: String, key2: String, run: Runnable) {
        val startTime = System.currentTimeMillis()
        run.run()
        val group = getOrCreateChild(timings, key)
        group[key2] = System.currentTimeMillis() - startTime
    }

    @Synchronized
    fun measureThreeLevels(
        key: String,
        key2: String,
        key3: String,
        run: Runnable
    ) {
        val startTime = System.currentTimeMillis()
        run.run()
        val l2 = getOrCreateChild(timings, key)
        val l3 = getOrCreateChild(l2, key2)
        l3[key3] = System.currentTimeMillis() - startTime
    }

    @Synchronized
    fun measureFourLevels(
        key: String,
        key2: String,
        key3: String,
        key4: String,
        run: Runnable
    ) {
        val startTime = System.currentTimeMillis()
        run.run()
        val l2 = getOrCreateChild(timings, key)
        val l3 = getOrCreateChild(l2, key2)
        val l4 = getOrCreateChild(l3, key3)
        l4[key4] = System.currentTimeMillis() - startTime
    }

    @JvmStatic
    inline fun <T> measure(logKey: String, run: () -> T): T {
        val start = System.currentTimeMillis()
        val result = run()
        val duration = System.currentTimeMillis() - start
        return result
    }

    @JvmStatic
    inline fun measureAction(logKey: String, run: Runnable) {
        val start = System.currentTimeMillis()
        run.run()
        val duration = System.currentTimeMillis() - start
    }

    fun getOrCreateChild(parent: ConcurrentHashMap<String, Any>, key: String): ConcurrentHashMap<String, Any> {
        @Suppress("UNCHECKED_CAST")
        val child = parent[key] as ConcurrentHashMap<String, Any>?
        return if (child != null) child else {
            ConcurrentHashMap<String, Any>().also { parent[key] = it }
        }
    }

    @Synchronized
    fun snapshotAndReset(): HashMap<String, String> {
        // Flattening and clearing share the recorders' lock, so no entry lands between them.
        val snapshot = flatten(timings)
        timings.clear()
        return snapshot
    }

    /**
     * A nested map becomes a string that starts with a newline and has one key=value line per
     * entry, e.g. a holding b=5 gives a newline, b=5, newline; each deeper level adds a tab to the
     * prefix.
     */
    fun flatten(map: ConcurrentHashMap<String, Any>, prefix: String = ""): HashMap<String, String> {
        val result = HashMap<String, String>(map.size)
        for ((key, value) in map) {
            val finalValue = if (value is ConcurrentHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                "\n" + flatten(
                    value as ConcurrentHashMap<String, Any>,
                    "$prefix\t"
                ).entries.joinToString("") { (subKey, subVal) -> "$prefix$subKey=$subVal\n" }
            } else {
                value.toString()
            }
            result[key] = finalValue
        }
        return result
    }
}
