/*
 * Two boolean checks on a push type and source object, registered by PushManager.init.
 */
package app.push;

public interface PushFilter {
    boolean shouldIntercept(int pushType, Object sourceEntity);

    boolean shouldProcess(int pushType, Object sourceEntity);
}
