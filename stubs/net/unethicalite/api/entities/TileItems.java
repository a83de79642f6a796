/*
 * Stand-in for the scripting API's ground item look-up (the game API is not to be had here): it searches the
 * Client's world.
 */
package net.unethicalite.api.entities;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public final class TileItems
{
    private TileItems()
    {
    }

    public static TileItem getNearest(String... names)
    {
        Client client = Static.getClient();
        return client.nearest(client.getGroundItems(), Interactable.named(names));
    }
}
