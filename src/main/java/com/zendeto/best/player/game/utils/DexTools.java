package com.zendeto.best.player.game.utils;

/**
 * String-hiding helper. The key that decodes the hidden strings is not part of this project, so
 * nothing is decoded.
 */
public class DexTools {

    /**
     * Always throws, and the message includes hex.
     */
    public String decrypt(String hex) {
        throw new IllegalStateException("DexTools: no key to decrypt " + hex);
    }
}
