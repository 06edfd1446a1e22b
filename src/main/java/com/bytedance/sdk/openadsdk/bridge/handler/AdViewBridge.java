/*
 * Routes integer-coded calls to an ad view implementation and exposes its view readings as a
 * PluginValueSet. handleCall reads the code from key -99999987. Setup codes wrap the Function
 * found at param 0 into a listener or event sender and pass it to the matching abstract setter.
 * View codes attach a ViewGroup, and unhandled codes are forwarded to BaseBridge.handleCall. The
 * value set is built on first request, cached in pluginSet, and returned to callers in its
 * sparseArray() form.
 */
package com.bytedance.sdk.openadsdk.bridge.handler;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.openadsdk.bridge.plugin.ValueFactory;
import com.bytedance.sdk.openadsdk.bridge.plugin.listener.RequestListener;
import com.bytedance.sdk.openadsdk.mediation.manager.api.proxy.impl.MediationAdViewModel;
import com.bytedance.sdk.openadsdk.splash.card.event.SplashAdEventSender;
import com.bytedance.sdk.openadsdk.splash.card.event.SplashCardEventSender;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlin.sequences.IDA;

import pluginvalue.ParamReader;
import pluginvalue.SdkDefaults;

public abstract class AdViewBridge extends BaseBridge {
   /**
    * The first call builds and stores the set, and later calls reuse the same instance.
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
         int funcCode = p.intValue(-99999987, 0);
         p.objectValue(-99999985, Class.class);
         // Codes that perform an action break to the final return null; only the value-set code
         // and 110110 return data.
         switch(funcCode) {
            case -99999986:
               return this.getPluginSet().sparseArray();
            case 110101:
               this.refresh();
               break;
            case 110102:
               // Codes 110102, 110103 and 110106 each take a callback Function at param index 0
               // and wrap it in RequestListener, SplashAdEventSender or SplashCardEventSender
               // respectively.
               this.setRequestListener(new RequestListener((Function)p.objectValue(0, Function.class)));
               break;
            case 110103:
               this.setAdEventSender(new SplashAdEventSender((Function)p.objectValue(0, Function.class)));
               break;
            case 110106:
               this.setCardEventSender(new SplashCardEventSender((Function)p.objectValue(0, Function.class)));
               break;
            case 110108:
               this.attachView((ViewGroup)p.objectValue(0, ViewGroup.class));
               break;
            case 110109:
               // Reads the ViewGroup from param 0 and the Activity from param 1.
               this.attachViewToActivity((ViewGroup)p.objectValue(0, ViewGroup.class), (Activity)p.objectValue(1, Activity.class));
               break;
            case 110110:
               return this.getAdModel();
            default:
               // Unknown codes, including an absent code read as 0, go to BaseBridge, which
               // decides the result for them.
               return super.handleCall(params);
         }

         return null;
      }
   }

   /**
    * Maps keys 110001, 110003, 110004 and 110005 to Suppliers for the ad view, the close view, the
    * view state (boxed to Integer) and the extra info map.
    */
   private PluginValueSet buildPluginSet() {
      SdkDefaults vs = SdkDefaults.create();
      vs.put(110001, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public View value() {
            return AdViewBridge.this.getAdView();
         }
      }));
      vs.put(110003, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public View value() {
            return AdViewBridge.this.getCloseView();
         }
      }));
      vs.put(110004, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return AdViewBridge.this.getViewState();
         }
      }));
      vs.put(110005, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Map<String, Object> value() {
            return AdViewBridge.this.getExtraInfo();
         }
      }));
      return vs.build();
   }

   public abstract View getAdView();

   public abstract View getCloseView();

   public abstract int getViewState();

   public abstract Map<String, Object> getExtraInfo();

   public abstract MediationAdViewModel getAdModel();

   public abstract void refresh();

   public abstract void setAdEventSender(SplashAdEventSender var1);

   public abstract void setCardEventSender(SplashCardEventSender var1);

   public abstract void attachView(ViewGroup var1);

   public abstract void attachViewToActivity(ViewGroup var1, Activity var2);

   public abstract void setRequestListener(RequestListener var1);

   @Override
   public Object apply(Object u) {
      return this.handleCall((SparseArray)u);
   }

   private PluginValueSet pluginSet;
}
