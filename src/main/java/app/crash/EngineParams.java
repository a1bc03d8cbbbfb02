package app.crash;

/**
 * Values handed to the video engine for its properties 26 and 27 when it is created
 * (EngineHolder.initEngine). Unset, the engine keeps its own default.
 */
public class EngineParams {
    public static Object property26Value;
    public static Object property27Value;
}
