/*
 * Supplies two fixed ad unit identifier strings through static getters, one for each ad format.
 */
package com.pro.keycode;

public class allcode {

    public static String getadmobkey() {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    public static String getadmobinterstitialkey() {
        return "ca-app-pub-0000000000000000/1111111111";
    }

}
