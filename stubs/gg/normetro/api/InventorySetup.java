/*
 * Stand-in for the bot framework's inventory setup (the framework is not to be had here): a small working
 * replacement. It lists the amount of each item a trip needs, checks the inventory against it and takes what
 * is missing out of the bank.
 */
package gg.normetro.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

public class InventorySetup
{
    private final Map<Integer, Integer> amounts = new LinkedHashMap<>();

    public void add(int itemId, int amount)
    {
        amounts.put(itemId, amount);
    }

    /** True when the inventory holds each amount of the setup. */
    public boolean matchesInventory()
    {
        return amounts.entrySet().stream().allMatch(e -> count(e.getKey()) >= e.getValue());
    }

    /** Withdraws from the open bank what the inventory is missing. */
    public void withdraw()
    {
        amounts.forEach((itemId, amount) ->
        {
            int missing = amount - count(itemId);
            if (missing > 0)
            {
                Bank.withdraw(itemId, missing, Bank.WithdrawMode.ITEM);
            }
        });
    }

    private static int count(int itemId)
    {
        return Inventory.getAll(item -> item.getId() == itemId).stream().mapToInt(Item::getQuantity).sum();
    }
}
