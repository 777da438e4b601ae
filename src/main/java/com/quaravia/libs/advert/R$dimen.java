/*
 * Resource ID class for dimensions; it declares no constants.
 */
package com.quaravia.libs.advert;

@SuppressWarnings("all")
public final class R$dimen {
}
