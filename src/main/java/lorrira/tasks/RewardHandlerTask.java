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
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "RewardHandlerTask", priority = 10, blocking = true)
public class RewardHandlerTask extends Task {

    private final String[] tomeNames;
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;

    static {
        initIntConstants();
        initStrings();
    }

    @Inject
    public RewardHandlerTask(LorriRaPlugin plugin, LorriRaConfig config) {
        tomeNames = new String[constants[0]];
        tomeNames[constants[1]] = strings[constants[1]];
        tomeNames[constants[2]] = strings[constants[2]];
        tomeNames[constants[3]] = strings[constants[3]];
        tomeNames[constants[4]] = strings[constants[4]];
        tomeNames[constants[5]] = strings[constants[5]];
        tomeNames[constants[6]] = strings[constants[6]];
        tomeNames[constants[7]] = strings[constants[7]];
        this.plugin = plugin;
        this.config = config;
    }

    public boolean run() {
        if (isZero(config.bankXPTomes() ? 1 : 0) && isNonZero(Inventory.contains(tomeNames) ? 1 : 0)) {
            Item tome = Inventory.getFirst(tomeNames);
            if (isNotNull(tome)) {
                tome.interact(strings[constants[0]]);
                return constants[2] != 0;
            }
        }

        if (isZero(Inventory.contains(new String[]{strings[constants[8]]}) ? 1 : 0)) {
            return constants[1] != 0;
        }

        Item chest = Inventory.getFirst(new String[]{strings[constants[9]]});
        if (isNotNull(chest)) {
            Widget claimWidget = Widgets.get(constants[10], constants[11]);
            if (isNotNull(claimWidget) && isNonZero(claimWidget.isVisible() ? 1 : 0)) {
                System.out.println(strings[constants[12]]);
                claimWidget.interact(strings[constants[11]]);
                return constants[2] != 0;
            }

            // Child index of the configured reward option
            int childIndex = config.reward().getChildIndex();
            Widget rewardOption = Widgets.get(constants[10], constants[7], childIndex);
            if (isNotNull(rewardOption)) {
                System.out.println(strings[constants[13]]);
                rewardOption.interact(strings[constants[14]]);
                return constants[2] != 0;
            } else {

                System.out.println(strings[constants[15]]);
                chest.interact(strings[constants[16]]);
                return constants[2] != 0;
            }
        }
        return constants[1] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String[] strings;

    private static int[] constants;

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initIntConstants() {
        constants = new int[18];
        constants[0] = 0x13 ^ 3 ^ (0x71 ^ 0x66);
        constants[1] = (0x2b ^ 0xc ^ (0xb1 ^ 0xc2)) & (128 + 132 - 154 + 41 ^ 58 + 85 - -9 + 47 ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 9 ^ 0xd;
        constants[6] = 0x88 ^ 0x8d;
        constants[7] = 0x13 ^ 0x15;
        constants[8] = 0x9b ^ 0x93;
        constants[9] = 0x25 ^ 0x2c;
        constants[10] = -(~0x1040 & 0x52ce) & (~0x1c60 & 0x5fff);
        constants[11] = 8 ^ 3;
        constants[12] = 19 + 70 - -82 + 19 ^ 122 + 48 - 17 + 27;
        constants[13] = 0x28 ^ 0x24;
        constants[14] = 0x66 ^ 0x12 ^ (0xe7 ^ 0x9e);
        constants[15] = 0x33 ^ 0x3d;
        constants[16] = 0x11 ^ 0x6b ^ (0xcb ^ 0xbe);
        constants[17] = 0x1a ^ 0xa;
    }

    private static void initStrings() {
        strings = new String[constants[17]];
        strings[constants[1]] = decodeXor("", "");
        strings[constants[2]] = decryptCipher("", "");
        strings[constants[3]] = decodeXor("", "");
        strings[constants[4]] = decodeXor("", "");
        strings[constants[5]] = decodeXor("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[7]] = decodeXor("", "");
        strings[constants[0]] = decodeXor("", "");
        strings[constants[8]] = decodeXor("", "");
        strings[constants[9]] = decryptCipher("", "");
        strings[constants[12]] = decodeXor("", "");
        strings[constants[11]] = decryptDes("", "");
        strings[constants[13]] = decodeXor("", "");
        strings[constants[14]] = decryptCipher("", "");
        strings[constants[15]] = decryptCipher("", "");
        strings[constants[16]] = decodeXor("", "");
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int n = constants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[1];
        while (isLessThan(i, length)) {
            char c = chars[i];
            sb.append((char) (c ^ keyChars[n % keyChars.length]));
            ++n;
            i++;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
