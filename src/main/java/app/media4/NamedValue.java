/*
 * Holds a mutable pair of a text label and an integer count.
 */
package app.media4;

public class NamedValue {
        public String label;
        public int count;
        public NamedValue(String label, int count) { this.label = label; this.count = count; }
    }
