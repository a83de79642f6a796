/*
 * Stand-in for the event the client posts once each game tick (the game API is not to be had here).
 */
package net.runelite.api.events;

public class GameTick
{
}
