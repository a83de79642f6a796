/*
 * Stand-in for the event of a chat message (the game API is not to be had here).
 */
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage
{
    /**
     * Only the type and text here; the client's event also carries the sender, name and more.
     */
    ChatMessageType type;
    String message;
}
