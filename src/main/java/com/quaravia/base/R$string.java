/*
 * Resource ID class for strings; it declares no constants.
 */
package com.quaravia.base;

@SuppressWarnings("all")
public final class R$string {
}
