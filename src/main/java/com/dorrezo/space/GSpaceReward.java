/*
 * Holds a list of reward orders together with the raw text they came from, built only through
 * Builder because the constructor is private. The constructor replaces a null list with an empty
 * ArrayList, so getRewardList never returns null. Each GSpaceOrder is a plain mutable bean
 * describing one order.
 */
package com.dorrezo.space;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's unclaimed GSpace (user center) reward orders, as the reward query returned them,
 * with the raw response text.
 */
@Keep
public class GSpaceReward {
    /**
     * Never null; it is the builder's list itself, stored by reference, so later changes to that
     * list appear here.
     */
    private final List<GSpaceOrder> rewardList;
    private final String original;

    private GSpaceReward(Builder builder) {
        // Example: a Builder with no rewardList call yields an empty, modifiable list rather than
        // null.
        this.rewardList = builder.rewardList != null ? builder.rewardList : new ArrayList<>();
        this.original = builder.original;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public List<GSpaceOrder> getRewardList() {
        return rewardList;
    }

    public String getOriginal() {
        return original;
    }

    @Override
    public String toString() {
        return "GSpaceReward{rewardList=" + rewardList + ", original=" + original + '}';
    }

    @Keep
    public static class Builder {
        private List<GSpaceOrder> rewardList;
        private String original;

        /**
         * Stores the caller's list by reference; passing null is allowed and becomes an empty list
         * at build time.
         */
        public Builder rewardList(List<GSpaceOrder> rewardList) {
            this.rewardList = rewardList;
            return this;
        }

        public Builder original(String original) {
            this.original = original;
            return this;
        }

        /**
         * Each call creates a new object, but objects built from one builder share the same list
         * instance.
         */
        public GSpaceReward build() {
            return new GSpaceReward(this);
        }
    }

    /** One reward order: its number, reward id, time, amount and the publisher's extra text. */
    @Keep
    public static class GSpaceOrder {
        /**
         * The fields start as null or 0 until their setters run; nothing checks or validates the
         * values.
         */
        private String orderId;
        private String rewardId;
        private long timestamp;
        private String extra;
        /**
         * A long, so reading it from unset data gives 0 rather than null.
         */
        private long amount;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRewardId() {
            return rewardId;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        @Override
        public String toString() {
            return "GSpaceOrder{orderId=" + orderId + ", rewardId=" + rewardId + ", timestamp=" + timestamp
                    + ", extra=" + extra + ", amount=" + amount + '}';
        }
    }
}
