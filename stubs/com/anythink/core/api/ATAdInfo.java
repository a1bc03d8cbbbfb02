// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): info of a shown ad (never created: nothing is shown).
package com.anythink.core.api;

public class ATAdInfo {
    private int networkFirmId;
    private String ecpmPrecision = "";
    private String placementId = "";
    private double ecpm;
    private String currency = "USD";
    private String showId = "";

    public int getNetworkFirmId() { return networkFirmId; }

    public String getEcpmPrecision() { return ecpmPrecision; }

    public String getPlacementId() { return placementId; }

    public double getEcpm() { return ecpm; }

    public String getCurrency() { return currency; }

    public String getShowId() { return showId; }
}
