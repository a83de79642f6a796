/*
 * Stand-in for the scripting API's bank (the game API is not to be had here): opening and closing it set the
 * Client's bank open or closed; it searches the Client's bank, and a withdrawal of an item it holds is printed
 * and kept.
 */
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public final class Bank
{
    public enum WithdrawMode
    {
        ITEM
    }

    private Bank()
    {
    }

    public static boolean isOpen()
    {
        return Static.getClient().isBankOpen();
    }

    public static void open()
    {
        // Opens at once here; in the game the bank opens only after the player uses a banker or
        // booth.
        Static.getClient().setBankOpen(true);
        Static.getClient().act("open bank");
    }

    public static void close()
    {
        Static.getClient().setBankOpen(false);
        Static.getClient().act("close bank");
    }

    public static boolean contains(Predicate<? super Item> filter)
    {
        Client client = Static.getClient();
        return client.nearest(client.getBank(), filter) != null;
    }

    public static void withdraw(Predicate<? super Item> filter, int amount, WithdrawMode mode)
    {
        Client client = Static.getClient();
        Item item = client.nearest(client.getBank(), filter);
        if (item != null)
        {
            // Leaves the bank's contents unchanged and works with the bank closed, unlike a
            // withdrawal in the game.
            client.act("withdraw " + item + " x" + amount);
        }
    }

    public static void withdraw(int itemId, int amount, WithdrawMode mode)
    {
        withdraw(Interactable.withId(itemId), amount, mode);
    }
}
