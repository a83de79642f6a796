/*
 * Stand-in for the client's part in running a plug-in, the host's part and no more (the client is not to be had
 * here). It builds the client's injector around a small world, the Client; creates a plug-in and its child
 * injector the way the client does, registers it on the EventBus and starts it; posts game ticks; renders the
 * overlays; and stops the plug-in. The example and the tests both run the plug-in through it.
 */
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Graphics2D;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

@Getter
public class PluginManager
{
    private final Client client = new Client();
    private final Injector injector = Guice.createInjector(binder ->
    {
        binder.bind(Client.class).toInstance(client);
        binder.requestStaticInjection(Static.class);
    });

    public <T extends Plugin> T startPlugin(Class<T> type) throws Exception
    {
        // Creates and starts the plug-in in one call, with no check of its descriptor or of
        // whether it is enabled, as the client's manager does.
        T plugin = type.getDeclaredConstructor().newInstance();
        Injector pluginInjector = injector.createChildInjector(binder ->
        {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        pluginInjector.injectMembers(plugin);
        plugin.injector = pluginInjector;
        injector.getInstance(EventBus.class).register(plugin);
        plugin.startUp();
        return plugin;
    }

    public void stopPlugin(Plugin plugin) throws Exception
    {
        plugin.shutDown();
        injector.getInstance(EventBus.class).unregister(plugin);
    }

    public void tick()
    {
        injector.getInstance(EventBus.class).post(new GameTick());
    }

    /** Renders every overlay; one that throws is logged and the rest still render. */
    public void renderOverlays(Graphics2D graphics)
    {
        // Draws each overlay at the origin with no position or layout applied, unlike the client's
        // overlay renderer.
        for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays())
        {
            try
            {
                overlay.render(graphics);
            }
            catch (RuntimeException e)
            {
                System.err.println("Exception rendering " + overlay.getClass().getSimpleName() + ": " + e);
            }
        }
    }
}
