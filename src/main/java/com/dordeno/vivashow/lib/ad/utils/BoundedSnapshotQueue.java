/*
 * Keeps the newest items up to capacity in a deque guarded by one ReentrantLock. add drops the
 * head before appending once the deque is full, and snapshot copies the contents in insertion
 * order.
 */
package com.dordeno.vivashow.lib.ad.utils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 线程安全
 */
public final class BoundedSnapshotQueue<T> {
   /**
    * Checked only inside add: with capacity 3, adding a, b, c and then d leaves b, c and d.
    */
   public final int capacity;
   @NotNull
   public final ArrayDeque<T> queue;
   @NotNull
   public final ReentrantLock lock;
   
   public BoundedSnapshotQueue(int capacity) {
      this.capacity = capacity;
      this.queue = new ArrayDeque<>();
      this.lock = new ReentrantLock();
   }
   
   public final void add(T item) {
      this.lock.lock();
      try {
         // Drop the oldest item once the capacity is reached
         if (this.queue.size() >= this.capacity) {
            this.queue.removeFirst();
         }

         this.queue.addLast(item);
      } finally {
         this.lock.unlock();
      }

   }
   
   @NotNull
   public final List<T> snapshot() {
      this.lock.lock();

      try {
         // The copy is taken while the lock is held, so later adds do not change the returned
         // list.
         return CollectionsKt.toList(queue);
      } finally {
         this.lock.unlock();
      }
   }
}
