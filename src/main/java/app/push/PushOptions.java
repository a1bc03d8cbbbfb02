/*
 * Immutable-once-built set of push options made through Builder and read by PushManager.init.
 * Builder collects values with chained setters, and build copies them into a new PushOptions, so
 * later builder calls do not change options already built. Margins goes to
 * PushVendors.createClient and Bounds to PushManager2.onInit.
 */
package app.push;

/** 推送配置信息 */
public class PushOptions {

    /**
     * Unset handlers stay null; PushManager.init checks each one and passes only the non-null ones
     * to PushManager2.
     */
    public boolean enableLog;
    public Margins margins;
    public Bounds bounds;
    public PushMessageHandler messageHandler;
    public PushFilter messageFilter;
    public ChannelCallback tracker;
    public EventReporter eventReporter;
    public boolean enableBrandTag;

    private PushOptions(Builder builder) {
        enableLog = builder.enableLog;
        margins = builder.margins;
        bounds = builder.bounds;
        messageHandler = builder.messageHandler;
        messageFilter = builder.messageFilter;
        tracker = builder.tracker;
        eventReporter = builder.eventReporter;
        enableBrandTag = builder.enableBrandTag;
    }


    /**
     * Constructor order is top, left, bottom, right, gap, unlike Bounds, which starts with left.
     */
    public static class Margins {
        public int top, left, bottom, right, gap;

        public Margins(int top, int left, int bottom, int right, int gap) {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
            this.gap = gap;
        }
    }


    /**
     * PushManager.init passes these to PushManager2.onInit in left, top, right, bottom order.
     */
    public static class Bounds {
        public int left, top, right, bottom;

        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * Both flags default to false and every object field to null when its setter is not called.
     */
    public static final class Builder {
        private boolean enableLog = false;
        private Margins margins;
        private Bounds bounds;
        private PushMessageHandler messageHandler;
        private PushFilter messageFilter;
        private ChannelCallback tracker;
        private EventReporter eventReporter;
        private boolean enableBrandTag = false;

        public Builder() {

        }

        public PushOptions build() {
            return new PushOptions(this);
        }

        public Builder setMargins(Margins margins) {
            this.margins = margins;
            return this;
        }

        @Deprecated
        public Builder setEnableBrandTag(boolean enableBrandTag) {
            this.enableBrandTag = enableBrandTag;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setMessageHandler(PushMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
            return this;
        }

        public Builder setEventReporter(EventReporter eventReporter) {
            this.eventReporter = eventReporter;
            return this;
        }

        public Builder setMessageFilter(PushFilter messageFilter) {
            this.messageFilter = messageFilter;
            return this;
        }

        public Builder setTracker(ChannelCallback tracker) {
            this.tracker = tracker;
            return this;
        }

        public Builder setBounds(Bounds bounds) {
            this.bounds = bounds;
            return this;
        }


    }

}
