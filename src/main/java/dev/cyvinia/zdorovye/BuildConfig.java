package dev.cyvinia.zdorovye;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
