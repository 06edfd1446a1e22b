/*
 * Exposes five abstract attribute getters as a keyed value set for callers that go through the
 * Function interface. apply casts its argument to a SparseArray and hands it to handleCall.
 * handleCall returns the attribute set only for the value-set code and returns null for every
 * other code. The set is built once, on the first getAttributeSet call, and maps keys 230001 to
 * 230005 to suppliers that call the matching getter.
 */
package com.bytedance.sdk.openadsdk.bridge.handler;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.bridge.ValueMapBuilder;
import com.bytedance.sdk.openadsdk.bridge.plugin.ValueFactory;

import j$.util.function.Function$_CC;

import java.util.function.Function;
import java.util.function.Supplier;

import pluginvalue.SdkDefaults;

public abstract class AdAttributeBridge implements Function {
   /**
    * Caches the result of buildAttributeSet in attributeSet, so later calls return that same array
    * without rebuilding.
    */
   public SparseArray<Object> getAttributeSet() {
      if (this.attributeSet != null) {
         return this.attributeSet;
      } else {
         this.attributeSet = this.buildAttributeSet();
         return this.attributeSet;
      }
   }

   public Object handleCall(SparseArray<Object> params) {
      if (params == null) {
         return null;
      } else {
         // key -99999987 holds the call code; code -99999986 asks for the value set
         SdkDefaults p = new SdkDefaults(params);
         // The code is read from the PluginValueSet built over params. An absent code reads as 0
         // and lands in the default branch, which returns null.
         switch(p.build().intValue(-99999987, 0)) {
            case -99999986:
               return this.getAttributeSet();
            default:
               return null;
         }
      }
   }

   /**
    * Each entry wraps a Supplier whose get() calls the subclass getter through the outer instance,
    * boxing int, double and boolean to Integer, Double and Boolean.
    */
   private SparseArray<Object> buildAttributeSet() {
      ValueMapBuilder vs = ValueMapBuilder.create();
      // Key 230002 holds getAttributeId, and key 230001 below holds getAttributeType.
      vs.put(230002, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return AdAttributeBridge.this.getAttributeId();
         }
      }));
      vs.put(230001, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Integer value() {
            return AdAttributeBridge.this.getAttributeType();
         }
      }));
      vs.put(230003, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdAttributeBridge.this.getAttributeName();
         }
      }));
      vs.put(230004, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Double value() {
            return AdAttributeBridge.this.getAttributeValue();
         }
      }));
      // Key 230005 holds the enabled flag boxed to Boolean.
      vs.put(230005, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Boolean value() {
            return AdAttributeBridge.this.isAttributeEnabled();
         }
      }));
      return vs.build();
   }

   public abstract int getAttributeId();

   public abstract int getAttributeType();

   public abstract String getAttributeName();

   public abstract double getAttributeValue();

   public abstract boolean isAttributeEnabled();

   @Override
   public Object apply(Object t) {
      return this.handleCall((SparseArray)t);
   }

   /**
    * Final, so subclasses cannot replace the composition supplied by Function$_CC.
    */
   public final Function andThen(Function after) {
      return Function$_CC.$default$andThen(this, after);
   }

   public final Function compose(Function before) {
      return Function$_CC.$default$compose(this, before);
   }

   private SparseArray<Object> attributeSet;
}
