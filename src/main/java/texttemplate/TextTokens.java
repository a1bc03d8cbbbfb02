package texttemplate;

/**
 * Tokens of the engine's text templates: a name written between '%' in a text ("%End%") and the
 * value that takes its place.
 */
public class TextTokens {

    public static class Token {
        public final String name;
        public final String value;

        public Token(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
