/*
 * Stand-in for the scripting API's list of banks (the game API is not to be had here): the two banks near the trek.
 */
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import lombok.Getter;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
    /**
     * Only two banks are listed here, unlike the scripting API's enum, which lists banks across
     * the whole world.
     */
    CANIFIS_BANK(new WorldArea(new WorldPoint(3509, 3474, 0), new WorldPoint(3516, 3483, 0))),
    BURGH_DE_ROTT_BANK(new WorldArea(new WorldPoint(3494, 3208, 0), new WorldPoint(3499, 3213, 0)));

    @Getter
    private final WorldArea area;

    BankLocation(WorldArea area)
    {
        this.area = area;
    }

    /** The bank nearest to the local player. */
    public static BankLocation getNearest()
    {
        WorldArea player = Players.getLocal().getWorldArea();
        return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.area.distanceTo2D(player))).orElseThrow();
    }
}
