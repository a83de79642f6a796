/*
 * Stand-in for the bot framework's task manager (the framework is not to be had here): a small working
 * replacement that runs a plug-in's tasks once a game tick.
 */
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
    private final List<Task> tasks = new ArrayList<>();
    private int idleTicks;

    /** Adds a task; the highest priority runs first, and tasks of one priority run in the order they were added. */
    public void add(Task task)
    {
        task.manager = this;
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
    }

    void sleep(int ticks)
    {
        idleTicks = ticks;
    }

    /** Runs one game tick: the tasks in order, until a blocking one acts. A task that throws is logged. */
    public void tick()
    {
        if (idleTicks > 0)
        {
            idleTicks--;
            return;
        }
        for (Task task : tasks)
        {
            try
            {
                if (task.run() && describe(task).blocking())
                {
                    return;
                }
            }
            catch (RuntimeException e)
            {
                Log.error(task.getClass().getSimpleName() + " failed: " + e);
            }
        }
    }

    private static TaskDesc describe(Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
