/*
 * Resolves an app resource id to a same-named resource in the current skin package when the skin
 * provides one, and otherwise falls back to the app's own resources. In both cases it wraps the
 * result in a SkinAttr built from the id, entry name and type name.
 */
package skinattr;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import app.skin.SkinManager;
import app.skin2.SkinAttr;

public abstract class SkinAttrs {


    public static final int NONE_ID = 0;


    /**
     * The entry and type names come from the app's resources, so an id unknown there makes Android
     * throw NotFoundException before any skin lookup happens.
     */
    public static SkinAttr loadSkinAttr(Context context, int id, String attrName) {
        String entryName = context.getResources().getResourceEntryName(id);
        String typeName = context.getResources().getResourceTypeName(id);

        Resources resources = SkinManager.getInstance().current.resources;
        // With no skin Resources, the app's own resources are used directly.
        if (resources != null) {
            int destId = resources.getIdentifier(entryName, typeName, SkinManager.getInstance().current.packageName);
            // getIdentifier returns 0 when the skin package has no entry of that name and type,
            // for example no color named like the app's, and the app id is used instead.
            if (destId != NONE_ID) {
                return parseSkinAttr(resources, attrName, destId);
            }
        }
        return parseSkinAttr(context.getResources(), attrName, id);
    }


    /**
     * Returns null instead of throwing when the id cannot be resolved in the given resources; the
     * exception is only logged.
     */
    public static SkinAttr parseSkinAttr(Resources resources, String attrName, int id) {
        SkinAttr skinAttr = null;
        try {
            String entryName = resources.getResourceEntryName(id);
            String typeName = resources.getResourceTypeName(id);
            skinAttr = new SkinAttr(attrName, id, entryName, typeName);
        } catch (Exception e) {
            Log.e("FZBV", " parseSkinAttr--- error happened ", e);
        }
        return skinAttr;
    }
}
