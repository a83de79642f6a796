/*
 * Base for the plug-in tests. One PluginManager host owns the client, injector, config and event
 * bus. Subclasses shape the world through world, change settings, post events and run ticks, then
 * read the actions the client recorded. A setting changed before start is already in place when
 * the plug-in builds its tasks and setup.
 */
package lorrira.tasks;

import gg.normetro.lorriRa.LorriRaPlugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;

/**
 * Runs the plug-in the way the client does, through the host's part that the example uses too.
 */
public abstract class HostTest
{
    /**
     * JUnit creates a test instance per test method, so each test gets a new host and a new world;
     * the tasks see the changes made to world.
     */
    protected final PluginManager host = new PluginManager();
    protected final Client world = host.getClient();
    /**
     * Null until start, startTrek or a test assigns it.
     */
    protected LorriRaPlugin plugin;

    /** Starts the plug-in with claimBankTomes on, which skips its check of the trek's equipment. */
    protected void start() throws Exception
    {
        set("claimBankTomes", true);
        // claimBankTomes is set before startPlugin so that the start-time check already sees it
        // on.
        plugin = host.startPlugin(LorriRaPlugin.class);
    }

    /** Starts the plug-in, then turns claimBankTomes off so that the trek's tasks run. */
    protected void startTrek() throws Exception
    {
        start();
        set("claimBankTomes", false);
    }

    protected void set(String key, Object value)
    {
        // The group must match LorriRaConfig's @ConfigGroup, or the plug-in never sees the value.
        host.getInjector().getInstance(ConfigManager.class).setConfiguration("lorrira", key, value);
    }

    protected void post(Object event)
    {
        host.getInjector().getInstance(EventBus.class).post(event);
    }

    protected void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            host.tick();
        }
    }

    /** Runs one game tick and returns the actions the tasks took in it. */
    protected List<String> step()
    {
        // Actions are only appended, so this tick's are the list's tail past before; the copy
        // keeps later ticks from changing the returned view.
        int before = world.getActions().size();
        host.tick();
        return new ArrayList<>(world.getActions().subList(before, world.getActions().size()));
    }

    protected static boolean acted(List<String> actions, Object prefix)
    {
        // Compares against String.valueOf(prefix), so an Item or TileObject passed in matches by
        // its toString.
        return actions.stream().anyMatch(action -> action.startsWith(String.valueOf(prefix)));
    }

    protected void stage(int stage)
    {
        // 1957 is the varbit TaskState reads, so this sets the stage the event tasks see.
        world.getVarbits().put(1957, stage);
    }

    protected Player playerAt(int x, int y)
    {
        // Replaces the local player, so a Player returned by an earlier call no longer moves the
        // one the tasks see.
        world.setLocalPlayer(new Player("Trekker", new WorldPoint(x, y, 0)));
        return world.getLocalPlayer();
    }

    protected TileObject object(int id, String name, int x, int y, String... actions)
    {
        TileObject object = new TileObject(id, name, new WorldPoint(x, y, 0), actions);
        // Added to the client's objects list, which nearest and find search, nearest first.
        world.getObjects().add(object);
        return object;
    }

    protected interface Run
    {
        void run() throws Exception;
    }

    /** What the run wrote to the error stream, where the client logs a task's or subscriber's exception. */
    protected static String errors(Run run) throws Exception
    {
        // System.err is restored in finally even when the run throws, and the exception still
        // reaches the caller; the stream flushes on each println, so out is complete when read.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try
        {
            run.run();
        }
        finally
        {
            System.setErr(err);
        }
        return out.toString();
    }
}
