package feature;

/**
 * Switches of the analytics uploader. Small continuous reporting (an extra upload a few seconds
 * after start) is off unless switched on.
 */
public class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public volatile boolean smallContinueReport;

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isSmallContinueReport() {
        return smallContinueReport;
    }
}
