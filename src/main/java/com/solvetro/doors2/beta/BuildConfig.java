package com.solvetro.doors2.beta;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
