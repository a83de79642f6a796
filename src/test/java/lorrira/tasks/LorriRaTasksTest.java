/*
 * Drives the plug-in's tasks one tick at a time through HostTest and checks the actions recorded
 * in each tick. Most tests call startTrek, so the tome claim is off, then shape the world
 * (position, inventory, bank, objects, widgets, varbits, hitpoints and run energy) and expect one
 * tick's actions. Tasks run by priority, and a blocking task that acts ends the tick, so each
 * expectation also shows which task wins in that state. The extra tick calls spend ticks that
 * other tasks or waits take up.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

class LorriRaTasksTest extends HostTest
{
    /**
     * The trek area, a point on the route, the start area and a tile beside the bank; logout
     * happens at TREK and START but not at (3450, 3400).
     */
    private static final WorldPoint TREK = new WorldPoint(3436, 3484, 0);
    private static final WorldPoint ROUTE = new WorldPoint(3425, 3460, 0);
    private static final WorldPoint START = new WorldPoint(3480, 3240, 0);
    private static final WorldPoint BY_THE_BANK = new WorldPoint(3512, 3478, 0);

    @Test
    void claimsBankTomes() throws Exception
    {
        set("perTick", 2);
        // With perTick at 2, only two of the three tomes given below are used in one tick.
        start();
        world.getBank().add(new Item(7782, "Tome", 5));
        // The bank is closed in the world, so the first tick opens it and the next withdraws the
        // tomes.
        world.setEnterInputOpen(true);
        assertEquals(List.of("open bank"), step(), "claiming blocks the other tasks");
        assertTrue(acted(step(), "withdraw Tome"));

        for (int id : new int[]{7782, 7785, 7791})
        {
            world.getInventory().add(new Item(id, "Tome", 1));
        }
        List<String> used = step();
        assertEquals(2, used.size());
        assertTrue(used.stream().allMatch(action -> action.startsWith("interact Tome")));
    }

    @Test
    void logsOutWhenReadyInTheTrekOrStartArea() throws Exception
    {
        startTrek();
        // (3450, 3400) lies outside both areas, so the ready flag alone does not log out.
        Player player = playerAt(3450, 3400);
        plugin.setIsReady(true);
        assertFalse(step().contains("logout"));
        player.setWorldLocation(TREK);
        assertTrue(step().contains("logout"));
        player.setWorldLocation(START);
        assertTrue(step().contains("logout"));
    }

    @Test
    void bankingWalksToTheBankOpensItAndWithdrawsTheSetup() throws Exception
    {
        startTrek();
        // Active marks a bank trip; from the trek area, the first tick walks to CANIFIS_BANK.
        plugin.setActive(true);
        Player player = playerAt(3436, 3484);
        world.getBank().add(new Item(12625, "Potion", 10));
        world.getBank().add(new Item(946, "Knife", 1));
        assertEquals(List.of("walkTo CANIFIS_BANK"), step());

        player.setWorldLocation(BY_THE_BANK);
        // The booth stands one tile east of the player at BY_THE_BANK.
        TileObject booth = object(2, "Booth", 3513, 3478, (String) null);
        assertTrue(acted(step(), "interact " + booth));

        world.setBankOpen(true);
        // Only what the setup lacks is withdrawn: one potion for stamina 1 and one knife, in the
        // order the setup lists them.
        assertEquals(List.of("withdraw Potion x1", "withdraw Knife x1"), step());

        // With no bank booth by the bank, it stops the plug-in
        world.getObjects().clear();
        world.setBankOpen(false);
        tick(5);
        // An open prompt would otherwise be answered, so an empty tick shows that no task runs any
        // more.
        world.setEnterInputOpen(true);
        assertTrue(step().isEmpty());
    }

    @Test
    void bankingEatsWhenHurtThenWithdrawsTheFoodNeededRoundedUp() throws Exception
    {
        startTrek();
        set("healInBank", true);
        plugin.setActive(true);
        playerAt(3512, 3478);
        // 99 maximum against 78 current: 21 hitpoints missing.
        world.getLevels().put(Skill.HITPOINTS, 99);
        world.getBoostedLevels().put(Skill.HITPOINTS, 78);
        Item shark = new Item(385, "Shark", 1);
        world.getInventory().add(shark);
        assertTrue(acted(step(), "interact " + shark));

        world.getInventory().remove(shark);
        world.getBank().add(new Item(385, "Shark", 50));
        world.setBankOpen(true);
        // Eating changes no level in this world, so 21 are still missing when the withdrawal is
        // checked, and 50 in the bank covers the two needed.
        tick(3);
        assertEquals(List.of("withdraw Shark x2"), step(), "21 hitpoints at 20 a shark");
    }

    @Test
    void aMatchedSetupClosesTheBankWalksToTheTrekThenClearsActive() throws Exception
    {
        startTrek();
        plugin.setActive(true);
        Player player = playerAt(3512, 3478);
        world.getInventory().add(new Item(12625, "Potion", 1));
        world.getInventory().add(new Item(946, "Knife", 1));
        world.setBankOpen(true);
        // A matching inventory with the bank open: the first action closes the bank.
        assertEquals(List.of("close bank"), step());
        tick(1);
        assertTrue(acted(step(), "walkTo " + plugin.getTrekArea()));

        player.setWorldLocation(TREK);
        // Reaching TREK ends the bank trip, and the next tick clears active.
        player.setMoving(true);
        step();
        assertFalse(plugin.isActive());
    }

    @Test
    void startingATrekAnswersThePromptWalksToTheTrekThenDropsAndWalksToTheStart() throws Exception
    {
        startTrek();
        set("bankXPTomes", true);
        set("stamina", 0);
        world.setEnterInputOpen(true);
        // The open prompt is answered with 0 before any other task acts.
        assertEquals(List.of("enterAmount 0"), step());

        Player player = playerAt(3436, 3484);
        // With one item held, the player at the trek walks on toward the trek area.
        world.getInventory().add(new Item(1, "", 1));
        assertTrue(acted(step(), "walkTo " + plugin.getTrekArea()));

        player.setWorldLocation(ROUTE);
        world.getInventory().clear();
        // On the route, the item with a null name is dropped, then the next tick walks to the
        // start area.
        Item junk = new Item(2, null, 1);
        world.getInventory().add(junk);
        assertTrue(acted(step(), "drop " + junk));
        assertTrue(acted(step(), "walkTo " + plugin.getStartArea()));
    }

    @Test
    void atTheTrekMissingSuppliesOrLowHitpointsSendItToTheBank() throws Exception
    {
        startTrek();
        playerAt(3436, 3484);
        // With no supplies at the trek area, a tick sets active to start a bank trip.
        step();
        assertTrue(plugin.isActive(), "no supplies");

        plugin.setActive(false);
        world.getInventory().add(new Item(1, "", 1));
        set("bankXPTomes", true);
        set("stamina", 0);
        set("healInBank", true);
        // At hpToBank's default of 20, a current level of 21 out of 99 stays and 20 banks.
        world.getLevels().put(Skill.HITPOINTS, 99);
        world.getBoostedLevels().put(Skill.HITPOINTS, 21);
        step();
        assertFalse(plugin.isActive(), "above hpToBank");
        world.getBoostedLevels().put(Skill.HITPOINTS, 20);
        step();
        assertTrue(plugin.isActive(), "at hpToBank");

        // Five free slots and three of the matching items count as eight: enough to trek. The reward task takes
        // these items for its chest in this build and ends the tick, so the trek task runs as the plug-in builds it
        plugin.setActive(false);
        set("healInBank", false);
        // With the one item already held, 23 slots are taken, leaving 28 - 23 = 5 free.
        for (int i = 0; i < 22; i++)
        {
            world.getInventory().add(new Item(2, null, 1));
        }
        // The task is taken from the injector and run outside the tick order; true means it acted.
        assertTrue(plugin.getInjector().getInstance(StartTrekkingTask.class).run());
        assertFalse(plugin.isActive(), "matching items count as free slots");
    }

    @Test
    void onTheRouteClicksTheRouteWidgetAndTurnsRunOn() throws Exception
    {
        startTrek();
        // 21561365 is 329 << 16 | 21, so the packed id agrees with the [329, 21] key that
        // Client.getWidget unpacks.
        world.getWidgets().put(List.of(329, 21), new Widget(21561365, true));
        assertTrue(acted(step(), "click widget 21561365"));

        world.getWidgets().clear();
        playerAt(3450, 3400).setMoving(true);
        // Run is off, the player is moving and energy is 30, so the run task turns run on, and the
        // client records it as enabled.
        world.setRunEnergy(30);
        assertEquals(List.of("toggleRun"), step());
        assertTrue(world.isRunEnabled());
    }

    @Test
    void runTurnsOnOnlyWhileWalkingAboveTheThreshold() throws Exception
    {
        startTrek();
        Player player = playerAt(3450, 3400);
        world.setRunEnergy(30);
        assertTrue(step().isEmpty(), "standing still");
        player.setMoving(true);
        // Energy must be above the threshold: 20 does nothing while 30 acts.
        world.setRunEnergy(20);
        assertTrue(step().isEmpty(), "the threshold is 20 at the least");
        world.setRunEnabled(true);
        world.setRunEnergy(30);
        assertTrue(step().isEmpty(), "run is on");
    }

    @Test
    void drinksStaminaUnderThirtyEnergyWithoutABoost() throws Exception
    {
        startTrek();
        Item potion = new Item(12625, "Potion", 1);
        world.getInventory().add(potion);
        // Energy of 30 drinks nothing, 29 with a boost drinks nothing, and 29 without a boost
        // drinks the potion.
        world.setRunEnergy(30);
        assertTrue(step().isEmpty());
        world.setRunEnergy(29);
        world.setStaminaBoosted(true);
        assertTrue(step().isEmpty());
        world.setStaminaBoosted(false);
        assertTrue(acted(step(), "interact " + potion));
    }

    @Test
    void rewardsUseTomesThenOpenTheChestPickTheRewardAndClaim() throws Exception
    {
        startTrek();
        Item tome = new Item(7782, "", 1);
        world.getInventory().add(tome);
        // With bankXPTomes off, a tome held is used.
        assertTrue(acted(step(), "interact " + tome + " ["));

        set("bankXPTomes", true);
        // With bankXPTomes on, the tome is kept, and the next tick interacts with the chest item
        // instead.
        Item chest = new Item(3, null, 1);
        world.getInventory().add(chest);
        assertTrue(acted(step(), "interact " + chest));

        set("reward", LorriRaTome.BOW_STRING);
        // BOW_STRING's childIndex is 2, so of the options at indexes 0 and 2 under [274, 6], index
        // 2 is chosen.
        world.getWidgets().put(List.of(274, 6, 0), new Widget(100, true));
        world.getWidgets().put(List.of(274, 6, 2), new Widget(102, true));
        assertTrue(acted(step(), "interact widget 102"));

        // Once [274, 11] shows, it is the next widget interacted with.
        world.getWidgets().put(List.of(274, 11), new Widget(111, true));
        assertTrue(acted(step(), "interact widget 111"));
    }

    @Test
    void evadeInteractsWithTheEventObject() throws Exception
    {
        startTrek();
        // At stage 1, the nearest object with an action array is interacted with.
        stage(1);
        TileObject obstacle = object(1, "Obstacle", 3000, 3000, "");
        assertTrue(acted(step(), "interact " + obstacle));
    }

    @Test
    void eventTasksRunOnlyWhenNotActiveOffStepTwoAndAtTheirStage() throws Exception
    {
        startTrek();
        object(1, "Obstacle", 3000, 3000, "");
        stage(7);
        assertTrue(step().isEmpty(), "stage 7 is the bog's");
        stage(1);
        // Varbit 6719 at 2, or the plug-in being active, each keep the event tasks idle even at
        // their stage.
        world.getVarbits().put(6719, 2);
        assertTrue(step().isEmpty(), "varbit 6719 at 2");
        world.getVarbits().put(6719, 0);
        plugin.setActive(true);
        assertTrue(step().isEmpty(), "active");
    }

    @Test
    void bogStepsTileByTileAlongTheSolvedPathThenTakesTheExit() throws Exception
    {
        startTrek();
        stage(7);
        // The bog is 5 rows by 10 columns, with row 0 at y 3004 and column 0 at x 3000; safe cells
        // get id 13838 and the rest 13839, and the player stands south of it.
        Player player = playerAt(3004, 2995);
        TileObject exit = object(1, "Exit", 3002, 3009, "");
        int[][] safe = {{0, 2}, {1, 2}, {1, 3}, {1, 4}, {2, 4}, {3, 4}, {4, 4}}; // row from the north, column
        List<TileObject> tiles = new ArrayList<>();
        for (int row = 0; row < 5; row++)
        {
            for (int col = 0; col < 10; col++)
            {
                int[] cell = {row, col};
                int id = Arrays.stream(safe).anyMatch(s -> Arrays.equals(s, cell)) ? 13838 : 13839;
                tiles.add(new TileObject(id, "", new WorldPoint(3000 + col, 3004 - row, 0), (String) null));
            }
        }
        // A fixed seed scrambles the objects' order, so the solver cannot rely on it, while the
        // run stays repeatable.
        Collections.shuffle(tiles, new Random(1));
        world.getObjects().addAll(tiles);

        assertTrue(step().isEmpty(), "the first tick solves the path");
        // The exit lies north of the player, so the path is walked from its southern end
        for (int i = safe.length - 1; i >= 0; i--)
        {
            // Each step expects an interaction with the next safe tile, then moves the player onto
            // it; the first is (4, 4), at x 3004 and y 3000, and the double space in the action
            // comes from the tiles' empty name.
            WorldPoint tile = new WorldPoint(3000 + safe[i][1], 3004 - safe[i][0], 0);
            assertTrue(acted(step(), "interact  at " + tile), tile.toString());
            player.setWorldLocation(tile);
        }
        // After the last tile, (0, 2) at 3002, 3004, the exit at 3002, 3009 is taken.
        assertTrue(acted(step(), "interact " + exit));
    }

    @Test
    void bridgeRunsAtItsStagesUpToTheBridgeLookUp() throws Exception
    {
        startTrek();
        object(1, "Bridge", 3000, 3000);
        for (int stage : new int[]{8, 11})
        {
            stage(stage);
            // The bridge's name is checked against a hidden string, null in this build: the code throws there
            assertTrue(errors(this::step).contains("HandlingBridgeTask failed"), "stage " + stage);
        }
        // Stage 9 belongs to the rope swing, so the bridge task does not run there.
        stage(9);
        assertFalse(errors(this::step).contains("HandlingBridgeTask"));
    }

    @Test
    void ropeSwingSwingsWhenNearAndWaitsOnADialog() throws Exception
    {
        startTrek();
        stage(9);
        Player player = playerAt(3000, 3000);
        TileObject swing = object(1, "Swing", 3005, 3000, "");
        world.setDialogText("A line");
        assertTrue(step().isEmpty(), "a dialog shows");
        world.setDialogText(null);
        assertTrue(acted(step(), "interact " + swing));
        // The swing stands at x 3005, so the distance limit lies between 8 and 15 tiles.
        player.setWorldLocation(new WorldPoint(2997, 3000, 0));
        assertTrue(acted(step(), "interact " + swing), "8 tiles away");
        player.setWorldLocation(new WorldPoint(2990, 3000, 0));
        assertTrue(step().isEmpty(), "15 tiles away");
    }

    @Test
    void dropsTheNamedItemWhenTheInventoryIsFull() throws Exception
    {
        startTrek();
        set("bankXPTomes", true);
        // With bankXPTomes on, tomes are not used; the item with id 2 and an empty name is the one
        // dropped.
        Item junk = new Item(2, "", 1);
        world.getInventory().add(junk);
        for (int i = 0; i < 26; i++)
        {
            world.getInventory().add(new Item(1, "Keep", 1));
        }
        assertTrue(step().isEmpty(), "27 items");
        // 1 + 26 = 27 items trigger no drop, while the 28th fills the inventory, and one drop
        // leaves 27.
        world.getInventory().add(new Item(1, "Keep", 1));
        assertEquals(List.of("drop " + junk), step());
        assertEquals(27, world.getInventory().size());
    }
}
