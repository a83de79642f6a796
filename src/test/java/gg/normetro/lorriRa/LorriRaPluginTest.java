/*
 * Tests the plug-in's lifecycle through the HostTest host. Starting builds the inventory setup
 * from the settings, registers one overlay and starts a reward tracker. Settings changes rebuild
 * the setup, and stopping removes the overlay and detaches the tracker. Chat messages and
 * inventory changes are posted on the host's event bus, and the overlay and tracker are fetched
 * from the injectors.
 */
package gg.normetro.lorriRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.awt.image.BufferedImage;
import java.util.List;

import lorrira.tasks.HostTest;
import lorrira.tasks.LorriRaTome;
import lorrira.tasks.RewardTracker;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;

import org.junit.jupiter.api.Test;

class LorriRaPluginTest extends HostTest
{
    /**
     * The overlays registered with the host's OverlayManager; a started plug-in adds exactly one
     * LorriRaInfoBox.
     */
    private List<?> overlays()
    {
        return host.getInjector().getInstance(OverlayManager.class).getOverlays();
    }

    /**
     * Posts one inventory change and returns the tracker's running total, so totals carry from one
     * call to the next within a test.
     */
    private int rewardsAfter(ChangeType type, int itemId, int amount)
    {
        post(new InventoryChanged(type, itemId, amount));
        return plugin.getInjector().getInstance(RewardTracker.class).getCollected();
    }

    @Test
    void withClaimBankTomesOffTheStartChecksTheEquipment() throws Exception
    {
        // With claimBankTomes at its default false and nothing worn, the start logs an error and
        // stops the plug-in; the open prompt would be answered by a running plug-in, so the empty
        // tick shows the stop.
        world.setEnterInputOpen(true);
        assertTrue(errors(() -> plugin = host.startPlugin(LorriRaPlugin.class)).contains("[ERROR]"));
        assertTrue(step().isEmpty(), "a stopped plug-in runs no task");
        assertTrue(overlays().isEmpty());

        // A second host with one worn item gets past the equipment check, and the start then
        // throws a NullPointerException, which the test expects.
        PluginManager equipped = new PluginManager();
        equipped.getClient().getEquipment().add(new Item(1, "Worn", 1));
        assertThrows(NullPointerException.class, () -> equipped.startPlugin(LorriRaPlugin.class));
    }

    @Test
    void startBuildsTheSetupAndStopUndoesIt() throws Exception
    {
        // With stamina at its default 1, the setup wants one potion and one knife, so it matches
        // right after start, and removing the knife breaks the match.
        playerAt(3436, 3484);
        world.getInventory().add(new Item(12625, "Potion", 1));
        Item knife = new Item(946, "Knife", 1);
        world.getInventory().add(knife);
        start();

        assertTrue(plugin.getSetup().matchesInventory());
        world.getInventory().remove(knife);
        assertFalse(plugin.getSetup().matchesInventory());
        // The state right after start: claimed, not active, and no tomes obtained.
        assertTrue(plugin.isClaimed());
        assertFalse(plugin.isActive());
        assertEquals(0, plugin.getObtainedTomes());
        assertEquals(1, overlays().size());
        // 7782 is counted while the reward is the default XP_TOME.
        assertEquals(2, rewardsAfter(ChangeType.ITEM_ADDED, 7782, 2));

        host.stopPlugin(plugin);
        assertTrue(overlays().isEmpty());
        // The total stays at 2 after stop, so the tracker no longer receives inventory events.
        assertEquals(2, rewardsAfter(ChangeType.ITEM_ADDED, 7782, 2), "the stopped tracker counts no more");
    }

    @Test
    void aSettingsChangeRebuildsTheSetup() throws Exception
    {
        playerAt(3436, 3484);
        world.getInventory().add(new Item(12625, "Potion", 1));
        world.getInventory().add(new Item(946, "Knife", 1));
        start();
        assertTrue(plugin.getSetup().matchesInventory());

        set("stamina", 2);
        // The setup was rebuilt to want two potions, and count sums quantities, so a second potion
        // restores the match.
        assertFalse(plugin.getSetup().matchesInventory());
        world.getInventory().add(new Item(12625, "Potion", 1));
        assertTrue(plugin.getSetup().matchesInventory());
    }

    @Test
    void onlyGameWelcomeAndSpamMessagesCount() throws Exception
    {
        start();
        // isReady is forced true so that a counted message shows as it turning false; PUBLICCHAT
        // leaves it alone.
        plugin.setIsReady(true);
        post(new ChatMessage(ChatMessageType.PUBLICCHAT, "A message"));
        assertTrue(plugin.getIsReady());

        for (ChatMessageType type : List.of(ChatMessageType.GAMEMESSAGE, ChatMessageType.WELCOME, ChatMessageType.SPAM))
        {
            plugin.setIsReady(true);
            // The error output is captured and dropped, since only the isReady flag is checked.
            errors(() -> post(new ChatMessage(type, "A message")));
            assertFalse(plugin.getIsReady(), type.name());
        }
    }

    @Test
    void theOverlayDrawsNothingWhenPaintIsDisabled() throws Exception
    {
        start();
        LorriRaInfoBox infoBox = (LorriRaInfoBox) overlays().get(0);
        plugin.setPaintDisabled(true);
        // With painting disabled, render returns null before drawing.
        assertNull(infoBox.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()));

        // Painting, the overlay formats a hidden string, which is null in this build: the code throws.
        plugin.setPaintDisabled(false);
        assertThrows(NullPointerException.class, () -> infoBox.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()));
    }

    @Test
    void hourlyRateScalesTheCountToAnHour() throws Exception
    {
        // before is taken ahead of start and elapsedMillis is rounded up by one, so the overlay's
        // measured time lies between 100 ms and elapsedMillis. The rate must fall between the two
        // scalings: at 150 ms elapsed, that is from 1000 * 3600000 / 150 = 24,000,000 to
        // 36,000,000.
        long before = System.nanoTime();
        start();
        Thread.sleep(100);
        long rate = ((LorriRaInfoBox) overlays().get(0)).hourlyRate(1000);
        long elapsedMillis = (System.nanoTime() - before) / 1_000_000 + 1;

        assertTrue(rate <= 1000L * 3_600_000 / 100, String.valueOf(rate));
        assertTrue(rate >= 1000L * 3_600_000 / elapsedMillis, String.valueOf(rate));
    }

    @Test
    void rewardTrackerCountsTheConfiguredRewardAdded() throws Exception
    {
        start();
        // An ITEM_REMOVED event and an id outside the reward's list both leave the total at 5.
        assertEquals(5, rewardsAfter(ChangeType.ITEM_ADDED, 7782, 5));
        assertEquals(5, rewardsAfter(ChangeType.ITEM_REMOVED, 7782, 5));
        assertEquals(5, rewardsAfter(ChangeType.ITEM_ADDED, 453, 5));

        set("reward", LorriRaTome.COAL_AND_IRON_ORE);
        // After the switch, 441 adds 3 (5 + 3 = 8), and 7782 is no longer counted.
        assertEquals(8, rewardsAfter(ChangeType.ITEM_ADDED, 441, 3));
        assertEquals(8, rewardsAfter(ChangeType.ITEM_ADDED, 7782, 1));
    }
}
