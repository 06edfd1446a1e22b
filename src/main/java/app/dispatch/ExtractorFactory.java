/*
 * Routes several unrelated callback and factory interfaces through one class, with the behaviour
 * picked by the int kind fixed at construction. fromBundle rebuilds a value object from a Bundle
 * whose keys are small integers written in base 36. createConstructor looks up an extractor
 * constructor by reflection, and createForUri and createExtractors both yield a single
 * BundledExtractor. The rest run a PendingAction, filter frame ids, or have no visible effect. No
 * state is shared apart from kind, so the methods can be called in any order.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Objects;

import attrs.IntAttributes;
import common.EventCallback;
import common.FinishedCallback;
import common.Flags;
import common.ReplyListener;
import extractor.Extractor;
import extractor.ExtractorProvider;
import extractor.ExtractorTables;
import extractor.FrameIdFilter;
import extras.PeriodExtras;
import groups.GroupInfo;
import lifecycle.Releasable;
import playback.PlaybackContext;
import playback.PlaybackListener;
import skinattr.Checks;
import source.BundleCreator;
import source.BundledExtractor;
import strings.Texts;
import tasks.ConsumerCallback;
import tasks.PendingAction;

public final class ExtractorFactory implements GuideChatViewHolder, EventCallback, FinishedCallback, ConsumerCallback,
        ExtractorProvider, FrameIdFilter, Releasable, ReplyListener {
    /**
     * Selects the branch taken in fromBundle, createConstructor and invoke; it is final, so it
     * never changes after construction.
     */
    public final int kind;

    public ExtractorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Extractor[] createForUri(Uri uri, Map map) {
        // Both the uri and the map are ignored, so every uri gets the same kind of fresh
        // single-extractor array.
        return createExtractors();
    }

    /**
     * Anything passed in that is not a PendingAction throws ClassCastException before anything
     * runs.
     */
    @Override
    public void accept(Object obj) {
        ((PendingAction) obj).execute();
    }

    // Accepts the frame ids "COMM" and "MLLT"; for major version 2 the fourth character is ignored.
    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // The first argument is the major version, and with i == 2 only three characters are
        // compared. So evaluate(2, 67, 79, 77, 0) is true, while evaluate(3, 67, 79, 77, 0) is
        // false because the fourth value must then match exactly.
        if (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) {
            return true;
        }
        return i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2);
    }

    @Override
    public void onFinished(Object obj, Flags flags) {
        PlaybackListener listener = (PlaybackListener) obj;
    }

    @Override
    public PickerValueListener fromBundle(Bundle bundle) {
        int kind = this.kind;
        int one = 1;
        int zero = 0;
        // Keys are Integer.toString(n, 36), so 0 to 9 give "0" to "9" and 10 to 13 give "a" to
        // "d". Each case reads only the keys it needs and supplies a default when a key is
        // missing, except for the nested bundle in case 9.
        switch (kind) {
            case 2: {
                // Key "0" holds the rating type. A missing key reads as -1 and, like any value
                // outside 0 to 3, ends in the IllegalArgumentException below. The whole bundle is
                // handed to the chosen creator, which reads its own keys.
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                RatingBase rating;
                if (ratingType == 0) {
                    rating = (RatingBase) BasicRating.creator.fromBundle(bundle);
                } else if (ratingType == 1) {
                    rating = (RatingBase) ScaleRating.creator.fromBundle(bundle);
                } else if (ratingType == 2) {
                    rating = (RatingBase) StarScoreRating.creator.fromBundle(bundle);
                } else if (ratingType == 3) {
                    rating = (RatingBase) BooleanRating.creator.fromBundle(bundle);
                } else {
                    throw new IllegalArgumentException(Texts.concat("Unknown RatingType: ", ratingType));
                }
                return rating;
            }
            case 3: {
                // The type key is passed to Checks.checkArgument with the expected value 2, which
                // is the type that case 2 maps to StarScoreRating.
                Checks.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 2);
                int maxValue = bundle.getInt(Integer.toString(1, 36), 5);
                float floatValue = bundle.getFloat(Integer.toString(2, 36), -1.0f);
                // A stored value of exactly -1.0f is treated the same as a missing one and picks
                // the value-less constructor, so -1.0f cannot be kept as a real score.
                return floatValue == -1.0f ? new StarScoreRating(maxValue) : new StarScoreRating(maxValue, floatValue);
            }
            case 4:
                // This is the same test as case 3 but expects type 3, which case 2 sends to
                // BooleanRating. Key "1" says whether key "2" holds a value, and when it is false
                // the value-less constructor is used.
                Checks.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 3);
                return bundle.getBoolean(Integer.toString(1, 36), false)
                        ? new BooleanRating(bundle.getBoolean(Integer.toString(2, 36), false)) : new BooleanRating();
            case 6: {
                int index = bundle.getInt(Integer.toString(0, 36), 0);
                // A missing first time defaults to Long.MIN_VALUE + 1 and a missing second time to
                // 0. The extras fall back to PeriodExtras.none when key "4" holds no bundle.
                long firstTime = bundle.getLong(Integer.toString(1, 36), -9223372036854775807L);
                long secondTime = bundle.getLong(Integer.toString(2, 36), 0L);
                boolean flag = bundle.getBoolean(Integer.toString(3, 36));
                Bundle extrasBundle = bundle.getBundle(Integer.toString(4, 36));
                PeriodExtras extras = extrasBundle != null
                        ? (PeriodExtras) PeriodExtras.creator.fromBundle(extrasBundle) : PeriodExtras.none;
                PeriodHolder periodHolder = new PeriodHolder();
                periodHolder.set(null, null, index, firstTime, secondTime, extras, flag);
                return periodHolder;
            }
            case 7: {
                Object defaultUid = TimelineEntry.defaultUid;
                Bundle handleBundle = bundle.getBundle(Integer.toString(1, 36));
                // Key "0" is not read in this case. The nested bundles under "1" and "7" are
                // optional and become null when absent. The three times under "2" to "4" and the
                // duration under "a" default to Long.MIN_VALUE + 1.
                ChatSessionHandle handle = handleBundle != null
                        ? (ChatSessionHandle) ChatSessionHandle.creator.fromBundle(handleBundle) : null;
                long firstTime = bundle.getLong(Integer.toString(2, 36), -9223372036854775807L);
                long secondTime = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L);
                long thirdTime = bundle.getLong(Integer.toString(4, 36), -9223372036854775807L);
                boolean firstFlag = bundle.getBoolean(Integer.toString(5, 36), false);
                boolean secondFlag = bundle.getBoolean(Integer.toString(6, 36), false);
                Bundle configBundle = bundle.getBundle(Integer.toString(7, 36));
                WindowConfig config = configBundle != null ? (WindowConfig) WindowConfig.creator.fromBundle(configBundle) : null;
                boolean placeholder = bundle.getBoolean(Integer.toString(8, 36), false);
                long position = bundle.getLong(Integer.toString(9, 36), 0L);
                long duration = bundle.getLong(Integer.toString(10, 36), -9223372036854775807L);
                int firstIndex = bundle.getInt(Integer.toString(11, 36), 0);
                int lastIndex = bundle.getInt(Integer.toString(12, 36), 0);
                long offset = bundle.getLong(Integer.toString(13, 36), 0L);
                TimelineEntry entry = new TimelineEntry();
                entry.set(TimelineEntry.defaultItem, handle, null, firstTime, secondTime, thirdTime, firstFlag, secondFlag,
                        config, position, duration, firstIndex, lastIndex, offset);
                // placeholder is assigned after set(...), because set does not take it as an
                // argument.
                entry.placeholder = placeholder;
                return entry;
            }
            case 9: {
                BundleCreator creator = GroupInfo.creator;
                // Key "0" is required: a missing nested bundle makes Objects.requireNonNull throw
                // NullPointerException before anything else is read.
                GroupInfo groupInfo = (GroupInfo) creator.fromBundle(Objects.requireNonNull(bundle.getBundle(Integer.toString(0, 36))));
                int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
                // A missing array under "1" or "3" becomes a zero-filled array sized
                // groupInfo.length. A present array is used as stored, with no check of its
                // length.
                int[] iArr = new int[groupInfo.length];
                if (intArray != null) {
                    iArr = intArray;
                }
                boolean[] booleanArray = bundle.getBooleanArray(Integer.toString(3, 36));
                boolean[] zArr = new boolean[groupInfo.length];
                if (booleanArray != null) {
                    zArr = booleanArray;
                }
                return new GroupSelection(groupInfo, bundle.getBoolean(Integer.toString(4, 36), false), iArr, zArr);
            }
            default:
                // Any other kind builds IntAttributes from keys "0" to "4". containsKey is checked
                // first so that an absent key gets its default, which is 0, 0, 1, 1 and 0 in that
                // order.
                return new IntAttributes(
                        bundle.containsKey(Integer.toString(0, 36)) ? bundle.getInt(Integer.toString(0, 36)) : 0,
                        bundle.containsKey(Integer.toString(1, 36)) ? bundle.getInt(Integer.toString(1, 36)) : 0,
                        bundle.containsKey(Integer.toString(2, 36)) ? bundle.getInt(Integer.toString(2, 36)) : 1,
                        bundle.containsKey(Integer.toString(3, 36)) ? bundle.getInt(Integer.toString(3, 36)) : one,
                        bundle.containsKey(Integer.toString(4, 36)) ? bundle.getInt(Integer.toString(4, 36)) : zero);
        }
    }

    public Extractor[] createExtractors() {
        return new Extractor[]{
                new BundledExtractor()
        };
    }

    /**
     * The extractor classes are looked up by name at runtime, so a missing class reaches the
     * caller as ClassNotFoundException.
     */
    public Constructor createConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        switch (this.kind) {
            case 16: {
                int[] order = ExtractorTables.order;
                // Kind 16 returns a constructor taking an int only when the library's static
                // isAvailable() returns Boolean.TRUE. Boolean.TRUE.equals also treats a null
                // result as unavailable, and in that case null is returned instead of a
                // constructor.
                return Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null))
                        ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                        .asSubclass(Extractor.class).getConstructor(int.class) : null;
            }
            default: {
                int[] order = ExtractorTables.order;
                // Every other kind returns the public no-argument constructor of the extractor
                // class.
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                        .asSubclass(Extractor.class).getConstructor();
            }
        }
    }

    // Every event is a no-op here; only a missing listener is rejected.
    @Override
    public void invoke(Object obj) {
        int kind = this.kind;
        PlaybackListener listener = (PlaybackListener) obj;
        switch (kind) {
            case 0:
                listener.getClass();
                return;
            case 1:
                listener.getClass();
                return;
            case 2:
                listener.getClass();
                return;
            case 3:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }

    @Override
    public void release() {
    }

    public ExtractorFactory(PlaybackContext context, int index, int kind) {
        this.kind = kind;
    }
}
