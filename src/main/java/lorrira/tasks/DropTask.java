/*
 * Drops every inventory item matching one decoded name, but only while the inventory is full. When
 * there is room, run() returns false without acting. When the inventory is full, it returns
 * whatever Inventory.dropAll reports. The name comes from a one-entry string table built in the
 * static block by XOR decoding, and the integer table has to be filled first.
 */
package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Drop task"
)
public class DropTask extends Task {
    private static int[] intConstants;
    private final LorriRaPlugin plugin;

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    @Inject
    public DropTask(LorriRaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        // A partly filled inventory is left alone.
        if (isZero(Inventory.isFull() ? 1 : 0)) {
            return false;
        }
        return Inventory.dropAll(stringConstants[intConstants[0]]);
    }

    private static String[] stringConstants;

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String input, String key) {
        // The text is decoded from Base64 as UTF-8 first, and then each char is XORed with the
        // key, which wraps by modulo.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] keyArray = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] charArray;
        final int length = (charArray = input.toCharArray()).length;
        int i = intConstants[0];
        // i and keyIndex start equal and advance together, so the key position follows the input
        // position.
        while (isLess(i, length)) {
            final char c = charArray[i];
            output.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            ++keyIndex;
            ++i;
            if (-" ".length() >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(output);
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = (0x6D ^ 0x7D) & ~(0x2D ^ 0x3D);
        intConstants[1] = " ".length();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStringConstants() {
        // intConstants[1] is 1, so the table holds exactly one name.
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decodeXor("", "");
    }

    static {
        // Order matters because initStringConstants reads intConstants.
        initIntConstants();
        initStringConstants();
    }
}
