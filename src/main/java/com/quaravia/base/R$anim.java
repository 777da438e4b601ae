package com.quaravia.base;

/**
 * Resource ID constants for this package. The values are the same as in
 * com.quaravia.libs.advert.R$anim, so both names point at the same resources.
 */
@SuppressWarnings("all")
public final class R$anim {

  public static final int mintegral_reward_activity_open = 2130771998;

  public static final int mintegral_reward_activity_stay = 2130771999;
}
