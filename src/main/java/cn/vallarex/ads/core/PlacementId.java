package cn.vallarex.ads.core;

/**
 * The app's code (publisherId, siteId) and the slot's code (zoneId, slotId), kept as given.
 */
public class PlacementId {
    public final String publisherId;
    public final String siteId;
    public final String zoneId;
    public final String slotId;

    public PlacementId(String adapterCodeHash, String placementCodeHash) {
        this.publisherId = adapterCodeHash;
        this.siteId = adapterCodeHash;
        this.zoneId = placementCodeHash;
        this.slotId = placementCodeHash;
    }
}
