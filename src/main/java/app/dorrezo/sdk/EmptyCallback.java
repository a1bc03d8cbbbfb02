package app.dorrezo.sdk;

/**
 * Marks the host of a placement page (a BaseWebContainer); holders keep it under this type and
 * cast it back where they call the container.
 */
public interface EmptyCallback {
}
