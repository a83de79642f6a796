/*
 * Stand-in for the game's skills (the game API is not to be had here).
 */
package net.runelite.api;

public enum Skill
{
    /**
     * Only one skill here; the real enum lists every skill.
     */
    HITPOINTS
}
