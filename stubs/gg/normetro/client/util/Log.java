/*
 * Stand-in for the bot framework's log (the framework is not to be had here): writes to standard error.
 */
package gg.normetro.client.util;

public final class Log
{
    private Log()
    {
    }

    public static void error(String message)
    {
        System.err.println("[ERROR] " + message);
    }
}
