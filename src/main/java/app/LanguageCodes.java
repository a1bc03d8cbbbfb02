/*
 * Language code strings: two-letter codes for English, Chinese and nine Indian languages, plus
 * four three-letter values ending in e (hie, tee, tae, mle) that the field names pair with
 * English.
 */
package app;

public class LanguageCodes {
    public static final String english = "en";
    public static final String chinese = "zh";
    public static final String hindi = "hi";
    public static final String marathi = "mr";
    public static final String gujarati = "gu";
    public static final String bengali = "bn";
    public static final String tamil = "ta";
    public static final String malayalam = "ml";
    public static final String punjabi = "pa";
    public static final String kannada = "kn";
    public static final String telugu = "te";
    public static final String hindiEnglish = "hie";
    public static final String teluguEnglish = "tee";
    public static final String tamilEnglish = "tae";
    public static final String malayalamEnglish = "mle";
}
