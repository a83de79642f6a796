/*
 * Drives one step of a banking cycle each time run() is called. The step eats when hitpoints are
 * below the base level, optionally withdraws food in the open bank, and closes the bank and walks
 * to the trek area once the inventory matches the plugin's setup. If the inventory is not ready,
 * it withdraws the setup when the bank is open, opens a nearby bank object, or walks toward the
 * nearest bank. Each branch does one action and returns, so the framework's next call picks up the
 * next step. The static block must fill intConstants before stringConstants, because the string
 * table and both decoders index with it.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
        name = "Banking",
        blocking = true,
        priority = 15
)
public class BankingTask extends Task {
    private final LorriRaConfig config;
    private final LorriRaPlugin plugin;
    private final RewardTracker rewardTracker;
    /**
     * Refreshed at the start of every run() and read again later in the same call for the distance
     * and movement checks.
     */
    private Player localPlayer;

    @Inject
    public BankingTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        localPlayer = Players.getLocal();
        if (isNull(localPlayer)) return false;
        // Goes idle once the plugin is inactive; the arrival branch below clears that flag itself.
        if (isZero(plugin.isActive() ? 1 : 0)) return false;

        // Null when the inventory holds none of the configured food, which skips eating.
        Item food = Inventory.getFirst(config.food().getItemId());
        // The check is inequality, not "below", so a boosted level above the base also triggers
        // eating while food is held.
        if (isNotNull(food) && notEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))) {
            food.interact(stringConstants[intConstants[0]], stringConstants[intConstants[1]]);
            sleep(3);
            return true;
        }

        if (isNonZero(config.healInBank() ? 1 : 0) && isNonZero(Bank.isOpen() ? 1 : 0) && notEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))) {
            // The double cast keeps the fraction: base 99, boosted 70, heal 20 gives 29 / 20 =
            // 1.45, rounded up to 2 (integer division would give 1). A heal amount of zero yields
            // Infinity, which the int cast turns into Integer.MAX_VALUE.
            int needed = (int) Math.ceil((double) (Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS)) / config.food().getHealAmount());
            Bank.withdraw(config.food().getItemId(), needed, Bank.WithdrawMode.ITEM);
            sleep(1);
            return true;
        }

        // Ready to leave when the setup matches and either bank healing is off or hitpoints are
        // back to the base level.
        if (isNonZero(plugin.getSetup().matchesInventory() ? 1 : 0) && (!isNonZero(config.healInBank() ? 1 : 0) || isAtLeast(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))) {
            // The bank is closed first and the call returns, so walking only starts on a later
            // call with the bank shut.
            if (isNonZero(Bank.isOpen() ? 1 : 0)) {
                Bank.close();
                sleep(1);
                return true;
            }
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                // Keeps walking until the player stands in the trek area, then deactivates the
                // plugin so later runs stop at the isActive check.
                if (isZero(plugin.getTrekArea().contains(localPlayer) ? 1 : 0)) {
                    Movement.walkTo(plugin.getTrekArea());
                    return true;
                } else {
                    plugin.setActive(false);
                    return false;
                }
            }
        }

        // Reached only when the setup does not match yet, or bank healing is on with hitpoints
        // still short.
        if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            plugin.getSetup().withdraw();
            sleep(4);
            return true;
        }

        BankLocation nearestBank = BankLocation.getNearest();
        // Within 8 tiles of the nearest bank area the code looks for an object to use; farther
        // away it walks there.
        if (isLess(nearestBank.getArea().distanceTo2D(localPlayer.getWorldArea()), 8)) {
            // Accepts the nearest object whose name contains one decoded string and that offers
            // another decoded action.
            TileObject bankObj = TileObjects.getNearest(obj -> {
                if (isNonZero(obj.getName().contains(stringConstants[intConstants[4]])
                        ? 1 : 0)) {
                    return isNonZero(obj.hasAction(stringConstants[intConstants[6]])
                            ? 1 : 0);
                }
                return false;
            });
            // With no matching object the plugin is force-stopped, and the call falls through to
            // return false.
            if (isNull(bankObj)) {
                System.out.print(stringConstants[intConstants[2]]);
                plugin.forceStop();
            }
            // Interacting only while standing still avoids re-clicking on every call during the
            // walk; while moving the call returns false.
            if (isNotNull(bankObj) && isZero(localPlayer.isMoving() ? 1 : 0)) {
                bankObj.interact(stringConstants[intConstants[3]]);
                return true;
            }
            if (-" ".length() > "   ".length()) return false;
            return false;
        }
        Movement.walkTo(nearestBank);
        return true;
    }

    /**
     * Both tables are filled once by the static block; every string lookup goes through an index
     * taken from intConstants.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants() {
        // Slots 1 to 3 hold 1, 2 and 3; other slots serve as the XOR start index, the DES key
        // length and the string table size.
        intConstants = new int[8];
        intConstants[0] = (0xB2 ^ 0x8B ^ (0x4E ^ 0x7E)) & (0xA3 ^ 0xBB ^ (0x82 ^ 0x93) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 1 ^ 0x65 ^ (0x36 ^ 0x56);
        intConstants[5] = 0x35 ^ 0x3D;
        intConstants[6] = 0xC4 ^ 0xC1;
        intConstants[7] = 0x71 ^ 0x58 ^ (0x5C ^ 0x73);
    }

    private static boolean notEqual(int left, int right) {
        return left != right;
    }

    // DES-decrypts Base64 input with a key taken from a digest of keyString.
    private static String decryptDes(final String cipherText, final String keyString) {
        // Any failure prints the stack trace and returns null, leaving that string table entry
        // null.
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String input, String key) {
        // XOR works on the chars of the UTF-8 decoded text, not on raw bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] keyArray = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] charArray;
        final int length = (charArray = input.toCharArray()).length;
        int i = intConstants[0];
        while (isLess(i, length)) {
            final char c = charArray[i];
            // The key repeats by modulo; an empty key makes the modulo throw ArithmeticException.
            output.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            ++keyIndex;
            ++i;
            if (" ".length() == 0) return null;
        }
        return String.valueOf(output);
    }

    private static void initStringConstants() {
        // Entries not assigned below stay null.
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[0]] = decodeXor("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decodeXor("", "");
        stringConstants[intConstants[4]] = decodeXor("", "");
        stringConstants[intConstants[6]] = decryptDes("", "");
    }

    static {
        // Must run first, since initStringConstants sizes and indexes its array from intConstants.
        initIntConstants();
        initStringConstants();
    }
}
