/*
 * A singleton whose clear has an empty body; calling it has no effect, whenever and however often
 * it is called.
 */
package com.brimeria.marathon2014.cheercardsnative

/**
 * What a cheer-card composing session leaves behind once the screen closes. The screen keeps its
 * card, names, stickers and saved image in its own fields, so nothing outlives it and clear has
 * nothing to drop.
 */
object ShareCardSession {
    fun clear() {
    }
}
