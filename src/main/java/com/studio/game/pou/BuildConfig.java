package com.studio.game.pou;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
