// Stand-in for Fetch2 (com.tonyodev.fetch2core, not served by the registries here):
// the callback of Fetch's queries, called on the main thread.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
