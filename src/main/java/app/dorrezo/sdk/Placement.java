package app.dorrezo.sdk;

/**
 * One offerwall placement as the init response configures it ("pls" entries), plus the state the
 * SDK keeps for it (icon ready, no-fill time, show caps).
 */
public class Placement {
    public String id;
    /** 0 interactive, 1 offerwall, 2 user center. */
    public int type;
    public int model;
    public String link;
    public String click;
    public String template;
    public int loadType;
    public int pageType;
    public boolean iconReady;
    public long noFillSeconds;
    public int showLimit;
    public int limitHours;
    public int firstInterval;
    public int firstCount;
    public int unitCap;
    public boolean agbEnabled;
    /** The placement's page shows its close button from the start. */
    public boolean closeVisible;
    /** The placement's own JSON text from the init response. */
    public String rawJson;
}
