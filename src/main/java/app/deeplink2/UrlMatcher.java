package app.deeplink2;

import java.util.Map;

/**
 * A matcher for URLs.
 * Every property will be evaluated separately.
 * A match occurs if we find at least one matching property.
 */

public class UrlMatcher {
    /**
     * getMatchType returns NO_MATCH when no array holds the uri, otherwise the constant for the
     * first array that does.
     */
    public static final int NO_MATCH = -1;
    public static final int SCHEMES = 1;
    public static final int HOSTS = 2;
    public static final int PATHS = 3;
    public static final int PATH_PREFIXES = 4;
    public static final int PATH_PATTERNS = 5;
    public static final int AUTHORITIES = 6;
    public static final int QUERY_PARAMS = 7;
    public static final int FRAGMENTS = 8;
    /**
     * The setters store the given arrays and map themselves, not copies, and these fields are
     * public, so outside changes show up in matching.
     */
    public String[] schemes;
    public String[] hosts;
    public String[] paths;
    public String[] pathPrefixes;
    public String[] pathPatterns;
    public String[] authorities;
    public String[] queryParams;
    public String[] fragments;
    public Map<String, String> aliases;

    public UrlMatcher() {
    }

    /**
     * Checks if the array contains the given uri.
     *
     * @param array the array of strings to match
     * @param uri   the URI to match
     * @return true only if one of the array elements equal the uri
     */
    public static boolean contains(String[] array, String uri) {
        // A null array is treated as holding nothing, and an empty one also gives false.
        if (array == null) {
            return false;
        }
        for (String entry : array) {
            // Exact, case-sensitive comparison. A null element throws NullPointerException, and a
            // null uri matches nothing.
            if (entry.equals(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the paths.
     *
     * @return the paths
     */
    public String[] getPaths() {
        return paths;
    }

    /**
     * Gets the query params.
     *
     * @return the query params
     */
    public String[] getQueryParams() {
        return queryParams;
    }

    /**
     * Gets the fragments.
     *
     * @return the fragments
     */
    public String[] getFragments() {
        return fragments;
    }

    /**
     * Gets the authorities.
     *
     * @return the authorities
     */
    public String[] getAuthorities() {
        return authorities;
    }

    /**
     * Gets the path patterns.
     *
     * @return the path patterns
     */
    public String[] getPathPatterns() {
        return pathPatterns;
    }

    /**
     * Gets the schemes.
     *
     * @return the schemes
     */
    public String[] getSchemes() {
        return schemes;
    }

    /**
     * Gets the hosts.
     *
     * @return the hosts
     */
    public String[] getHosts() {
        return hosts;
    }

    /**
     * Gets the path prefixes.
     *
     * @return the path prefixes
     */
    public String[] getPathPrefixes() {
        return pathPrefixes;
    }

    /**
     * Gets the aliases.
     *
     * @return the aliases
     */
    public Map<String, String> getAliases() {
        return aliases;
    }

    /**
     * Gets the match type.
     *
     * @param uri the uri
     * @return the match type
     */
    public int getMatchType(String uri) {
        // Checks run in this order and the first hit wins, so a value listed both as a scheme and
        // as a host reports SCHEMES. Reordering them changes the result.
        if (contains(schemes, uri)) {
            return SCHEMES;
        }
        if (contains(hosts, uri)) {
            return HOSTS;
        }
        if (contains(paths, uri)) {
            return PATHS;
        }
        if (contains(pathPrefixes, uri)) {
            return PATH_PREFIXES;
        }
        if (contains(pathPatterns, uri)) {
            return PATH_PATTERNS;
        }
        if (contains(authorities, uri)) {
            return AUTHORITIES;
        }
        if (contains(queryParams, uri)) {
            return QUERY_PARAMS;
        }
        if (contains(fragments, uri)) {
            return FRAGMENTS;
        }
        return NO_MATCH;
    }

    /**
     * Sets the paths.
     *
     * @param paths the new paths
     */
    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    /**
     * Sets the query params.
     *
     * @param queryParams the new query params
     */
    public void setQueryParams(String[] queryParams) {
        this.queryParams = queryParams;
    }

    /**
     * Sets the fragments.
     *
     * @param fragments the new fragments
     */
    public void setFragments(String[] fragments) {
        this.fragments = fragments;
    }

    /**
     * Sets the authorities.
     *
     * @param authorities the new authorities
     */
    public void setAuthorities(String[] authorities) {
        this.authorities = authorities;
    }

    /**
     * Sets the path patterns.
     *
     * @param pathPatterns the new path patterns
     */
    public void setPathPatterns(String[] pathPatterns) {
        this.pathPatterns = pathPatterns;
    }

    /**
     * Sets the schemes.
     *
     * @param schemes the new schemes
     */
    public void setSchemes(String[] schemes) {
        this.schemes = schemes;
    }

    /**
     * Sets the hosts.
     *
     * @param hosts the new hosts
     */
    public void setHosts(String[] hosts) {
        this.hosts = hosts;
    }

    /**
     * Sets the path prefixes.
     *
     * @param pathPrefixes the new path prefixes
     */
    public void setPathPrefixes(String[] pathPrefixes) {
        this.pathPrefixes = pathPrefixes;
    }

    /**
     * Sets the aliases.
     *
     * @param aliases the aliases
     */
    public void setAliases(Map<String, String> aliases) {
        this.aliases = aliases;
    }

    /**
     * Resolves the alias.
     * @param uri the uri
     * @return the resolved alias
     */
    public String resolveAlias(String uri) {
        // With no alias map, no entry, or an entry mapped to null, the uri is returned unchanged.
        String resolved = aliases != null ? aliases.get(uri) : null;
        return resolved != null ? resolved : uri;
    }

    // The argument is ignored; behaves like the no-argument constructor.
    public UrlMatcher(int i) {
    }
}
