/*
 * A one-method interface; the host decides what each Int opens.
 */
package app.spectator

/** Implemented by the host activity: opens the screen of a spectator-corner tile (a menu id). */
interface SpectatorMenuListener {
    fun selectSpectatorCorner(item: Int)
}
