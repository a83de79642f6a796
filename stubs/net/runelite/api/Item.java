/*
 * Stand-in for an item in the inventory, equipment or bank (the game API is not to be had here).
 */
package net.runelite.api;

import lombok.Getter;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class Item extends Interactable
{
    @Getter
    private final int quantity;

    public Item(int id, String name, int quantity, String... actions)
    {
        super(id, name, null, actions);
        this.quantity = quantity;
    }

    public void useOn(Interactable target)
    {
        // Only records the use as text with the Client; the real item sends a use action to the
        // game.
        Static.getClient().act("useOn " + this + " -> " + target);
    }
}
