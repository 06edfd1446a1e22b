package app.model;

/**
 * Branch numbers start at 1. Any ordinal left unset stays 0, so a switch on it takes its default
 * branch.
 */
public abstract class ProgressStateSwitchMap {

	// Maps each ProgressState ordinal to its branch number in a switch.
	public static final int[] $EnumSwitchMapping$0;

	static {
		int[] mapping = new int[ProgressState.values().length];
		try {
			mapping[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[2] = 3;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$0 = mapping;
	}
}
