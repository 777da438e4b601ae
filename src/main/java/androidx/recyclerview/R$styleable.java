/*
 * Exposes one static int array of attribute ids, reachable without any instance.
 */
package androidx.recyclerview;

public final class R$styleable {
  /**
   * Final fixes only the reference; the array's elements can still be written.
   */
  public static final int[] attributes={16842948, 16842987, 16842993, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969143, 2130969397, 2130969452, 2130969463};
}
