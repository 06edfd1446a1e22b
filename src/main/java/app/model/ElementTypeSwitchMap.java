package app.model;

import types.ElementType;

public abstract class ElementTypeSwitchMap {

	// Maps each ElementType ordinal to its branch number in a switch.
	public static final int[] $EnumSwitchMapping$0;

	static {
		// Ordinals 7, 4 and 6 map to branches 1, 2 and 3. ElementType must have at least eight
		// constants, or this initializer throws.
		int[] mapping = new int[ElementType.values().length];
		try {
			mapping[7] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[4] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[6] = 3;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$0 = mapping;
	}
}
