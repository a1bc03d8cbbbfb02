/*
 * Builds a string cache key by joining version and path with an underscore.
 */
package engine.storyboard;

public class CacheKey {

    public long version = 0;
    public String path;

    public String buildKey() {
        return version + "_" + path;
    }

}
