/*
 * Contract for objects started through a single start call.
 */
package app.mvp;

public interface Startable {
    void start();
}
