/*
 * Fixed catalog of plan entries as ParcelableMessageState values. DEFAULT_PLAN has zero ids and no
 * badge. PLANS holds eight entries numbered 1 to 8, each with two int ids, a ChatItemKind and an
 * optional PlanBadge.
 */
package app.parcel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PlanCatalog {
    public static final ParcelableMessageState DEFAULT_PLAN = new ParcelableMessageState(0, 0, 0, ChatItemKind.REPLY, null);
    /**
     * listOf keeps this order: one REPLY entry, four ACCOST entries, then three ANALYSIS entries.
     * Only the first two entries carry a badge.
     */
    public static final List PLANS = CollectionsKt.listOf(
            new ParcelableMessageState(1, 2131952146, 2131952147, ChatItemKind.REPLY, PlanBadge.HOT),
            new ParcelableMessageState(2, 2131952148, 2131952149, ChatItemKind.ACCOST, PlanBadge.NEW),
            new ParcelableMessageState(3, 2131952150, 2131952151, ChatItemKind.ACCOST, null),
            new ParcelableMessageState(4, 2131952152, 2131952153, ChatItemKind.ACCOST, null),
            new ParcelableMessageState(5, 2131952154, 2131952155, ChatItemKind.ACCOST, null),
            new ParcelableMessageState(6, 2131952156, 2131952157, ChatItemKind.ANALYSIS, null),
            new ParcelableMessageState(7, 2131952158, 2131952159, ChatItemKind.ANALYSIS, null),
            new ParcelableMessageState(8, 2131952160, 2131952161, ChatItemKind.ANALYSIS, null)
    );
}
