/*
 * Empty final class with no fields, methods or behaviour.
 */
package app.mmkv;

public final class MMKVPlaceholder {}
