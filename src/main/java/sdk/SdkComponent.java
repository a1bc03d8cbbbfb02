package sdk;

/**
 * What the app hands the composite SDK through its config: the default one-click-video
 * algorithm config used when a template's mix params carry none.
 */
public interface SdkComponent {
    String getDefaultOcvConfig();
}
