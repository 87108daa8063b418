package com.elsatra.parkkur.egame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
