package lorrira.tasks;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler")
public class StaminaTask extends Task {

    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;

    @Inject
    StaminaTask(LorriRaPlugin plugin, LorriRaConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    static {
        initIntConstants();
        initStrings();
    }

    public boolean run() {
        Item stam = Inventory.getFirst(item -> item.getName().contains(strings[constants[3]]));
        if (isNull(stam)) return constants[0] != 0;
        if (isGreaterOrEqual(Movement.getRunEnergy(), constants[1])) return constants[0] != 0;
        if (isNonZero(Movement.isStaminaBoosted() ? 1 : 0)) return constants[0] != 0;
        if (isLessThan(Movement.getRunEnergy(), constants[2])) {
            stam.interact(strings[constants[0]]);
            return constants[3] != 0;
        }
        return constants[0] != 0;
    }

    private static String[] strings;

    private static int[] constants;

    private static void initIntConstants() {
        constants = new int[6];
        constants[0] = (0x67 ^ 0x77) & ~(0x22 ^ 0x32);
        constants[1] = 0xda ^ 0xc4;
        constants[2] = 0xa1 ^ 0x9d;
        constants[3] = " ".length();
        constants[4] = "  ".length();
        constants[5] = 0xa2 ^ 0xbd ^ (0xd0 ^ 0xc7);
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[3]] = decodeXor("", "");
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int n = constants[0];
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[n % keyChars.length]));
            ++n;
            if ("  ".length() >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
