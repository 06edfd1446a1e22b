/*
 * Exposes a list of AdListItem values to a Function-based caller through a single-entry keyed
 * SparseArray. handleCall returns that array for the value-set code and null for anything else.
 * The array is built on the first request and cached.
 */
package com.bytedance.sdk.openadsdk.bridge.handler;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.bridge.ValueMapBuilder;
import com.bytedance.sdk.openadsdk.bridge.plugin.ValueFactory;

import j$.util.function.Function$_CC;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlin.sequences.IDA;

import pluginvalue.ParamReader;

public abstract class AdListBridge implements Function {
   /**
    * Returns the cached array, running buildItems only while valueSet is still null.
    */
   public SparseArray<Object> getValueSet() {
      if (this.valueSet != null) {
         return this.valueSet;
      } else {
         this.valueSet = this.buildItems();
         return this.valueSet;
      }
   }

   public Object handleCall(SparseArray<Object> params) {
      if (params == null) {
         return null;
      } else {
         // key -99999987 holds the call code; code -99999986 asks for the value set
         ParamReader p = IDA.u(params);
         // An absent code reads as 0 and returns null through the default branch.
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
    * Puts one entry, key 243001, whose Supplier calls getItems each time its get() is invoked.
    */
   private SparseArray<Object> buildItems() {
      ValueMapBuilder vs = ValueMapBuilder.create();
      vs.put(243001, ValueFactory.wrap(new Supplier() {
         @Override
         public Object get() {
            return this.value();
         }

         public List<AdListItem> value() {
            return AdListBridge.this.getItems();
         }
      }));
      return vs.build();
   }

   public abstract List<AdListItem> getItems();

   @Override
   public Object apply(Object t) {
      return this.handleCall((SparseArray)t);
   }

   public final Function andThen(Function after) {
      return Function$_CC.$default$andThen(this, after);
   }

   public final Function compose(Function before) {
      return Function$_CC.$default$compose(this, before);
   }

   private SparseArray<Object> valueSet;
}
