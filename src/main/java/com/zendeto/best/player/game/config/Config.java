package com.zendeto.best.player.game.config;

/**
 * DEBUG is a compile-time constant and is inlined into its users, so they must be recompiled when
 * it changes.
 */
public class Config {
    /**
     * Debug build: more logging, and pool tasks log their exceptions (ThreadPool).
     */
    public static final boolean DEBUG = true;
}
