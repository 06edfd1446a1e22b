/*
 * Dispatches calls arriving as a SparseArray onto two abstract action hooks. handleCall reads an
 * integer call code from the params and either returns the cached value set or runs
 * onActionStarted or onActionTriggered. apply casts its argument and forwards it to handleCall, so
 * the object can be passed around as a plain Function.
 */
package com.bytedance.sdk.openadsdk.bridge.handler;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import kotlin.sequences.IDA;

import pluginvalue.ParamReader;
import pluginvalue.SdkDefaults;

public abstract class ActionBridge implements Function {
   /**
    * Builds the value set on the first call and returns that same cached instance on every later
    * call.
    */
   public PluginValueSet getPluginSet() {
      if (this.pluginSet != null) {
         return this.pluginSet;
      } else {
         this.pluginSet = this.buildPluginSet();
         return this.pluginSet;
      }
   }

   public Object handleCall(SparseArray<Object> params) {
      if (params == null) {
         return null;
      } else {
         // key -99999987 holds the call code; code -99999986 asks for the value set
         ParamReader p = IDA.u(params);
         // A missing code reads as 0, which matches no case, so the call returns null.
         int funcCode = p.intValue(-99999987, 0);
         p.objectValue(-99999985, Class.class);
         switch(funcCode) {
            case -99999986:
               return this.getPluginSet().sparseArray();
            // Both action codes run their hook and then leave the switch to reach the final null
            // return.
            case 222101:
               this.onActionStarted();
               break;
            case 222102:
               this.onActionTriggered();
         }

         return null;
      }
   }

   /**
    * Returns a set built from SdkDefaults.create() with no entries added.
    */
   private PluginValueSet buildPluginSet() {
      SdkDefaults vs = SdkDefaults.create();
      return vs.build();
   }

   public abstract void onActionTriggered();

   public abstract void onActionStarted();

   @Override
   public Object apply(Object t) {
      return this.handleCall((SparseArray)t);
   }

   /**
    * andThen and compose are final and delegate to the Function$_CC default helpers.
    */
   public final Function andThen(Function after) {
      return Function$_CC.$default$andThen(this, after);
   }

   public final Function compose(Function before) {
      return Function$_CC.$default$compose(this, before);
   }

   private PluginValueSet pluginSet;
}
