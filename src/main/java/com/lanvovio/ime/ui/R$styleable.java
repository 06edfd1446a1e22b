/*
 * Holds styleable attribute resource id arrays for stroke, shadow and view attributes, each listed
 * in ascending order.
 */
package com.lanvovio.ime.ui;

/**
 * 样式属性资源 id 数组
 */
public final class R$styleable {
  public static final int[] strokeAttrs = {
      2130968799, 2130968868, 2130968869, 2130969766
  };

  public static final int[] shadowAttrs = {
      2130969052, 2130969059
  };

  /**
   * The largest set, with sixteen attribute ids.
   */
  public static final int[] viewAttrs = {
      2130969261, 2130969264, 2130969271, 2130969300,
      2130969341, 2130969343, 2130969450, 2130969453,
      2130969454, 2130969455, 2130969577, 2130969909,
      2130969981, 2130969982, 2130969983, 2130970046
  };
}
