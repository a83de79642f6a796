/*
 * Stand-in for the scripting API's inventory (the game API is not to be had here): it searches the Client's
 * inventory, and dropping takes the items out of it.
 */
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public final class Inventory
{
    private static final int SLOTS = 28;

    private Inventory()
    {
    }

    public static List<Item> getAll(Predicate<? super Item> filter)
    {
        Client client = Static.getClient();
        return client.find(client.getInventory(), filter);
    }

    public static List<Item> getAll(String... names)
    {
        return getAll(Interactable.named(names));
    }

    public static Item getFirst(Predicate<? super Item> filter)
    {
        Client client = Static.getClient();
        return client.nearest(client.getInventory(), filter);
    }

    public static Item getFirst(String... names)
    {
        return getFirst(Interactable.named(names));
    }

    public static Item getFirst(int... ids)
    {
        return getFirst(Interactable.withId(ids));
    }

    public static boolean contains(Predicate<? super Item> filter)
    {
        return getFirst(filter) != null;
    }

    public static boolean contains(String... names)
    {
        return getFirst(names) != null;
    }

    public static int getCount(String... names)
    {
        return getAll(names).size();
    }

    public static int getFreeSlots()
    {
        return SLOTS - Static.getClient().getInventory().size();
    }

    public static boolean isFull()
    {
        return getFreeSlots() <= 0;
    }

    /** Drops every item of the names; true when one was dropped. */
    public static boolean dropAll(String... names)
    {
        List<Item> dropped = getAll(names);
        dropped.forEach(item -> Static.getClient().act("drop " + item));
        // Here the dropped items leave the inventory list at once, while in the game a drop only
        // shows once the server has processed it.
        return Static.getClient().getInventory().removeAll(dropped);
    }
}
