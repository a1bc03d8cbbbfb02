package app.media4;

/**
 * Mutable label and count pair; the public fields are set directly.
 */
public class NamedValue {
        public String label;
        public int count;
        public NamedValue(String l, int c) { label = l; count = c; }
    }
