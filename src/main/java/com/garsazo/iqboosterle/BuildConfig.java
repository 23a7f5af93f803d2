package com.garsazo.iqboosterle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
