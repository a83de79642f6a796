/*
 * Stand-in for the client's panel overlay (the client is not to be had here): render draws the lines put on its
 * panel, one under the other, clears them for the next frame and returns the size drawn.
 */
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public class OverlayPanel
{
    private static final int LINE_HEIGHT = 16;

    protected final PanelComponent panelComponent = new PanelComponent();
    @Getter
    @Setter
    private OverlayPosition position;

    public Dimension render(Graphics2D graphics)
    {
        List<LayoutableRenderableEntity> lines = panelComponent.getChildren();
        for (int i = 0; i < lines.size(); i++)
        {
            // Draws each line as plain text at the left edge, 16 pixels apart, where the client
            // lays out the panel's components with their own fonts and colours.
            graphics.drawString(String.valueOf(lines.get(i).getText()), 0, (i + 1) * LINE_HEIGHT);
        }
        Dimension size = new Dimension(panelComponent.getPreferredSize().width, lines.size() * LINE_HEIGHT);
        lines.clear();
        return size;
    }
}
