/*
 * Pairs a name with a LinkedHashSet of items, exposed through the plain Set type.
 */
package app.model;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LabeledSet {

  public final String name;
  public final Set items;

  public LabeledSet(String name, LinkedHashSet set) {
    this.name = name;
    this.items = set;
  }

}
