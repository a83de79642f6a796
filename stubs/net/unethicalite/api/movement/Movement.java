/*
 * Stand-in for the scripting API's movement (the game API is not to be had here): run state read from the
 * Client's world; a walk is printed and kept.
 */
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public final class Movement
{
    private Movement()
    {
    }

    public static boolean isRunEnabled()
    {
        return Static.getClient().isRunEnabled();
    }

    public static int getRunEnergy()
    {
        return Static.getClient().getRunEnergy();
    }

    public static boolean isStaminaBoosted()
    {
        return Static.getClient().isStaminaBoosted();
    }

    public static void toggleRun()
    {
        Client client = Static.getClient();
        // Run is flipped at once here, unlike the game, where toggling clicks the run orb and the
        // state changes later.
        client.setRunEnabled(!client.isRunEnabled());
        client.act("toggleRun");
    }

    public static void walkTo(WorldArea area)
    {
        Static.getClient().act("walkTo " + area);
    }

    public static void walkTo(BankLocation bank)
    {
        Static.getClient().act("walkTo " + bank);
    }
}
