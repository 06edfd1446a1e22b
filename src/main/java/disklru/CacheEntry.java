/*
 * One disk-cache entry keyed by a string, holding one length and one clean and one dirty file per
 * cache value. It also holds a readable flag, the current editor and a sequence number.
 */
package disklru;

import java.io.File;

public final class CacheEntry {
	public final String key;

	/** Lengths of this entry's files. */
	public final long[] lengths;

	public boolean readable;

	public ykbmn.CacheEditor editor;

	public long sequenceNumber;
	public final DiskCache cache;

	public CacheEntry(DiskCache cache, String key) {
		this.cache = cache;
		this.key = key;

		// valueCount is taken from the cache, so all per-value arrays of this entry have that same
		// size.
		int valueCount = cache.valueCount;
		this.lengths = new long[valueCount];
		cleanFiles = new File[valueCount];
		dirtyFiles = new File[valueCount];

		// File names are built by appending the index, and then ".tmp" for the dirty file, to
		// "key." and truncating back each time. For key "k" with two values this gives k.0,
		// k.0.tmp, k.1 and k.1.tmp in the cache directory.
		StringBuilder fileBuilder = new StringBuilder(key).append('.');
		int truncateTo = fileBuilder.length();
		for (int i = 0; i < valueCount; i++) {
			fileBuilder.append(i);
			cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
			fileBuilder.append(".tmp");
			dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
			fileBuilder.setLength(truncateTo);
		}
	}

	/** Returns each length as a decimal number preceded by a space. */
	public final String getLengths() {
		// For lengths {3, 10} this returns " 3 10", and an entry with no values yields an empty
		// string.
		StringBuilder result = new StringBuilder();
		for (long size : lengths) {
			result.append(' ').append(size);
		}
		return result.toString();
	}

	public final File[] cleanFiles;
	public final File[] dirtyFiles;
}
