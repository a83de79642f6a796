/*
 * Stand-in for the bot framework's plug-in base (the framework is not to be had here): a small working
 * replacement. Starting builds the plug-in's tasks with its own injector and hands them to its TaskManager,
 * which runs them once a game tick until the plug-in stops.
 */
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
    @Getter
    private final TaskManager manager = new TaskManager();
    @Getter
    private Instant started;
    /** A host setting: when on, overlays draw nothing. */
    @Getter
    @Setter
    private boolean paintDisabled;
    private boolean running;

    protected abstract Class<?>[] tasks();

    protected void onStart()
    {
    }

    protected void onStop()
    {
    }

    @Override
    protected void startUp()
    {
        started = Instant.now();
        running = true;
        for (Class<?> type : tasks())
        {
            manager.add((Task) injector.getInstance(type));
        }
        onStart();
    }

    @Override
    protected void shutDown()
    {
        running = false;
        onStop();
    }

    /** Stops the plug-in: its tasks run no more. */
    public void forceStop()
    {
        running = false;
    }

    @Subscribe
    public void onGameTick(GameTick gameTick)
    {
        if (running)
        {
            manager.tick();
        }
    }
}
