/*
 * Stand-in for the scripting API's object look-up (the game API is not to be had here): it searches the Client's
 * world, nearest to the local player first.
 */
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public final class TileObjects
{
    private TileObjects()
    {
    }

    public static List<TileObject> getAll(Predicate<? super TileObject> filter)
    {
        Client client = Static.getClient();
        return client.find(client.getObjects(), filter);
    }

    public static TileObject getNearest(Predicate<? super TileObject> filter)
    {
        Client client = Static.getClient();
        return client.nearest(client.getObjects(), filter);
    }

    public static TileObject getNearest(String... names)
    {
        return getNearest(Interactable.named(names));
    }
}
