/*
 * Stand-in for what the game's items, objects, NPCs and players share (the game API is not to be had here):
 * an id, a name, the actions offered and, in the scene, a place. Acting on one is printed and kept by the Client.
 */
package net.unethicalite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public abstract class Interactable
{
    @Getter
    private final int id;
    @Getter
    private final String name;
    private final List<String> actions;
    @Getter
    @Setter
    private WorldPoint worldLocation;

    protected Interactable(int id, String name, WorldPoint worldLocation, String... actions)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    /** Matches a name by plain equality; null matches null. */
    public static <T extends Interactable> Predicate<T> named(String... names)
    {
        return entity -> Arrays.asList(names).contains(entity.getName());
    }

    public static <T extends Interactable> Predicate<T> withId(int... ids)
    {
        return entity -> Arrays.stream(ids).anyMatch(id -> id == entity.getId());
    }

    public boolean hasAction(String... actions)
    {
        return Arrays.stream(actions).anyMatch(this.actions::contains);
    }

    public void interact(String... actions)
    {
        // Only records the action as text with the Client, where the scripting API sends a menu
        // action to the game.
        Static.getClient().act("interact " + this + " " + Arrays.toString(actions));
    }

    public int getWorldX()
    {
        return worldLocation.getX();
    }

    public int getWorldY()
    {
        return worldLocation.getY();
    }

    public int distanceTo(Interactable other)
    {
        return worldLocation.distanceTo(other.getWorldLocation());
    }

    @Override
    public String toString()
    {
        return worldLocation == null ? name : name + " at " + worldLocation;
    }
}
