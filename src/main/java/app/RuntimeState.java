/*
 * One mutable static int, starting at zero, shared by every class that reads it.
 */
package app;

public class RuntimeState {
    public static int launchCount = 0;
}
