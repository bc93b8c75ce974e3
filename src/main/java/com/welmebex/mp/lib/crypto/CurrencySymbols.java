/*
 * Maps a currency code string "0" to "6" to the symbol shown before an amount. Any other code
 * yields null, and a null code throws because equals is called on it. Codes "0" and "4" give the
 * same symbol.
 */
package com.welmebex.mp.lib.crypto;

/**
 * 根据货币编码取货币符号
 */
public final class CurrencySymbols {

	public static String getCurrencySymbol(String currencyCode) {
		String currencySymbol = null;
        if (currencyCode.equals("0")){
        	currencySymbol = "¥";
        } else if (currencyCode.equals("1")) {
        	currencySymbol = "$";
        } else if (currencyCode.equals("2")) {
        	currencySymbol = "€";
        } else if (currencyCode.equals("3")) {
        	currencySymbol = "£";
        } else if (currencyCode.equals("4")) {
        	currencySymbol = "¥";
        } else if (currencyCode.equals("5")) {
        	currencySymbol = "₩";
        } else if (currencyCode.equals("6")) {
        	currencySymbol = "P";
        }
        return currencySymbol;
	}

}
