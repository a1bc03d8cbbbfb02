/*
 * Three integer state constants: idle 0, running 1, done 2.
 */
package app.status;

public class StateCodes {

    public static final int STATE_IDLE = 0;

    public static final int STATE_RUNNING = 1;

    public static final int STATE_DONE = 2;

}
