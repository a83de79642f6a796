/*
 * Stand-in for the scripting API's event of an inventory change (the game API is not to be had here).
 */
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class InventoryChanged
{
    public enum ChangeType
    {
        ITEM_ADDED,
        ITEM_REMOVED
    }

    ChangeType changeType;
    int itemId;
    int amount;
}
