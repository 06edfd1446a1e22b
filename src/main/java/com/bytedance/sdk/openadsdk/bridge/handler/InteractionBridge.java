/*
 * Dispatches integer-coded calls to an interaction implementation and exposes four of its readings
 * as a PluginValueSet. handleCall reads the code at key -99999987. Codes 130101 and 130102 install
 * listeners built from the Function at param 0, 130103 and 130104 open an activity or page, 130106
 * returns the interaction model, and any other code is handed to BaseBridge.handleCall. The value
 * set is built on first request and cached, and callers receive it in its sparseArray() form.
 */
package com.bytedance.sdk.openadsdk.bridge.handler;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.openadsdk.bridge.plugin.ValueFactory;
import com.bytedance.sdk.openadsdk.bridge.plugin.listener.RequestListener;
import com.bytedance.sdk.openadsdk.interaction.api.proxy.impl.InteractionListener;
import com.bytedance.sdk.openadsdk.mediation.interaction.proxy.impl.MediationInteractionListener;
import com.bytedance.sdk.openadsdk.mediation.manager.api.proxy.impl.MediationInteractionModel;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlin.sequences.IDA;

import pluginvalue.ParamReader;
import pluginvalue.SdkDefaults;

public abstract class InteractionBridge extends BaseBridge {
   /**
    * Builds the set once and caches it in pluginSet for every later call.
    */
   public PluginValueSet getPluginSet() {
      if (this.pluginSet != null) {
         return this.pluginSet;
      } else {
         this.pluginSet = this.buildPluginSet();
         return this.pluginSet;
      }
   }

   @Override
   public Object handleCall(SparseArray<Object> params) {
      if (params == null) {
         return null;
      } else {
         // key -99999987 holds the call code; code -99999986 asks for the value set
         ParamReader p = IDA.u(params);
         // The code is read inline. An absent code reads as 0 and reaches the default branch.
         switch(p.intValue(-99999987, 0)) {
            case -99999986:
               return this.getPluginSet().sparseArray();
            case 130101:
               // Param 1 defaults to 0 when absent, so any value other than 1, including a missing
               // flag, yields a plain InteractionListener around the same callback.
               Function callback = (Function)p.objectValue(0, Function.class);
               // flag 1 selects the mediation listener
               this.setInteractionListener(p.intValue(1, 0) == 1 ? new MediationInteractionListener(callback)
                       : new InteractionListener(callback));
               break;
            case 130102:
               this.setRequestListener(new RequestListener((Function)p.objectValue(0, Function.class)));
               break;
            case 130103:
               this.openActivity((Activity)p.objectValue(0, Activity.class));
               break;
            case 130104:
               // openPage takes the Activity at param 0, an untyped Object at param 1 and a String
               // at param 2.
               this.openPage((Activity)p.objectValue(0, Activity.class), p.objectValue(1, Object.class), (String)p.objectValue(2, String.class));
               break;
            case 130106:
               // Only this code and the value-set code return data; the other handled codes break
               // out and return null.
               return this.getInteractionModel();
            default:
               return super.handleCall(params);
         }

         return null;
      }
   }

   /**
    * Keys 130001 to 130004 hold the status and progress as Integer, the info map, and the duration
    * boxed to Long. Each Supplier calls its getter whenever its get() runs.
    */
   private PluginValueSet buildPluginSet() {
      SdkDefaults vs = SdkDefaults.create();
      vs.put(130001, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return InteractionBridge.this.getInteractionStatus();
         }
      }));
      vs.put(130002, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Map<String, Object> value() {
            return InteractionBridge.this.getInteractionInfo();
         }
      }));
      vs.put(130003, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return InteractionBridge.this.getInteractionProgress();
         }
      }));
      vs.put(130004, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Long value() {
            return InteractionBridge.this.getInteractionDuration();
         }
      }));
      return vs.build();
   }

   public abstract void setInteractionListener(InteractionListener var1);

   public abstract void setRequestListener(RequestListener var1);

   public abstract int getInteractionStatus();

   public abstract Map<String, Object> getInteractionInfo();

   public abstract int getInteractionProgress();

   public abstract long getInteractionDuration();

   public abstract void openActivity(Activity var1);

   public abstract void openPage(Activity var1, Object var2, String var3);

   public abstract MediationInteractionModel getInteractionModel();

   @Override
   public Object apply(Object u) {
      return this.handleCall((SparseArray)u);
   }

   private PluginValueSet pluginSet;
}
