package app.subtitle;

import texttemplate.TextTokens;

/**
 * Fills the engine's text templates: the token's placeholder in a text is replaced by its value.
 */
public class TextTemplate {
    public TextTokens.Token token;

    /** The text with the token filled in; the text as it is when there is no token; null stays null. */
    public String transform(String text) {
        if (text == null || token == null || token.name == null) {
            return text;
        }
        return text.replace("%" + token.name + "%", token.value == null ? "" : token.value);
    }
}
