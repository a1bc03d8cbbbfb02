/*
 * Factory holder whose create method returns a new instance each time.
 */
package util.holder;

public class Builder {

    public static Builder create() {
        return new Builder();
    }
}
