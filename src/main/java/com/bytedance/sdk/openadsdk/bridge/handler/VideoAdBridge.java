/*
 * Routes integer-coded calls to a video ad implementation and exposes four playback readings as a
 * PluginValueSet. handleCall reads the code at key -99999987. Callback and listener codes wrap the
 * Function at param 0, and navigation codes pass an Activity plus optional page arguments. Code
 * 121109 returns the video model, and other codes go to BaseBridge.handleCall. The value set is
 * created on first request, cached in pluginSet, and returned in its sparseArray() form.
 */
package com.bytedance.sdk.openadsdk.bridge.handler;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.openadsdk.bridge.plugin.ValueFactory;
import com.bytedance.sdk.openadsdk.bridge.plugin.listener.RequestListener;
import com.bytedance.sdk.openadsdk.mediation.manager.api.proxy.impl.MediationVideoModel;
import com.bytedance.sdk.openadsdk.video.api.proxy.impl.VideoCallback;
import com.bytedance.sdk.openadsdk.video.api.proxy.impl.VideoEventListener;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlin.sequences.IDA;

import pluginvalue.ParamReader;
import pluginvalue.SdkDefaults;

public abstract class VideoAdBridge extends BaseBridge {
   /**
    * Caches the built set, so every later call returns the same instance.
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
         // An absent code reads as 0 and is forwarded to BaseBridge by the default branch.
         int funcCode = p.intValue(-99999987, 0);
         p.objectValue(-99999985, Class.class);
         switch(funcCode) {
            case -99999986:
               return this.getPluginSet().sparseArray();
            case 120101:
               // Codes 120101 and 120102 both wrap the callback in VideoCallback but store it
               // through different setters, setProgressCallback and setCallback.
               this.setProgressCallback(new VideoCallback((Function)p.objectValue(0, Function.class)));
               break;
            case 120102:
               this.setCallback(new VideoCallback((Function)p.objectValue(0, Function.class)));
               break;
            case 120103:
               // Codes 120103 and 120104 wrap the Function at param 0 in VideoEventListener and
               // RequestListener respectively.
               this.setEventListener(new VideoEventListener((Function)p.objectValue(0, Function.class)));
               break;
            case 120104:
               this.setRequestListener(new RequestListener((Function)p.objectValue(0, Function.class)));
               break;
            case 120105:
               this.openActivity((Activity)p.objectValue(0, Activity.class));
               break;
            case 120106:
               // Page arguments are the Activity at param 0, an Object at param 1 and a String at
               // param 2.
               this.openPage((Activity)p.objectValue(0, Activity.class), p.objectValue(1, Object.class), (String)p.objectValue(2, String.class));
               break;
            // Returns the model; the action codes above break out of the switch and return null.
            case 121109:
               return this.getVideoModel();
            default:
               return super.handleCall(params);
         }

         return null;
      }
   }

   /**
    * Keys 120001 to 120004 hold the duration and current position boxed to Integer, the info map,
    * and the buffered position boxed to Long.
    */
   private PluginValueSet buildPluginSet() {
      SdkDefaults vs = SdkDefaults.create();
      vs.put(120001, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return VideoAdBridge.this.getVideoDuration();
         }
      }));
      vs.put(120002, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Map<String, Object> value() {
            return VideoAdBridge.this.getInfoMap();
         }
      }));
      vs.put(120003, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return VideoAdBridge.this.getCurrentPosition();
         }
      }));
      vs.put(120004, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Long value() {
            return VideoAdBridge.this.getBufferedPosition();
         }
      }));
      return vs.build();
   }

   public abstract MediationVideoModel getVideoModel();

   public abstract int getVideoDuration();

   public abstract void setCallback(VideoCallback var1);

   public abstract Map<String, Object> getInfoMap();

   public abstract void setProgressCallback(VideoCallback var1);

   public abstract void setEventListener(VideoEventListener var1);

   public abstract int getCurrentPosition();

   public abstract long getBufferedPosition();

   public abstract void openActivity(Activity var1);

   public abstract void openPage(Activity var1, Object var2, String var3);

   public abstract void setRequestListener(RequestListener var1);

   @Override
   public Object apply(Object u) {
      return this.handleCall((SparseArray)u);
   }

   /**
    * Null until the first getPluginSet call builds it.
    */
   private PluginValueSet pluginSet;
}
