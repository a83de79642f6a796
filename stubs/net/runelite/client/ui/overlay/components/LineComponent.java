/*
 * Stand-in for an overlay line with a left and a right text (the client is not to be had here).
 */
package net.runelite.client.ui.overlay.components;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
    private final String left;
    private final String right;

    @Override
    public String getText()
    {
        // Joins the two sides with a space instead of drawing them at the panel's edges.
        return left + " " + right;
    }
}
