package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Handling evade")
public class HandlingEvade extends LorriRaTask {
    @Inject
    protected HandlingEvade(LorriRaPlugin plugin) {
        super(plugin, 1, 2, 3, 4, 5, 6, 10, 12);
    }

    @Override
    public boolean handleEvent() {
        TileObject object = TileObjects.getNearest(x -> x.hasAction(stringConstants[intConstants[2]]));

        if (isNull(object)) {
            return false;
        }

        object.interact(stringConstants[intConstants[1]]);

        return true;
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStrings();
    }
    private static void initStrings() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[2]] = xorDecode("", "");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = intConstants[1];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[k % keyChars.length]));
            k++;
        }
        return String.valueOf(decoded);
    }

    private static String decryptDes(String message, String key) {
        try {
            final MessageDigest md = MessageDigest.getInstance("");
            final byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, intConstants[0]);

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(intConstants[3], keySpec);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = 0x45 ^ 0x3D ^ (0x68 ^ 0x18);
        intConstants[1] = (0x9B ^ 0x87) & ~(0x11 ^ 0xD);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0xE6 ^ 0xAC ^ (0x31 ^ 0x7F);
        intConstants[6] = 0 ^ 5;
        intConstants[7] = 0x40 ^ 0x32 ^ (0x32 ^ 0x46);
        intConstants[8] = 0x63 ^ 0x1D ^ (0xF ^ 0x7B);
        intConstants[9] = 0x76 ^ 0x71;
        intConstants[10] = 157 + 1 - 84 + 95 ^ 70 + 118 - 123 + 100;
    }
}
