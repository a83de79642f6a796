/*
 * The example run of this build, a stand-in for the client's start (the client is not to be had here). Through
 * the host's part in PluginManager it starts the plug-in in a small world, runs some game ticks, posts a chat
 * message, an inventory change and a settings change, renders the overlay once, prints what the tasks did and
 * stops the plug-in.
 */
package net.runelite.client;

import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.image.BufferedImage;

import lorrira.tasks.RewardTracker;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.events.InventoryChanged;

public class Example
{
    public static void main(String[] args) throws Exception
    {
        PluginManager host = new PluginManager();
        Client world = host.getClient();
        ConfigManager configManager = host.getInjector().getInstance(ConfigManager.class);
        EventBus eventBus = host.getInjector().getInstance(EventBus.class);

        // A player at the trek area, with XP tomes and supplies in the bank
        world.setLocalPlayer(new Player("Trekker", new WorldPoint(3436, 3484, 0)));
        world.getBank().add(new Item(7782, "Tome", 5));
        world.getBank().add(new Item(12625, "Potion", 4));
        world.getBank().add(new Item(946, "Knife", 1));

        // Claiming bank tomes on, the plug-in starts without the trek's equipment
        configManager.setConfiguration("lorrira", "claimBankTomes", true);
        LorriRaPlugin plugin = host.startPlugin(LorriRaPlugin.class);
        System.out.println("--- plug-in started");
        // Ticks are posted by hand here, where the client posts a GameTick itself each game tick.
        host.tick();
        host.tick();

        // The settings change, and an evade event starts on the trek
        configManager.setConfiguration("lorrira", "claimBankTomes", false);
        world.getVarbits().put(1957, 1);
        world.getObjects().add(new TileObject(1, "Obstacle", new WorldPoint(3438, 3484, 0), ""));
        host.tick();
        host.tick();

        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "A message"));
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 7782, 1));
        // Renders the overlays once, where the client redraws them every frame.
        host.renderOverlays(new BufferedImage(220, 120, BufferedImage.TYPE_INT_ARGB).createGraphics());

        System.out.println("--- the tasks took " + world.getActions().size() + " actions: " + world.getActions());
        System.out.println("--- rewards counted: " + plugin.getInjector().getInstance(RewardTracker.class).getCollected());
        host.stopPlugin(plugin);
        System.out.println("--- plug-in stopped");
    }
}
