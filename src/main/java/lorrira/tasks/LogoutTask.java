/*
 * Logs the game out once the plugin reports it is ready and the local player stands in either the
 * trek area or the start area, then prints one decoded message. run() returns false on every path,
 * including after logging out. The task is declared blocking with priority Integer.MAX_VALUE - 1.
 * The message text comes from a one-entry table that is XOR-decoded in the static block after the
 * integer table is filled.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;

@TaskDesc(
        name = "Logging out",
        blocking = true,
        priority = Integer.MAX_VALUE - 1
)
public class LogoutTask extends Task {
    private final LorriRaConfig config;
    private final LorriRaPlugin plugin;
    private final RewardTracker rewardTracker;
    private Player localPlayer;

    @Inject
    public LogoutTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {

        // Nothing happens until the plugin reports ready.
        if (isZero(plugin.getIsReady() ? 1 : 0)) return false;

        Player player = Players.getLocal();
        // Being outside both areas skips the logout; inside either one is enough.
        if (isZero(plugin.getTrekArea().contains(player) ? 1 : 0) && isZero(plugin.getStartArea().contains(player) ? 1 : 0))
            return false;

        // The logout request is followed by a console message, with no wait for the logout to
        // finish.
        Game.logout();
        System.out.println(stringConstants[intConstants[0]]);
        return false;

    }

    private static int[] intConstants;

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initIntConstants() {
        // Slot 1 holds 1, the string table size; slot 0 is the index used both for the string slot
        // and as the XOR start position.
        intConstants = new int[2];
        intConstants[0] = (0x2B ^ 0x10 ^ (0x3B ^ 0x4D)) & (68 + 21 - -41 + 77 ^ 60 + 107 - 70 + 33 ^ -" ".length());
        intConstants[1] = " ".length();
    }

    private static String[] stringConstants;

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String input, String key) {
        // The input is Base64-decoded to UTF-8 text first, so the XOR runs over chars.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] keyArray = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] charArray;
        final int length = (charArray = input.toCharArray()).length;
        int i = intConstants[0];
        while (isLess(i, length)) {
            final char c = charArray[i];
            // The key wraps by modulo, so a key shorter than the text repeats; an empty key would
            // throw ArithmeticException.
            output.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(output);
    }

    private static void initStringConstants() {
        // intConstants[1] is 1, giving a single message slot.
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decodeXor("", "");
    }

    static {
        // intConstants must be ready before the string table is built, because the decoder and the
        // table index read it.
        initIntConstants();
        initStringConstants();
    }
}
