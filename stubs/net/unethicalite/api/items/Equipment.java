/*
 * Stand-in for the scripting API's worn equipment (the game API is not to be had here): it searches the Client's
 * equipment.
 */
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public final class Equipment
{
    private Equipment()
    {
    }

    public static boolean contains(Predicate<? super Item> filter)
    {
        Client client = Static.getClient();
        return !client.find(client.getEquipment(), filter).isEmpty();
    }
}
