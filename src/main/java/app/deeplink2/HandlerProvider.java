package app.deeplink2;

/**
 * Interface for a handler provider.
 *
 */

public interface HandlerProvider {
    /**
     * Supplies the DeepLinkHandler that this provider stands for.
     */
    DeepLinkHandler getHandler();
}
