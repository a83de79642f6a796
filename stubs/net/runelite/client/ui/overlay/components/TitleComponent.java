/*
 * Stand-in for an overlay title (the client is not to be had here).
 */
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;
import lombok.Getter;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
    @Getter
    private final String text;
    /**
     * Kept but never drawn here; the client draws the title in this colour.
     */
    private final Color color;
}
