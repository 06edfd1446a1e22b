/*
 * Holds styleable attribute resource id arrays: four corner attributes and three padding
 * attributes.
 */
package com.lanvovio.chat;

/**
 * 样式属性资源 id 数组
 */
public final class R$styleable {
  public static final int[] cornerAttrs = {
      2130969971, 2130969972, 2130969973, 2130969974
  };

  public static final int[] paddingAttrs = {
      2130969307, 2130969308, 2130969315
  };
}
