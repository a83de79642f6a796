/*
 * Stand-in for the bot framework's task (the framework is not to be had here): one step of a plug-in's work,
 * run by its TaskManager once a game tick.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task
{
    TaskManager manager;

    /** Returns true when the task acted; a blocking task that acts ends the tick. */
    public abstract boolean run();

    /** Idles the task manager for the given number of ticks. */
    protected void sleep(int ticks)
    {
        manager.sleep(ticks);
    }
}
