/*
 * Declares an empty final class with no fields or methods.
 */
package com.welvivia.mytoken.coinasset;

public final class CoinAssetPlaceholder {
}
