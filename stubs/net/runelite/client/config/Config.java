/*
 * Stand-in for the client's settings interface (the client is not to be had here): what a plug-in's settings extend.
 */
package net.runelite.client.config;

public interface Config
{
}
