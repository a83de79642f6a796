/*
 * Stand-in for the scripting API's game session (the game API is not to be had here).
 */
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Game
{
    private Game()
    {
    }

    public static void logout()
    {
        // Only records a logout; the scripting API logs the player out.
        Static.getClient().act("logout");
    }
}
