/*
 * Stand-in for a player in the scene (the game API is not to be had here).
 */
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
@Setter
public class Player extends Interactable
{
    /**
     * These flags are set by hand here, where the real client works out moving and animating from
     * the player's animations.
     */
    private boolean moving;
    private boolean animating;
    private Interactable interacting;

    public Player(String name, WorldPoint worldLocation)
    {
        super(-1, name, worldLocation);
    }

    public WorldArea getWorldArea()
    {
        return new WorldArea(getWorldLocation(), getWorldLocation());
    }
}
