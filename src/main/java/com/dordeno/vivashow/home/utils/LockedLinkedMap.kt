/*
 * Wraps a LinkedHashMap in a read-write lock, so many readers can run at once while each write is
 * exclusive, and insertion order is kept.
 */
package com.dordeno.vivashow.home.utils

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class LockedLinkedMap<K, V> {

    private var map = LinkedHashMap<K, V>()

    private val lock = ReentrantReadWriteLock()

    fun clear() {
        lock.write { map.clear() }
    }

    fun containsKey(key: K): Boolean {
        return lock.read { map.containsKey(key) }
    }

    /**
     * Returns a copy, so callers can iterate over it without holding the lock.
     */
    fun entries(): Set<Map.Entry<K, V>> {
        return lock.read { map.entries.toSet() }
    }

    /**
     * The read lock is held while action runs, so action must not call a writing method: a read
     * lock cannot be upgraded, and that call would block.
     */
    fun forEachEntry(action: (K, V) -> Unit) {
        lock.read {
            map.forEach {
                action(it.key, it.value)
            }
        }
    }

    operator fun get(key: K): V? {
        return lock.read { map[key] }
    }

    fun isEmpty(): Boolean {
        return lock.read { map.isEmpty() }
    }

    fun keys(): Set<K> {
        return lock.read { map.keys.toSet() }
    }

    fun put(key: K, value: V): V? {
        return lock.write {
            map.put(key, value)
        }
    }

    fun putAll(from: Map<K, V>) {
        lock.write { map.putAll(from) }
    }

    fun remove(key: K): V? {
        return lock.write { map.remove(key) }
    }

    val size: Int
        get() = lock.read { map.size }

    /**
     * A snapshot in insertion order; AdMixEventManager relies on this order when it picks the
     * first qualifying event.
     */
    fun toPairList(): List<Pair<K, V>> {
        return lock.read { map.toList() }
    }

    fun values(): Collection<V> {
        return lock.read { map.values.asIterable().toList() }
    }
}
