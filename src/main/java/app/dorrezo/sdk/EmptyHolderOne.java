package app.dorrezo.sdk;

/**
 * Declares no fields or methods; it holds no state or behavior.
 */
public final class EmptyHolderOne {}
