/*
 * Stand-in for the scripting API's skill levels (the game API is not to be had here): read from the Client's world.
 */
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public final class Skills
{
    private Skills()
    {
    }

    public static int getLevel(Skill skill)
    {
        // A skill not set reads as level 1 here; the game reports the player's real level.
        return Static.getClient().getLevels().getOrDefault(skill, 1);
    }

    public static int getBoostedLevel(Skill skill)
    {
        return Static.getClient().getBoostedLevels().getOrDefault(skill, getLevel(skill));
    }
}
