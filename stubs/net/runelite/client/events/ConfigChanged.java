/*
 * Stand-in for the event of a changed setting (the client is not to be had here).
 */
package net.runelite.client.events;

/**
 * Carries nothing here; the client's event names the group, key and values.
 */
public class ConfigChanged
{
}
