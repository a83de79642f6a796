/*
 * Stand-in for the scripting API's widget look-up (the game API is not to be had here): it reads the Client's widgets.
 */
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class Widgets
{
    private Widgets()
    {
    }

    public static Widget get(int group, int child)
    {
        return Static.getClient().getWidgets().get(List.of(group, child));
    }

    public static Widget get(int group, int child, int index)
    {
        return Static.getClient().getWidgets().get(List.of(group, child, index));
    }
}
