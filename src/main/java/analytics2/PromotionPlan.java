/*
 * Holds the campaign id from a promotion plan response; zero means none.
 */
package analytics2;

public final class PromotionPlan {

    public int campaignId;
}
