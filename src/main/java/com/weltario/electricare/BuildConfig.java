package com.weltario.electricare;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
