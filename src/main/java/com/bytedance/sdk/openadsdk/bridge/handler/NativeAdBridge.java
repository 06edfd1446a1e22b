/*
 * Extends RequestBridge with native-ad readings and event-sender setup. handleCall handles three
 * sender codes and the value-set code, and passes every other code to RequestBridge.handleCall.
 * getValueSet overrides the inherited one. It starts a builder from the RequestBridge value set
 * via createFrom, adds keys 160001 to 160004, and caches the resulting array.
 */
package com.bytedance.sdk.openadsdk.bridge.handler;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.ad.api.proxy.impl.AdEventSender;
import com.bytedance.sdk.openadsdk.bridge.ValueMapBuilder;
import com.bytedance.sdk.openadsdk.bridge.plugin.ValueFactory;
import com.bytedance.sdk.openadsdk.mediation.ad.api.proxy.impl.MediationAdEventSender;
import com.bytedance.sdk.openadsdk.plugin.event.ObjectEventSender;
import com.bytedance.sdk.openadsdk.plugin.event.ViewEventSender;
import com.bytedance.sdk.openadsdk.plugin.base.PluginMethodHandler;

import java.util.function.Function;
import java.util.function.Supplier;

import kotlin.sequences.IDA;

import pluginvalue.ParamReader;

public abstract class NativeAdBridge extends RequestBridge {
   @Override
   public Object apply(Object u) {
      return this.handleCall((SparseArray)u);
   }

   @Override
   public Object handleCall(SparseArray<Object> params) {
      if (params == null) {
         return null;
      } else {
         // key -99999987 holds the call code; code -99999986 asks for the value set
         ParamReader p = IDA.u(params);
         // A missing code reads as 0 and goes to RequestBridge through the default branch.
         int funcCode = p.intValue(-99999987, 0);
         p.objectValue(-99999985, Class.class);
         switch(funcCode) {
            case -99999986:
               // Returns the built SparseArray directly, not a PluginValueSet's sparseArray()
               // form.
               return this.getValueSet();
            case 140111:
               // The flag at param 1 defaults to 0, so only an explicit 1 gives
               // MediationAdEventSender. Both senders wrap the Function at param 0.
               Function oneSender = (Function)p.objectValue(0, Function.class);
               // flag 1 selects the mediation sender
               this.setEventSender(p.intValue(1, 0) == 1 ? new MediationAdEventSender(oneSender)
                       : new AdEventSender(oneSender));
               break;
            case 160101:
               // Codes 160101 and 160102 pick the ObjectEventSender or the ViewEventSender
               // overload of setEventSender.
               this.setEventSender(new ObjectEventSender((Function)p.objectValue(0, Function.class)));
               break;
            case 160102:
               this.setEventSender(new ViewEventSender((Function)p.objectValue(0, Function.class)));
               break;
            default:
               return super.handleCall(params);
         }

         return null;
      }
   }

   @Override
   public SparseArray<Object> getValueSet() {
      // Built once. The override also answers the value-set code in handleCall, since that branch
      // calls getValueSet on this instance.
      if (this.nativeSet != null) {
         return this.nativeSet;
      } else {
         this.nativeSet = this.buildNativeSet();
         return this.nativeSet;
      }
   }

   private SparseArray<Object> buildNativeSet() {
      // super.getValueSet() is required here: calling this.getValueSet() would re-enter this
      // override while nativeSet is still null and recurse without end.
      ValueMapBuilder vs = ValueMapBuilder.createFrom(super.getValueSet());
      // Keys 160001 to 160004 hold the rating boxed to Double, the PluginMethodHandler data, and
      // the status and type as Integer.
      vs.put(160001, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Double value() {
            return NativeAdBridge.this.getNativeRating();
         }
      }));
      vs.put(160002, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public PluginMethodHandler value() {
            return NativeAdBridge.this.getNativeAdData();
         }
      }));
      vs.put(160003, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return NativeAdBridge.this.getNativeStatus();
         }
      }));
      vs.put(160004, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return NativeAdBridge.this.getNativeType();
         }
      }));
      return vs.build();
   }

   public abstract double getNativeRating();

   public abstract int getNativeStatus();

   public abstract int getNativeType();

   public abstract PluginMethodHandler getNativeAdData();

   public abstract void setEventSender(ViewEventSender var1);

   public abstract void setEventSender(ObjectEventSender var1);

   /**
    * Null until getValueSet first runs buildNativeSet.
    */
   private SparseArray<Object> nativeSet;
}
