/*
 * Stand-in for a non-player character in the scene (the game API is not to be had here).
 */
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
@Setter
public class NPC extends Interactable
{
    private int animation = -1;

    public NPC(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }
}
