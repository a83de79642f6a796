/*
 * Stand-in for the game's chat message types (the game API is not to be had here).
 */
package net.runelite.api;

/**
 * Only four chat types here; RuneLite's enum has many more.
 */
public enum ChatMessageType
{
    GAMEMESSAGE,
    WELCOME,
    SPAM,
    PUBLICCHAT
}
