/*
 * Holds four read-only lists of fixed integer ids built with Kotlin's listOf. The first and second
 * lists each hold six consecutive values. The third and fourth hold five values each and begin
 * with the same two.
 */
package jalralia;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class StringResIds {

    public static final List<Integer> labelIdsFirst = CollectionsKt.listOf(
            2131951843,
            2131951844,
            2131951845,
            2131951846,
            2131951847,
            2131951848
    );

    public static final List<Integer> labelIdsSecond = CollectionsKt.listOf(
            2131951837,
            2131951838,
            2131951839,
            2131951840,
            2131951841,
            2131951842
    );

    /**
     * After the shared pair, this list leaves out the three values that labelIdsFourth includes
     * next.
     */
    public static final List<Integer> labelIdsThird = CollectionsKt.listOf(
            2131951821,
            2131951822,
            2131951826,
            2131951827,
            2131951828
    );

    public static final List<Integer> labelIdsFourth = CollectionsKt.listOf(
            2131951821,
            2131951822,
            2131951823,
            2131951824,
            2131951825
    );
}
