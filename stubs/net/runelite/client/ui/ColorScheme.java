/*
 * Stand-in for the client's colours (the client is not to be had here).
 */
package net.runelite.client.ui;

import java.awt.Color;

public final class ColorScheme
{
    public static final Color BRAND_ORANGE = new Color(220, 138, 0);

    private ColorScheme()
    {
    }
}
