/*
 * Stand-in for the client's overlay positions (the client is not to be had here).
 */
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    /**
     * Only one position here; the client's enum has more.
     */
    BOTTOM_LEFT
}
