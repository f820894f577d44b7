package com.gameqm.nxld.mi;

import java.nio.charset.StandardCharsets;

/**
 * The game's string hider. The hidden strings stay hidden: the data is handed back as text, undecoded.
 */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
