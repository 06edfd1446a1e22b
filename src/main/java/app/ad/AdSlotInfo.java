package app.ad;

/**
 * Label and id of an ad slot, stamped with its creation time.
 */
public final class AdSlotInfo {

    /** Label of this slot. */
    public final String slotLabel;

    /** Numeric id of this slot. */
    public final int slotId;

    /** Timestamp when this object is created. */
    public final long createdAt = System.currentTimeMillis();

    /**
     * createdAt is set by its field initializer, before this constructor assigns the label and id.
     */
    public AdSlotInfo(String slotLabel, int slotId) {
        this.slotLabel = slotLabel;
        this.slotId = slotId;
    }
}
