/*
 * Declares an empty public class with no fields or methods.
 */
package app.common;

public class StickerManager {
}
