/*
 * Stand-in for the scripting API's time helper (the game API is not to be had here).
 */
package net.unethicalite.api.commons;

import java.time.Duration;

public final class Time
{
    private Time()
    {
    }

    /** The duration as hours:minutes:seconds. */
    public static String format(Duration duration)
    {
        return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
    }
}
