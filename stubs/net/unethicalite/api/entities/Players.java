/*
 * Stand-in for the scripting API's player look-up (the game API is not to be had here).
 */
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public final class Players
{
    private Players()
    {
    }

    public static Player getLocal()
    {
        return Static.getClient().getLocalPlayer();
    }
}
