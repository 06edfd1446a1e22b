/*
 * Runs one of several background jobs on call(), chosen by kind, with target cast to the type that
 * job needs. Kind 0 refreshes OAID info through an OaidFetcher and persists it, kind 1 trims and
 * possibly rebuilds a JournalCache, and kind 2 loads an attribute key from AttrCache.DEFAULT. Any
 * other kind delegates to a ValueSupplier.
 */
package app.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.concurrent.Callable;

import attrs.AttrLoader;

import cache.JournalCache;

import loader.AttrCache;

import supplier.ValueSupplier;

public final class OaidTask implements Callable {
    public final Object target;
    public final int kind;

    public OaidTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        int i = this.kind;
        Object obj = this.target;
        OaidInfo oaidInfo = null;
        switch (i) {
            // Cached ids are read first so that a failed fetch can still attach its message to
            // them. A successful fetch is written as JSON under "oaid" and replaces the cached
            // value, while any exception leaves the return value null.
            case 0: {
                OaidFetcher oaidFetcher = (OaidFetcher) obj;
                oaidFetcher.getClass();
                Object provider = oaidFetcher.provider;
                try {
                    OaidInfo readCachedIds = ((OaidProvider) provider).readCachedIds();
                    if (readCachedIds != null) {
                        oaidFetcher.cached = readCachedIds;
                    }
                    OaidInfo fetch = oaidFetcher.fetch((Context) oaidFetcher.context, readCachedIds);
                    if (fetch != null) {
                        OaidProvider oaidProvider = (OaidProvider) provider;
                        oaidProvider.getClass();
                        ((SharedPreferences) oaidProvider.value).edit().putString("oaid", fetch.toJson().toString()).apply();
                    }
                    if (fetch != null) {
                        oaidFetcher.cached = fetch;
                    }
                    oaidInfo = fetch;
                } catch (Exception e) {
                    OaidInfo cachedInfo = (OaidInfo) oaidFetcher.cached;
                    if (cachedInfo != null) {
                        cachedInfo.errorMessage = e.getMessage();
                    }
                    e.getMessage();
                }
                return oaidInfo;
            }
            case 1: {
                JournalCache journalCache = (JournalCache) obj;
                // Runs under the cache's own lock and does nothing while journalWriter is null.
                // After a rebuild, redundantOpCount is reset to zero so that the rebuild check
                // starts counting afresh.
                synchronized (journalCache) {
                    JournalCache journalCache2 = (JournalCache) this.target;
                    if (journalCache2.journalWriter != null) {
                        journalCache2.trimToSize();
                        if (((JournalCache) this.target).journalRebuildRequired()) {
                            JournalCache journalCache3 = (JournalCache) this.target;
                            journalCache3.rebuildJournal();
                            journalCache3.redundantOpCount = 0;
                        }
                    }
                }
                return null;
            }
            case 2: {
                AttrLoader attrLoader = (AttrLoader) obj;
                attrLoader.getClass();
                return AttrCache.DEFAULT.load(attrLoader.key);
            }
            default:
                return ((ValueSupplier) this.target).supply();
        }
    }
}
