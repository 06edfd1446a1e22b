/*
 * A FetchCategoriesBlock implementation that declares no members of its own.
 */
package torranex;

import adcore.FetchCategoriesBlock;

public final class EmptyAdListener implements FetchCategoriesBlock {

}
