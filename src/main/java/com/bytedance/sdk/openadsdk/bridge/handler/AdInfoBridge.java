/*
 * Publishes nine ad description getters as one keyed SparseArray for a Function-based caller.
 * handleCall answers only the value-set code by returning the array from getValueSet. Any other
 * code, a missing code (read as 0) or null params give null. The array is built once on first
 * request, with keys 250001 to 250009 each bound to a Supplier that calls one abstract getter, and
 * is then cached in valueSet for all later calls.
 */
package com.bytedance.sdk.openadsdk.bridge.handler;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.bridge.ValueMapBuilder;
import com.bytedance.sdk.openadsdk.bridge.plugin.ValueFactory;

import j$.util.function.Function$_CC;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlin.sequences.IDA;

import pluginvalue.ParamReader;

public abstract class AdInfoBridge implements Function {
   /**
    * Lazy getter: the first call runs buildValueSet and stores the result, and every later call
    * returns the stored array without rebuilding.
    */
   public SparseArray<Object> getValueSet() {
      if (this.valueSet != null) {
         return this.valueSet;
      } else {
         this.valueSet = this.buildValueSet();
         return this.valueSet;
      }
   }

   public Object handleCall(SparseArray<Object> params) {
      if (params == null) {
         return null;
      } else {
         // key -99999987 holds the call code; code -99999986 asks for the value set
         ParamReader p = IDA.u(params);
         // The call code defaults to 0 when key -99999987 is absent, which falls into the default
         // branch.
         int funcCode = p.intValue(-99999987, 0);
         p.objectValue(-99999985, Class.class);
         switch(funcCode) {
            case -99999986:
               return this.getValueSet();
            default:
               return null;
         }
      }
   }

   /**
    * Builds the array with ValueMapBuilder. Each Supplier's get() delegates to value(), which
    * calls the outer instance's getter.
    */
   private SparseArray<Object> buildValueSet() {
      ValueMapBuilder vs = ValueMapBuilder.create();
      // Keys 250001 to 250004 hold the title, id, type and url as Strings.
      vs.put(250001, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdInfoBridge.this.getAdTitle();
         }
      }));
      vs.put(250002, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdInfoBridge.this.getAdId();
         }
      }));
      vs.put(250003, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdInfoBridge.this.getAdType();
         }
      }));
      vs.put(250004, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdInfoBridge.this.getAdUrl();
         }
      }));
      // Key 250006 holds the Map of extras, and 250005 below holds the source string.
      vs.put(250006, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public Map<String, String> value() {
            return AdInfoBridge.this.getAdExtras();
         }
      }));
      vs.put(250005, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdInfoBridge.this.getAdSource();
         }
      }));
      // Keys 250007 to 250009 hold the image, description and button text.
      vs.put(250007, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdInfoBridge.this.getAdImage();
         }
      }));
      vs.put(250008, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdInfoBridge.this.getAdDescription();
         }
      }));
      vs.put(250009, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public String value() {
            return AdInfoBridge.this.getAdButtonText();
         }
      }));
      return vs.build();
   }

   public abstract String getAdTitle();

   public abstract String getAdId();

   public abstract String getAdType();

   public abstract String getAdUrl();

   public abstract Map<String, String> getAdExtras();

   public abstract String getAdSource();

   public abstract String getAdImage();

   public abstract String getAdDescription();

   public abstract String getAdButtonText();

   /**
    * Casts the argument to SparseArray, so any other type throws ClassCastException before
    * handleCall runs, while null passes the cast and yields null.
    */
   @Override
   public Object apply(Object u) {
      return this.handleCall((SparseArray)u);
   }

   public final Function andThen(Function after) {
      return Function$_CC.$default$andThen(this, after);
   }

   public final Function compose(Function before) {
      return Function$_CC.$default$compose(this, before);
   }

   /**
    * Holds the built array; it is null until getValueSet is first called.
    */
   private SparseArray<Object> valueSet;
}
