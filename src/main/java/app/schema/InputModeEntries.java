/*
 * Exposes every InputMode constant as a Kotlin EnumEntries list, built once when the class loads.
 */
package app.schema;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class InputModeEntries {

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(InputMode.values());
}
