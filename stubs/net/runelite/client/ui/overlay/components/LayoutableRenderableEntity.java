/*
 * Stand-in for a line of an overlay panel (the client is not to be had here).
 */
package net.runelite.client.ui.overlay.components;

public interface LayoutableRenderableEntity
{
    /**
     * Exists only here; the client's entities render themselves instead.
     */
    String getText();
}
