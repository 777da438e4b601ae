/*
 * Two attribute IDs TintImageView reads: colour first, then mode.
 */
package com.quaravia.base;

@SuppressWarnings("all")
public final class R$styleable {

  public static final int[] attrIds = {2130969586, 2130969587};
}
