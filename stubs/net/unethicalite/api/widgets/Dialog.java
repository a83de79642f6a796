/*
 * Stand-in for the scripting API's dialogs (the game API is not to be had here): read from the Client's world;
 * entering an amount is printed and kept, and closes the prompt.
 */
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public final class Dialog
{
    private Dialog()
    {
    }

    public static boolean isOpen()
    {
        return Static.getClient().getDialogText() != null;
    }

    public static String getText()
    {
        return Static.getClient().getDialogText();
    }

    public static boolean isEnterInputOpen()
    {
        return Static.getClient().isEnterInputOpen();
    }

    public static void enterAmount(int amount)
    {
        // The prompt closes at once here rather than after the game takes the typed amount.
        Static.getClient().setEnterInputOpen(false);
        Static.getClient().act("enterAmount " + amount);
    }
}
