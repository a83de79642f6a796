/*
 * Stand-in for an interface component on the game screen (the game API is not to be had here).
 */
package net.runelite.api.widgets;

import java.util.Arrays;

import lombok.Getter;

import net.unethicalite.client.Static;

@Getter
public class Widget
{
    private final int id;
    private final boolean visible;

    public Widget(int id, boolean visible)
    {
        this.id = id;
        this.visible = visible;
    }

    public void interact(String... actions)
    {
        Static.getClient().act("interact widget " + id + " " + Arrays.toString(actions));
    }

    /** Clicks the widget with the given menu entry. */
    public void interact(int identifier, int opcode, int param0, int param1)
    {
        // Only records the click with the Client, where the real widget sends the menu action to
        // the game.
        Static.getClient().act("click widget " + id + " " + Arrays.toString(new int[]{identifier, opcode, param0, param1}));
    }
}
