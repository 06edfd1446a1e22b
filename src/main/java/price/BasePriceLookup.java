/*
 * Resolves a pid's base price, first from a process-wide cache and then from the base-price table
 * rebuilt from the current ad config. The table is rebuilt whenever the pid is missing from it.
 * Configured prices are divided by 1000 before being returned. Loading the class also starts a
 * background thread that drives a PricePullHandler.
 */
package price;

import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import ifbox.Holder;
import ypbrd.PidConfig;
import ypbrd.PidGroup;
import yvbri.AppLog;

public abstract class BasePriceLookup {
	public static final com.bumptech.glide.LNG cache = new com.bumptech.glide.LNG();

	// -2 marks a pid missing from the cache, -1 a pid without a configured base price.
	public static double getBasePrice(String pid) {
		double basePrice;

		// A missing cache value becomes -2, which sends the lookup on to the configured table.
		Double v = (Double) cache.a.get(pid);
		if (v != null) {
			basePrice = v;
		} else {
			basePrice = -2;
		}

		if (basePrice == -2) {
			Double configured = null;
			if (!TextUtils.isEmpty(pid)) {
				HashMap prices = PriceConfig.basePrices;
				// The table is locked for the whole lookup and rebuild, and the config holder is
				// locked inside it, so concurrent callers never see a half-rebuilt table.
				synchronized (prices) {
				Double found = (Double) prices.get(pid);
				if (found == null) {
					// On a miss the table is cleared and, if a config exists, refilled with every
					// pid of every group. A pid missing from the config therefore causes a full
					// rebuild on each lookup.
					prices.clear();
					Holder holder = PriceConfig.configHolder;
					AdConfig adConfig;
					synchronized (holder) {
						adConfig = (AdConfig) holder.value;
					}
					if (adConfig == null) {
						// Without a config the table stays empty, and found remains null, so the
						// result is -1.
						AppLog.info("No adConfig found now.");
					} else {
						// Rebuild the pid -> base price table from the current ad config.
						HashMap map = new HashMap<>();
						Iterator iterator = adConfig.groups.iterator();
						while (iterator.hasNext()) {
							for (PidConfig pidConfig : (Set<PidConfig>) ((PidGroup) iterator.next()).pids) {
								// When a pid appears in more than one group, the last one iterated
								// supplies its price in the table.
								map.put(pidConfig.pid, pidConfig.basePrice);
								if (pidConfig.pid.equals(pid)) {
									found = pidConfig.basePrice;
								}
							}
						}
						PriceConfig.basePrices.putAll(map);
						AppLog.info("No target basePrice found for pid:%s", pid);
						configured = found;
					}
				} else {
					configured = found;
				}
				}
			}
			// A null config value gives -1. Otherwise the price is divided by 1000, so a
			// configured 2500.0 returns 2.5. The result is not written back into the cache here.
			if (configured == null) {
				basePrice = -1;
			} else {
				basePrice = configured / 1000.0D;
			}
		}

		return basePrice;
	}

	static {
		// The thread is started before its looper is taken, because getLooper waits for a started
		// thread.
		HandlerThread bpQueryThread = new HandlerThread("pull_pid_cpm");
		bpQueryThread.start();
		new PricePullHandler(bpQueryThread.getLooper(), 3);
	}
}
