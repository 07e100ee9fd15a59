/*
 * An empty final class with no members.
 */
package com.ixrovo.purchase;

public final class PurchaseUtil {
}
