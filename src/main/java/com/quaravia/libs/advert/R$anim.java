/*
 * Two anim resource IDs, equal to those in com.quaravia.base.R$anim.
 */
package com.quaravia.libs.advert;

@SuppressWarnings("all")
public final class R$anim {

  public static final int mintegral_reward_activity_open = 2130771998;

  public static final int mintegral_reward_activity_stay = 2130771999;
}
