/*
 * Stand-in for the scripting API's NPC look-up (the game API is not to be had here): it searches the Client's world.
 */
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public final class NPCs
{
    private NPCs()
    {
    }

    public static NPC getNearest(Predicate<? super NPC> filter)
    {
        Client client = Static.getClient();
        return client.nearest(client.getNpcs(), filter);
    }
}
