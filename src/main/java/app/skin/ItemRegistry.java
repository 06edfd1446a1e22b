/*
 * Builds a shared static list once, when the class loads, holding a RegistryEntry made from 1 and
 * then one made from 0.
 */
package app.skin;

import entries.RegistryEntry;

import java.util.ArrayList;

public abstract class ItemRegistry {
    public static final ArrayList ITEMS = new ArrayList();

    static {
        RegistryEntry first = new RegistryEntry(1);
        // The contains check uses RegistryEntry's equals, so that method decides whether an entry
        // counts as already present.
        if (!ITEMS.contains(first)) {
            ITEMS.add(first);
        }
        RegistryEntry second = new RegistryEntry(0);
        ArrayList items = ITEMS;
        if (!items.contains(second)) {
            items.add(second);
        }
    }
}
