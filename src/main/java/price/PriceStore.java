/*
 * Holds the SharedPreferences file "fun_ad_sdk_price" and one editor on it, both created once from
 * the SDK's saved context when the class is first loaded.
 */
package price;

import android.content.SharedPreferences;

public abstract class PriceStore {

	public static final SharedPreferences prefs;
	public static final SharedPreferences.Editor editor;

	static {
		// Mode 0 is Context.MODE_PRIVATE. The SDK context must already be set when this class
		// loads.
		prefs = sobqz.SdkState.instance.context.getSharedPreferences("fun_ad_sdk_price", 0);
		editor = prefs.edit();
	}
}
