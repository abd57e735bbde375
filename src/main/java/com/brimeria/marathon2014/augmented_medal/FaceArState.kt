/*
 * reset has an empty body, so callers can call it at any time, in any order and any number of
 * times.
 */
package com.brimeria.marathon2014.augmented_medal

/**
 * What the AR screen keeps between launches. Leaving the screen resets it; the screen keeps
 * nothing across launches yet (its face nodes live and die with the activity), so there is
 * nothing to clear.
 */
object FaceArState {
    fun reset() {
    }
}
