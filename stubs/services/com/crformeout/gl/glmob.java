/* Stand-in for the glmob ad library (an outside ad service): records the interstitial and banner set-up calls. */
package com.crformeout.gl;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class glmob {

    public static final List<String> calls = new ArrayList<String>();

    public void interfaceGlMob(InterstitialAd interstitial, Activity activity) {
        Log.i("glmobStub", "interfaceGlMob");
        calls.add("interfaceGlMob");
    }

    public void interfaceGlMobBN(Activity activity) {
        Log.i("glmobStub", "interfaceGlMobBN");
        calls.add("interfaceGlMobBN");
    }
}
