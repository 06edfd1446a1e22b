package app.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;


public final class SkinManager {
    public static SkinManager instance;
    public Context context;
    public ArrayList<SkinListener> listeners;
    public SkinResources current;
    public boolean usingSkin;
    public WeakHashMap cache;

    public static SkinManager getInstance() {
        if (instance == null) {
            SkinManager skinManager = new SkinManager();
            skinManager.usingSkin = false;
            skinManager.cache = new WeakHashMap();
            skinManager.listeners = new ArrayList<>();
            instance = skinManager;
        }
        return instance;
    }

    /**
     * Gives the manager the app's context; the default skin is the app's own resources, so it works
     * before any skin is downloaded. Later calls keep the first context.
     */
    public static void init(Context context) {
        SkinManager skinManager = getInstance();
        if (skinManager.context == null) {
            skinManager.context = context.getApplicationContext();
            skinManager.current = new SkinResources(skinManager.context);
        }
    }

    /**
     * Looks up through current, so init must have run before any lookup.
     */
    public final float getDimension(int resId) {
        return current.getDimension(resId, "");
    }

    public final Drawable getDrawable(int resId) {
        return current.getDrawable(resId, "");
    }

    /**
     * An empty path, or one failing the File.exists check, restores the default skin. Any other failure
     * keeps the current skin and notifies nobody.
     */
    public final void loadSkin(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                SkinApkLoader loader = SkinApkLoader.getInstance(this.context);
                PackageManager packageManager = loader.context.getPackageManager();
                Resources resources = null;
                PackageInfo packageArchiveInfo;
                // A failure here leaves packageArchiveInfo null, which later blocks the skin
                // switch. It does not throw.
                try {
                    packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 133);
                } catch (Exception e) {
                    e.printStackTrace();
                    packageArchiveInfo = null;
                }
                SkinApkLoader assetLoader = SkinApkLoader.getInstance(this.context);
                AssetManager manager;
                try {
                    // AssetManager has no public constructor; addAssetPath is reached by reflection
                    manager = (AssetManager) AssetManager.class.newInstance();
                    manager.getClass().getMethod("addAssetPath", String.class).invoke(manager, path);
                } catch (Exception e) {
                    e.printStackTrace();
                    manager = null;
                }
                if (manager != null) {
                    // Reuses the host's display metrics and configuration, so skin resources
                    // resolve for the current screen.
                    Resources baseResources = assetLoader.context.getResources();
                    resources = new Resources(manager, baseResources.getDisplayMetrics(), baseResources.getConfiguration());
                }
                // The skin is switched only when the package info, the resources and a non-empty
                // package name are all present. Otherwise nothing changes.
                if (packageArchiveInfo != null && resources != null) {
                    String packageName = packageArchiveInfo.packageName;
                    if (!TextUtils.isEmpty(packageName)) {
                        SkinResources skinResources = this.current;
                        skinResources.resources = resources;
                        skinResources.packageName = packageName;
                        notifyObservers();
                    }
                }
            }
        } else {
            Log.w("BPB", " Try to load skin apk, but file is not exist, file path -->  " + path + " So, restore to default skin.");
            restoreDefaultSkin();
        }
    }

    /**
     * The cache is cleared before observers run, so none of them read entries from the previous
     * skin. Each listener is told once.
     */
    public final void notifyObservers() {
        this.cache.entrySet().iterator();
        this.cache.clear();
        Iterator<SkinListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onSkinChanged();
        }
    }

    /**
     * With no current skin resources this does nothing and sends no notification.
     */
    public final void restoreDefaultSkin() {
        SkinResources skinResources = this.current;
        if (skinResources != null) {
            skinResources.resources = null;
            skinResources.packageName = null;
            notifyObservers();
        }
    }
}
