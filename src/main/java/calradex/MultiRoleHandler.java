/*
 * Plays one of many unrelated roles chosen by kind: a bitmap pool keyed by size and config, ad
 * session reporting, an OpenID binder call carrying the app's certificate fingerprint, caption
 * track setup, record serialization, per-key lock release and native ad load callbacks.
 * Constructors set kind and fill the two untyped slots primary and secondary, and each method
 * casts those slots to the types its role expects. Calling a method on an instance built for
 * another role fails at a cast or on a null slot. State shared between calls lives in those slots,
 * such as the session HashMap that startSession, the report methods and removeSession all lock, or
 * the buffer and stream that serialize reuses. getInstance keeps one lazily built instance for the
 * process.
 */
package calradex;

import akbwv.ConfigHolder;
import akbwv.ItemIterator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.collection.ArrayMap;

import bbbql.AnimatedImageResource;
import bbbql.DrawableBitmap;
import bbbql.RecyclableInputStream;

import com.bumptech.glide.load.data.QUN;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import analytics.report.OaidProvider;

import habug.SampleReader;

import hybqe.ResultHolder;

import iybqc.BitmapDecoder;
import iybqc.DecodeOptions;
import iybqc.DecodeSource;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import jybtm.DatabaseHelper;
import jybtm.StoreCallback;

import kwbro.ResponseListener;

import lqbsz.AdEvent;
import lqbsz.AdTracker;
import lqbsz.Logger2;

import mobtq.CaptionConfig;
import mobtq.FormatBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import qvbtw.ExtractorOutput;
import qvbtw.TrackOutput;

import sabqw.BitmapUtil;
import sabqw.ByteBufferPool;
import sabqw.CacheKey;

import sgbtj.ClickListener;

import sjbtc.AdLoadCallback;
import sjbtc.NativeAdItem;
import sjbtc.NativeAdWrapper;

import tbbtr.ViewHolderItem;

import txbul.CacheRecord;

import vibsm.SerialStore;

import app.oauth.web.AuthWebView;

import dorralia.OpenIdProxy;
import dorralia.OpenIdService;

import app.bridge.CompositeHandler;

import yxbtn.AdStatusListener;

import app.ad.AdReporter;
import app.ad.AdRequest;
import app.ad.AdSession;
import app.ad.AdSession2;
import app.ad.AdSlotInfo;

import yccer.ProviderRef;

import zcbqf.BitmapKey;
import zcbqf.BitmapPool;
import zcbqf.BitmapPoolHolder;
import zcbqf.BitmapStore;
import zcbqf.BytePool;
import zcbqf.PoolKey;

import zwbti.ImageSource;
import zwbti.ImageSourceProvider;

import sgbsf.BitmapCache;
import rmbqk.DecodeListener;
import hubth.ContextProvider;
import hvbtl.TaskSpec;
import iubqg.KeyLock;
import fkbnt.ArgumentUtil;
import mcbpf.SourceEntry;
import mcbpf.SourceSpec;
import lqbsp.SerialSlot;
import lqbsp.SerialSlotEntry;
import lqbsp.SerialSlotGroup;
import lqbsp.SerialSlotItem;
import lcbmx.SerialRegistry;
import jwbof.PreconditionUtil;
import cvbok.CesiumCache;
import bvbys.ClickTracker;
import dsbtv.ErrorListener;
import cmbsu.AdConfig2;
import jobvw.SparseFlagSet;

public final class MultiRoleHandler implements BitmapPoolHolder, BitmapDecoder, ResponseListener, NativeADUnifiedListener, ClickListener, AdStatusListener, StoreCallback {
   /**
    * Selects the role: decode and toString switch on it, and constructors set it so that primary
    * and secondary hold the types that role's methods cast them to.
    */
   public int kind;
   /**
    * Untyped slot whose meaning depends on kind, for example a BitmapPool for the default kind, a
    * session HashMap for kind 16 or a byte buffer for kind 29; secondary is its partner, such as
    * the BitmapCache, AdReporter or the DataOutputStream writing into that buffer.
    */
   public Object primary;
   public Object secondary;
   /**
    * Volatile so a thread reading it outside the lock in getInstance sees a fully constructed
    * object.
    */
   public static volatile MultiRoleHandler instance;

   /**
    * Pre-builds slots for kinds 11 (lock map plus the handler releaseLock hands removed locks to),
    * 14 (the ArrayMap putEntry fills) and 29 (a 512-byte buffer plus a stream writing into it,
    * used by serialize); kinds 20 and 21 leave both slots null, and every other kind gets a
    * BitmapPool of keys and a BitmapCache built with 10, used by getBitmap, put and removeLast.
    */
   public MultiRoleHandler(int kind) {
      this.kind = kind;
      if (kind == 11) {
         this.secondary = new HashMap();
         this.primary = new CompositeHandler(3);
      } else if (kind == 14) {
         this.primary = new AtomicReference();
         this.secondary = new ArrayMap();
      } else if (kind == 29) {
         this.primary = new ByteArrayOutputStream(512);
         this.secondary = new DataOutputStream((ByteArrayOutputStream)this.primary);
      } else if (kind != 20 && kind != 21) {
         this.primary = new BitmapPool(0);
         this.secondary = new BitmapCache(10);
      }
   }

   /**
    * Decodes through ImageDecoder with a DecodeListener carrying the target size and options; only
    * an AnimatedImageDrawable result is wrapped, while any other drawable from the same source
    * raises IOException naming it.
    */
   public static AnimatedImageResource decodeAnimated(final ImageDecoder.Source source, final int width, final int height, final DecodeOptions decodeOptions) throws IOException {
      final Drawable drawable = ImageDecoder.decodeDrawable(source, new DecodeListener(width, height, decodeOptions));
      if (drawable instanceof AnimatedImageDrawable) {
         final AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable)drawable;
         return new AnimatedImageResource(animatedImageDrawable, 2);
      }
      throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
   }

   /**
    * Shared by describeBitmap and describeSize so a live bitmap and a requested size are printed
    * in the same bracketed width-by-height form followed by the config.
    */
   public static String describe(int width, int height, Bitmap.Config config) {
      return androidx.emoji2.text.flatbuffer.IDA.t("[", width, "x", height, "], ").append(config).toString();
   }

   /**
    * Double-checked locking: the second null check inside the lock stops two racing threads from
    * both constructing. It builds with kind 0, which stores the application context and an empty
    * HashMap.
    */
   public static MultiRoleHandler getInstance(Context context) {
      if (instance == null) {
         synchronized (MultiRoleHandler.class) {
            if (instance == null) {
               MultiRoleHandler handler = new MultiRoleHandler(context, 0);
               instance = handler;
            }
         }
      }

      return instance;
   }

   /**
    * Runs entirely under the session map's lock, so it can't interleave with the report methods or
    * removeSession. Creates the session on first use, reports an sh_start event carrying the
    * session's previous started flag, then sets started and clears the listener, so a second call
    * for the same ad reports started as true.
    */
   public final void startSession(Object ad, String name, AdConfig2 config, String... extras) {
      synchronized((HashMap)this.primary) {
         AdSession session = (AdSession)((HashMap)this.primary).get(ad);
         if (session == null) {
            session = new AdSession(this, name, config);
            ((HashMap)this.primary).put(ad, session);
         }

         AdReporter reporter = (AdReporter)session.handler.secondary;
         boolean started = session.started;
         AdRequest request = reporter.getRequest(ad);
         AdSlotInfo slotInfo = AdSession2.getSlotInfo(ad, request);
         long startTime = AdSession2.getStartTime(request);
         String tid;
         // Only a non-empty first extra becomes the tid; no extras, null or an empty string all
         // give an empty tid.
         if (extras.length > 0 && !TextUtils.isEmpty(extras[0])) {
            tid = extras[0];
         } else {
            tid = "";
         }

         Object[] params = new Object[]{"tid", tid};
         AdEvent event = new AdEvent(reporter.tracker, startTime, slotInfo, "sh_start", started, params, ad);
         AdTracker.instance.report("ad", event);
         session.started = true;
         session.listener = null;
      }
   }

   @Override
   public final Object callService(Object service) throws RemoteException {
      OpenIdService openIdService = (OpenIdService)service;
      String result = null;
      if (openIdService != null) {
         BitmapCache helper = (BitmapCache)this.secondary;
         Context context = (Context)this.primary;
         helper.getClass();
         Signature[] signatures;
         try {
            // Flag 64 asks the package manager to fill in signatures; any failure is logged and
            // treated as having no signatures.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            if (packageInfo != null) {
               signatures = packageInfo.signatures;
            } else {
               signatures = null;
            }
         } catch (Exception e) {
            e.printStackTrace();
            signatures = null;
         }

         // hex-encoded SHA1 of the first signing certificate
         String fingerprint;
         if (signatures != null && signatures.length > 0) {
            byte[] certificate = signatures[0].toByteArray();
            try {
               MessageDigest digest = MessageDigest.getInstance("SHA1");
               if (digest != null) {
                  byte[] hash = digest.digest(certificate);
                  StringBuilder builder = new StringBuilder();
                  for (byte value : hash) {
                     // OR-ing 256 forces a three-digit hex string so the kept last two digits are
                     // zero-padded: byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 masks to 255,
                     // gives "1ff", then "ff".
                     builder.append(Integer.toHexString(value & 255 | 256).substring(1, 3));
                  }
                  fingerprint = builder.toString();
               } else {
                  fingerprint = null;
               }
            } catch (Exception e) {
               e.printStackTrace();
               fingerprint = null;
            }
         } else {
            fingerprint = null;
         }

         if (!TextUtils.isEmpty(fingerprint)) {
            String packageName = ((Context)this.primary).getPackageName();
            OpenIdProxy proxy = (OpenIdProxy)openIdService;
            // Both parcels are taken from the pool and recycled in finally, even when transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               // Arguments go in this order: interface token, caller package name, fingerprint and
               // the string OUID, then transaction code 1 is sent with flags 0, so the call waits
               // for the reply.
               data.writeInterfaceToken("com.heytap.openid.IOpenID");
               data.writeString(packageName);
               data.writeString(fingerprint);
               data.writeString("OUID");
               proxy.remote.transact(1, data, reply, 0);
               // Rethrows any exception the remote side wrote into the reply before the result
               // string is read.
               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }

      return result;
   }

   @Override
   public final Object apply(Object value) {
      SQLiteDatabase database = (SQLiteDatabase)value;
      Long contextId = DatabaseHelper.getContextId(database, (ContextProvider)this.secondary);
      Boolean found;
      if (contextId == null) {
         found = Boolean.FALSE;
      } else {
         Cursor cursor = ((DatabaseHelper)this.primary).getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});

         boolean hasNext;
         try {
            hasNext = cursor.moveToNext();
         } finally {
            cursor.close();
         }

         found = hasNext;
      }

      return found;
   }

   @Override
   public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
      BitmapPool pool = (BitmapPool)this.primary;
      PoolKey polled = (PoolKey)((Queue)pool.queue).poll();
      Object key = polled;
      if (polled == null) {
         key = pool.create();
      }

      BitmapKey bitmapKey = (BitmapKey)key;
      bitmapKey.width = width;
      bitmapKey.height = height;
      bitmapKey.config = config;
      return (Bitmap)((BitmapCache)this.secondary).get(bitmapKey);
   }

   @Override
   public final String describeBitmap(Bitmap bitmap) {
      String description = describe(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
      return description;
   }

   @Override
   public final String describeSize(int width, int height, Bitmap.Config config) {
      return describe(width, height, config);
   }

   @Override
   public final int getSize(Bitmap bitmap) {
      return BitmapUtil.getByteSize(bitmap);
   }

   @Override
   public final Object execute() {
      TaskSpec spec = (TaskSpec)this.primary;
      ContextProvider provider = (ContextProvider)this.secondary;
      DatabaseHelper helper = (DatabaseHelper)spec.store;
      return (Iterable)helper.inTransaction(new BitmapCache(23, helper, provider));
   }

   /**
    * Unlike updateSerialSlot, only logs and drops the slot id from the set in primary, leaving the
    * registry and store untouched.
    */
   public final void rejectDuplicate(Object value) {
      SerialSlot slot = (SerialSlot)value;
      Logger2.info("SerialSlotId:%s is totally same with oldOne", slot.slotId);
      ((Set)this.primary).remove(slot.slotId);
   }

   @Override
   public final Object asInterface(IBinder binder) {
      OpenIdService service;
      if (binder == null) {
         service = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
         if (localInterface != null && localInterface instanceof OpenIdService) {
            service = (OpenIdService)localInterface;
         } else {
            OpenIdProxy proxy = new OpenIdProxy();
            proxy.remote = binder;
            service = proxy;
         }
      }

      return service;
   }

   @Override
   public final Object get() {
      Context context = (Context)((ProviderRef)this.primary).get();
      ImageSource source = (ImageSource)((ProviderRef)this.secondary).get();
      return new ImageSourceProvider(context, source);
   }

   /**
    * Writes one JSON object with success, random (the string in secondary), code and status to the
    * CesiumCache in primary; if building the JSON throws, nothing is written and the error is
    * dropped.
    */
   public final void reportResult(boolean success, JSONObject code, String status) {
      try {
         ((CesiumCache)this.primary).write((new JSONObject()).put("success", success).put("random", (String)this.secondary).put("code", code).put("status", status));
      } catch (JSONException e) {
         ;
      }
   }

   /**
    * Synchronized so concurrent first calls create one CesiumCache named .cesium, which later
    * calls reuse.
    */
   public final synchronized CesiumCache getCache() {
      if (this.secondary == null) {
         CesiumCache cache = new CesiumCache(this, ".cesium", null);
         this.secondary = cache;
      }

      return (CesiumCache)this.secondary;
   }

   @Override
   public final int getEncodeStrategy(DecodeOptions decodeOptions) {
      return ((BitmapDecoder)this.secondary).getEncodeStrategy(decodeOptions);
   }

   /**
    * Replaces the registry's entry for the slot id, appends a kind 17 handler holding the slot's
    * item ids to the store's list for that id, then drops the id from the set in primary.
    */
   public final void updateSerialSlot(Object value) {
      SerialSlot slot = (SerialSlot)value;
      Logger2.info("Update SerialSlotId:%s", slot.slotId);
      ((HashMap)((SerialRegistry)this.secondary).slots).put(slot.slotId, new SerialSlotEntry(new androidx.fragment.app.PWH(slot, 8)));
      SerialStore store = (SerialStore)((SerialRegistry)this.secondary).store;

      // Locked on the store's entries map so the list lookup and append form one step for other
      // code synchronizing on that map.
      synchronized((HashMap)store.entries) {
         store.listFor(slot.slotId).add(new MultiRoleHandler(slot));
      }

      ((Set)this.primary).remove(slot.slotId);
   }

   public final boolean isFlagSet(int key) {
      // SparseBooleanArray.get returns false for a key that was never put.
      return ((SparseFlagSet)this.primary).flags.get(key);
   }

   public final void addCaptions(ExtractorOutput extractorOutput, SampleReader sampleReader) {
      // Fills secondary, sized to the caption list by the kind 28 constructor, with one track per
      // caption in list order; each pass advances the reader's id before asking the output for a
      // track.
      int index = 0;

      for(int count = ((TrackOutput[])this.secondary).length; index < count; ++index) {
         sampleReader.nextId();
         sampleReader.checkInitialized();
         TrackOutput track = extractorOutput.track(sampleReader.trackId, 3);
         CaptionConfig caption = (CaptionConfig)((List)this.primary).get(index);
         String mimeType = caption.mimeType;
         StringBuilder message = (new StringBuilder()).append("Invalid closed caption mime type provided: ");
         boolean valid;
         // Only the CEA-608 and CEA-708 mime types count as valid; any other, including null, goes
         // to checkArgument as invalid with the message built above.
         if (!"application/cea-608".equals(mimeType) && !"application/cea-708".equals(mimeType)) {
            valid = false;
         } else {
            valid = true;
         }

         PreconditionUtil.checkArgument(valid, message.append(mimeType).toString());
         String captionId = caption.id;
         String id = captionId;
         // A caption without its own id takes the reader's formatId, read after checkInitialized.
         if (captionId == null) {
            sampleReader.checkInitialized();
            id = sampleReader.formatId;
         }

         FormatBuilder builder = new FormatBuilder();
         builder.id = id;
         builder.mimeType = mimeType;
         builder.selectionFlags = caption.selectionFlags;
         builder.language = caption.language;
         builder.accessibilityChannel = caption.accessibilityChannel;
         builder.initializationData = caption.initializationData;
         track.format(new CaptionConfig(builder));
         ((TrackOutput[])this.secondary)[index] = track;
      }

   }

   /**
    * Takes the same lock as the other session methods, so a removal can't happen midway through a
    * report for the same ad.
    */
   public final void removeSession(Object ad) {
      synchronized((HashMap)this.primary) {
         ((HashMap)this.primary).remove(ad);
      }
   }

   @Override
   public final void onADLoaded(List list) {
      Logger2.trace();
      if (list != null && !list.isEmpty()) {
         ArrayList items = new ArrayList();
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            NativeUnifiedADData data = (NativeUnifiedADData)iterator.next();
            NativeAdItem item = new NativeAdWrapper(data);
            item.placementId = (String)this.primary;
            items.add(item);
         }

         ((AdLoadCallback)this.secondary).onAdsLoaded(items, (String)this.primary);
      } else {
         Logger2.error("onADLoaded error: adList is null or empty");
         ((AdLoadCallback)this.secondary).onAdFailed(-975312468, "NoFill", (String)this.primary);
      }

   }

   @Override
   public final void onNoAD(AdError error) {
      StringBuilder message = (new StringBuilder()).append("onError code: ").append(error.getErrorCode()).append(", message: ");
      String errorMsg = error.getErrorMsg();
      Logger2.error(message.append(errorMsg).toString());
      ((AdLoadCallback)this.secondary).onAdFailed(error.getErrorCode(), error.getErrorMsg(), (String)this.primary);
   }

   /**
    * Resets the shared buffer first so the result holds only this record. Layout: scheme bytes, a
    * 0 byte, value bytes (null written as empty), a 0 byte, duration and id as 8-byte big-endian
    * longs, then the raw data; writeBytes keeps only the low 8 bits of each char. Example: scheme
    * "ab", null value and 3 data bytes give 2+1+0+1+8+8+3 = 23 bytes. Calls must not overlap
    * because the buffer and stream are shared; IOException becomes RuntimeException.
    */
   public final byte[] serialize(CacheRecord record) {
      ByteArrayOutputStream buffer = (ByteArrayOutputStream)this.primary;
      buffer.reset();

      try {
         DataOutputStream output = (DataOutputStream)this.secondary;
         output.writeBytes(record.scheme);
         output.writeByte(0);
         String recordValue = record.value;
         String value = recordValue;
         if (recordValue == null) {
            value = "";
         }

         ((DataOutputStream)this.secondary).writeBytes(value);
         ((DataOutputStream)this.secondary).writeByte(0);
         ((DataOutputStream)this.secondary).writeLong(record.duration);
         ((DataOutputStream)this.secondary).writeLong(record.id);
         ((DataOutputStream)this.secondary).write(record.data);
         ((DataOutputStream)this.secondary).flush();
         byte[] bytes = ((ByteArrayOutputStream)this.primary).toByteArray();
         return bytes;
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public final Bitmap removeLast() {
      return (Bitmap)((BitmapCache)this.secondary).removeLast();
   }

   /**
    * Kind 8 parses the ByteBuffer in primary and returns it to ByteBufferPool in finally, whether
    * parsing succeeds or throws; every other kind reads through a file descriptor taken from
    * primary, wrapped in a RecyclableInputStream sharing the BytePool in secondary.
    */
   public final int decode(DecodeSource source) throws IOException {
      switch (this.kind) {
         case 8:
            try {
               return source.parseBuffer((ByteBuffer)this.primary, (BytePool)this.secondary);
            } finally {
               ByteBufferPool.release((ByteBuffer)this.primary);
            }
         default: {
            RecyclableInputStream stream = null;
            try {
               stream = new RecyclableInputStream(new FileInputStream(((QUN)this.primary).a().getFileDescriptor()), (BytePool)this.secondary);
               return source.parseStream(stream, (BytePool)this.secondary);
            } finally {
               // The stream stays null if opening the descriptor throws, so release is skipped
               // then.
               if (stream != null) {
                  stream.release();
               }
               ((QUN)this.primary).a();
            }
         }
      }
   }

   @Override
   public final boolean encode(Object data, File file, DecodeOptions decodeOptions) {
      ResultHolder holder = (ResultHolder)data;
      return ((BitmapDecoder)this.secondary).encode(new DrawableBitmap(((BitmapDrawable)holder.get()).getBitmap(), (BitmapStore)this.primary), file, decodeOptions);
   }

   @Override
   public final String toString() {
      switch (this.kind) {
         case 10:
            return "AttributeStrategy:\n  " + this.secondary;
         default:
            return super.toString();
      }
   }

   /**
    * Passes the session's previous clicked flag to the reporter before setting it, so the first
    * click of a session is reported with false and later ones with true; an ad without a session
    * is ignored.
    */
   public final void reportClick(Object ad, String... extras) {
      synchronized((HashMap)this.primary) {
         AdSession session = (AdSession)((HashMap)this.primary).get(ad);
         if (session != null) {
            ((AdReporter)session.handler.secondary).onClickWithTid(ad, session.clicked, extras);
            session.clicked = true;
            com.bumptech.glide.JHD listener = session.listener;
            if (listener != null) {
               String slotId = session.config.slot.slotId;
               listener.k();
            }
         }
      }
   }

   /**
    * Unlike startSession, the first extra is passed as tid even when empty; a present listener
    * must be a ClickTracker, whose target is closed with its payload. No flag is recorded for
    * closes.
    */
   public final void reportClose(Object ad, String... extras) {
      synchronized((HashMap)this.primary) {
         AdSession session = (AdSession)((HashMap)this.primary).get(ad);
         if (session != null) {
            String tid;
            if (extras.length == 0) {
               tid = "";
            } else {
               tid = extras[0];
            }

            ((AdReporter)session.handler.secondary).onClose(ad, tid);
            com.bumptech.glide.JHD listener = session.listener;
            if (listener != null) {
               ClickTracker tracker = (ClickTracker)listener;
               tracker.target.close(tracker.payload);
            }
         }
      }
   }

   /**
    * Same pattern as reportClick with the shown flag: the first show of a session is reported with
    * false, later ones with true.
    */
   public final void reportShow(Object ad, String... extras) {
      synchronized((HashMap)this.primary) {
         AdSession session = (AdSession)((HashMap)this.primary).get(ad);
         if (session != null) {
            ((AdReporter)session.handler.secondary).onShowSucceedWithTid(ad, session.shown, extras);
            session.shown = true;
            com.bumptech.glide.JHD listener = session.listener;
            if (listener != null) {
               String slotId = session.config.slot.slotId;
               listener.l();
            }
         }
      }
   }

   /**
    * Clears secondary, copies the listener set and empties it before notifying, so each listener
    * hears this error once and listeners added during the callbacks aren't reached in this pass.
    * Fatal errors are passed with 1, others with 3; a null listener throws at getClass.
    */
   public final void failAll(Exception error, boolean fatal) {
      this.secondary = null;
      ConfigHolder snapshot = ConfigHolder.copyOf((Set)this.primary);
      ((Set)this.primary).clear();
      ItemIterator iterator = snapshot.listIterator(0);

      while(iterator.hasNext()) {
         ErrorListener listener = (ErrorListener)iterator.next();
         if (fatal) {
            listener.getClass();
            listener.onError(error, 1);
         } else {
            listener.getClass();
            listener.onError(error, 3);
         }
      }

   }

   /**
    * Stores the list under a key built from the three classes, locking the map for the put; a
    * repeated key replaces the earlier list.
    */
   public final void putEntry(Class first, Class second, Class third, List entries) {
      synchronized((ArrayMap)this.secondary) {
         ((ArrayMap)this.secondary).put(new CacheKey(first, second, third), entries);
      }
   }

   /**
    * Drops one thread's interest in the lock for the key: 2 becomes 1 and the entry stays, while 1
    * becomes 0 and the entry is removed and handed to the CompositeHandler in primary. A missing
    * key fails checkNotNull, and a count already below 1 throws.
    */
   public final void releaseLock(String safeKey) {
      KeyLock keyLock;
      synchronized(this) {
         Object value = ((Map)this.secondary).get(safeKey);
         ArgumentUtil.checkNotNull(value, "Argument must not be null");
         keyLock = (KeyLock)value;
         int threads = keyLock.interestedThreads;
         if (threads < 1) {
            throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + keyLock.interestedThreads);
         }

         keyLock.interestedThreads = threads - 1;
         if (keyLock.interestedThreads == 0) {
            KeyLock removed = (KeyLock)((Map)this.secondary).remove(safeKey);
            // Checks that the map entry removed for the key is the same KeyLock whose count was
            // just decremented.
            if (!removed.equals(keyLock)) {
               throw new IllegalStateException("Removed the wrong lock, expected to remove: " + keyLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
            }

            ((CompositeHandler)this.primary).release(removed);
         }
      }

      // Unlocking happens after the synchronized block exits, so this object's monitor isn't held
      // during unlock.
      keyLock.lock.unlock();
   }

   @Override
   public final void put(Bitmap bitmap) {
      BitmapPool pool = (BitmapPool)this.primary;
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      Bitmap.Config config = bitmap.getConfig();
      PoolKey polled = (PoolKey)((Queue)pool.queue).poll();
      Object key = polled;
      if (polled == null) {
         key = pool.create();
      }

      BitmapKey bitmapKey = (BitmapKey)key;
      bitmapKey.width = width;
      bitmapKey.height = height;
      bitmapKey.config = config;
      ((BitmapCache)this.secondary).put(bitmapKey, bitmap);
   }

   /**
    * Sets only kind; both slots stay null until something assigns them.
    */
   public MultiRoleHandler(int kind, int unused) {
      this.kind = kind;
   }

   /**
    * Takes kind first, while the other three-argument constructor takes kind last with secondary
    * before primary.
    */
   public MultiRoleHandler(int kind, Object primary, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Kind 5 keeps the given context and creates the .cesium directory under the app's data dir,
    * the name getCache also uses; any other kind stores the application context and an empty
    * HashMap.
    */
   public MultiRoleHandler(Context context, int kind) {
      super();
      this.kind = kind;
      if (kind != 5) {
         this.secondary = new HashMap();
         this.primary = context.getApplicationContext();
      } else {
         this.primary = context;
         File dataDir = new File(((Context)this.primary).getApplicationInfo().dataDir);
         File cacheDir = new File(dataDir, ".cesium");
         cacheDir.mkdirs();
      }

   }

   public MultiRoleHandler(Object secondary, Object primary, int kind) {
      this.kind = kind;
      this.secondary = secondary;
      this.primary = primary;
   }

   /**
    * Kind 4: registers two SourceSpecs, built with 1 and 0, in a map keyed by each entry's key; a
    * later spec with an equal key would replace the earlier one.
    */
   public MultiRoleHandler(OaidProvider provider) {
      this.kind = 4;
      this.secondary = new HashMap();
      this.primary = provider;
      ArrayList specs = new ArrayList();
      SourceSpec spec = new SourceSpec(1);
      specs.add(spec);
      spec = new SourceSpec(0);
      specs.add(spec);
      Iterator iterator = specs.iterator();

      while(iterator.hasNext()) {
         SourceEntry entry = (SourceEntry)iterator.next();
         ((Map)this.secondary).put(entry.key, entry);
      }

   }

   /**
    * Kind 17: collects the slot id of every item in every group into a set, so an id repeated
    * across groups is kept once.
    */
   public MultiRoleHandler(SerialSlot slot) {
      this.kind = 17;
      this.primary = slot;
      this.secondary = new HashSet();
      Iterator groups = ((SerialSlot)this.primary).groups.iterator();

      while(groups.hasNext()) {
         Iterator items = ((List)((SerialSlotGroup)groups.next()).items).iterator();

         while(items.hasNext()) {
            SerialSlotItem item = (SerialSlotItem)items.next();
            ((HashSet)this.secondary).add(item.slotId);
         }
      }

   }

   /**
    * Kind 16: an empty session map in primary and the reporter in secondary, the layout
    * startSession and the report methods cast to.
    */
   public MultiRoleHandler(AdReporter reporter) {
      this.kind = 16;
      this.primary = new HashMap();
      this.secondary = reporter;
   }

   /**
    * Kind 28: one empty track slot per caption, filled by addCaptions.
    */
   public MultiRoleHandler(List captions) {
      this.kind = 28;
      this.primary = captions;
      this.secondary = new TrackOutput[captions.size()];
   }

   /**
    * Kind 25: for each key of the flag array, copies the matching item into a new SparseArray; a
    * key with no item throws at getClass.
    */
   public MultiRoleHandler(SparseFlagSet flagSet, SparseArray items) {
      this.kind = 25;
      this.primary = flagSet;
      SparseBooleanArray flags = flagSet.flags;
      SparseArray selected = new SparseArray(flags.size());

      for(int index = 0; index < flags.size(); ++index) {
         int key = flagSet.keyAt(index);
         ViewHolderItem item = (ViewHolderItem)items.get(key);
         item.getClass();
         selected.append(key, item);
      }

      this.secondary = selected;
   }

   /**
    * Kind 7: the web view goes in secondary and primary is explicitly null.
    */
   public MultiRoleHandler(AuthWebView webView) {
      super();
      this.kind = 7;
      this.secondary = webView;
      this.primary = null;
   }

   /**
    * Ignores the int and delegates to the one-argument constructor.
    */
   public MultiRoleHandler(AuthWebView webView, int unused) {
      this(webView);
   }

   /**
    * Kind 26: only an empty set in primary; secondary stays null.
    */
   public MultiRoleHandler() {
      this.kind = 26;
      this.primary = new HashSet();
   }
}
