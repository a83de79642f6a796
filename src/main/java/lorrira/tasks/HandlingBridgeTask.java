/*
 * Performs one step of a bridge routine each time handleEvent runs, picking a single game action
 * from nearby objects, items, NPCs and the inventory. It first looks for a specific named object.
 * If one exists, it either interacts with it directly or, when the player's x is at or past it,
 * interacts with another object. Otherwise it finds a bridge object, derives from the bridge's
 * name how many items are needed, and, depending on the task state, either uses an item on the
 * bridge or gathers more from an object, the ground or an NPC. Every name and threshold comes from
 * the static ints and strings tables, which the static initializer fills before any instance
 * exists.
 */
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

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Handling bridge")
public class HandlingBridgeTask extends LorriRaTask
{
    /**
     * Index table read everywhere and filled by initInts; values used below include ints[0]=2,
     * ints[1]=0, ints[2]=8, ints[3]=1, ints[4]=11 and ints[5]=3.
     */
    private static int[] ints;
    /**
     * Name table filled by initStrings; an entry stays null whenever its decoder returns null.
     */
    private static String[] strings;
    static {
        // The order is required: initStrings takes both its array size and every index from ints,
        // so initInts must run first.
        HandlingBridgeTask.initInts();
        HandlingBridgeTask.initStrings();
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Override
    public boolean handleEvent() {
        Player player = Players.getLocal();
        this.getNearestObject();
        // ints[21] is 18 and ints[22] is 19, so the object must offer action strings[18] and have
        // the exact name strings[19].
        TileObject targetObject = TileObjects
                .getNearest(object -> HandlingBridgeTask.isTrue(object.hasAction(strings[ints[21]]) ? 1 : 0) && HandlingBridgeTask.isTrue(object.getName().equals(strings[ints[22]]) ? 1 : 0));
        if (HandlingBridgeTask.isNotNull(targetObject)) {
            // With ints[3]=1 and ints[1]=0, returning ints[3] != 0 yields true and returning
            // ints[1] != 0 yields false throughout this method.
            if (HandlingBridgeTask.isAtLeast(player.getWorldX(), targetObject.getWorldX())) {
                TileObject actionObject = TileObjects
                        .getNearest(object -> object.hasAction(strings[ints[20]]));
                if (HandlingBridgeTask.isNotNull(actionObject)) {
                    actionObject.interact(strings[ints[1]]);
                    return ints[3] != 0;
                }
                return ints[1] != 0;
            }
            targetObject.interact(strings[ints[3]]);
            return ints[3] != 0;
        }
        // This is reached only when no target object matched; a bridge is any object whose name
        // contains strings[ints[19]].
        TileObject bridgeObject = TileObjects
                .getNearest(object -> object.getName().contains(strings[ints[19]]));
        if (HandlingBridgeTask.isNotNull(bridgeObject)) {
            // The count starts at 3 and the name checks run in order, so the first match wins: a
            // name containing strings[3] but not strings[2] gives ints[0], which is 2, and one
            // containing only strings[4] gives 1.
            int requiredCount = ints[5];
            if (HandlingBridgeTask.isTrue(bridgeObject.getName().contains(strings[ints[0]]) ? 1 : 0)) {
                requiredCount = ints[5];
            } else if (HandlingBridgeTask.isTrue(bridgeObject.getName().contains(strings[ints[5]]) ? 1 : 0)) {
                requiredCount = ints[0];
            } else if (HandlingBridgeTask.isTrue(bridgeObject.getName().contains(strings[ints[6]]) ? 1 : 0)) {
                requiredCount = ints[3];
            }
            // For state 8, the items are counted under strings[5], but the item used comes from
            // strings[ints[8]], which is strings[6]; these are separate entries.
            if (HandlingBridgeTask.isEqual(TaskState.getState(), ints[2])) {
                if (HandlingBridgeTask.isAtLeast(Inventory.getCount(strings[ints[7]]), requiredCount)) {
                    Item item = Inventory.getFirst(strings[ints[8]]);
                    if (HandlingBridgeTask.isNotNull(item)) {
                        item.useOn(bridgeObject);
                    }
                    // True is returned even when getFirst found nothing to use.
                    return ints[3] != 0;
                }
                // When too few items are held, the nearest object named strings[14] that offers
                // action strings[15] is used instead. If there is none, the state-11 check below
                // also fails and the method ends with false.
                TileObject namedObject = TileObjects
                        .getNearest(o -> HandlingBridgeTask.isTrue(o.getName().equals(strings[ints[17]]) ? 1 : 0) && HandlingBridgeTask.isTrue(o.hasAction(strings[ints[18]]) ? 1 : 0));
                if (HandlingBridgeTask.isNotNull(namedObject)) {
                    namedObject.interact(strings[ints[9]]);
                    return ints[3] != 0;
                }
            }
            // For state 11, the use-on-bridge step is the same but counts strings[8] and uses
            // strings[ints[10]] (9). If short, it picks up the nearest ground item named
            // strings[ints[11]] (10), and only then turns to an NPC.
            if (HandlingBridgeTask.isEqual(TaskState.getState(), ints[4])) {
                if (HandlingBridgeTask.isAtLeast(Inventory.getCount(strings[ints[2]]), requiredCount)) {
                    Item item = Inventory.getFirst(strings[ints[10]]);
                    if (HandlingBridgeTask.isNotNull(item)) {
                        item.useOn(bridgeObject);
                    }
                    return ints[3] != 0;
                }
                TileItem groundItem = TileItems
                        .getNearest(strings[ints[11]]);
                if (HandlingBridgeTask.isNotNull(groundItem)) {
                    groundItem.interact(strings[ints[4]]);
                    return ints[3] != 0;
                }
                // The NPC step is skipped while the player is interacting with anything, so an
                // ongoing interaction is not replaced by a new one.
                if (HandlingBridgeTask.isNull(player.getInteracting())) {
                    // The NPC needs name strings[ints[13]] and an animation other than ints[14];
                    // its id must equal ints[15] or ints[16], because !isNotEquals in the first id
                    // clause means equality.
                    NPC targetNpc = NPCs
                            .getNearest(npc -> HandlingBridgeTask.isTrue(npc.getName().equals(strings[ints[13]]) ? 1 : 0) && HandlingBridgeTask.isNotEquals(npc.getAnimation(), ints[14]) && (!HandlingBridgeTask.isNotEquals(npc.getId(), ints[15]) || HandlingBridgeTask.isEqual(npc.getId(), ints[16])));
                    if (HandlingBridgeTask.isNotNull(targetNpc)) {
                        targetNpc.interact(strings[ints[12]]);
                        return ints[3] != 0;
                    }
                }
            }
        }
        // Ends here with false when there is no bridge, or when neither state branch issued an
        // action.
        return ints[1] != 0;
    }

    private static boolean isNotEquals(int a, int b) {
        return a != b;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        // The Base64 bytes become chars through UTF-8 before the XOR, so the key applies per
        // decoded char, not per raw byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both index and i start at ints[1], which is 0, and advance together, so the key cycles:
        // with a 3-char key, data chars 0 to 4 use key chars 0, 1, 2, 0, 1.
        int index = ints[1];
        char[] data = encoded.toCharArray();
        int size = data.length;
        int i = ints[1];
        while (HandlingBridgeTask.isLessThan(i, size)) {
            char b = data[i];
            decoded.append((char)(b ^ keyChars[index % keyChars.length]));
            ++index;
            ++i;
        }
        return String.valueOf(decoded);
    }

    // DES decryption keyed by the first 8 bytes of the secret's digest
    private static String decryptDes(String str, String secret) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to ints[2], which is 8 bytes, the length
            // a DES key needs.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), ints[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[0] is 2, the same value as Cipher.DECRYPT_MODE.
            cipher.init(ints[0], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any exception, including bad Base64 or padding, is printed and turned into null, so
            // callers never see the exception.
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // ints[23] is 0x7d ^ 0x69 = 20, which covers the highest index stored, ints[22] = 19.
        strings = new String[ints[23]];
        HandlingBridgeTask.strings[ints[1]] = decryptBase64Cipher("", "");
        HandlingBridgeTask.strings[ints[3]] = decodeXor("", "");
        HandlingBridgeTask.strings[ints[0]] = decryptDes("", "");
        HandlingBridgeTask.strings[ints[5]] = decodeXor("", "");
        HandlingBridgeTask.strings[ints[6]] = decodeXor("", "");
        HandlingBridgeTask.strings[ints[7]] = decodeXor("", "");
        HandlingBridgeTask.strings[ints[8]] = decodeXor("", "");
        HandlingBridgeTask.strings[ints[9]] = decryptDes("", "");
        HandlingBridgeTask.strings[ints[2]] = decryptBase64Cipher("", "");
        HandlingBridgeTask.strings[ints[10]] = decryptDes("", "");
        HandlingBridgeTask.strings[ints[11]] = decryptDes("", "");
        HandlingBridgeTask.strings[ints[4]] = decodeXor("", "");
        HandlingBridgeTask.strings[ints[12]] = decryptDes("", "");
        HandlingBridgeTask.strings[ints[13]] = decryptBase64Cipher("", "");
        HandlingBridgeTask.strings[ints[17]] = decryptBase64Cipher("", "");
        HandlingBridgeTask.strings[ints[18]] = decryptBase64Cipher("", "");
        HandlingBridgeTask.strings[ints[19]] = decodeXor("", "");
        HandlingBridgeTask.strings[ints[20]] = decodeXor("", "");
        HandlingBridgeTask.strings[ints[21]] = decryptDes("", "");
        HandlingBridgeTask.strings[ints[22]] = decryptBase64Cipher("", "");
    }

    private static void initInts() {
        ints = new int[24];
        HandlingBridgeTask.ints[0] = "  ".length();
        // Worked value: the left side is 0xda ^ 0x90 ^ 0x1f = 0x55, the right side is 0x55 ^ -1 =
        // ~0x55, and ANDing them gives 0.
        HandlingBridgeTask.ints[1] = (0xda ^ 0x90 ^ (0x68 ^ 0x77)) & (0x56 ^ 0x16 ^ (0x67 ^ 0x72) ^ -" ".length());
        HandlingBridgeTask.ints[2] = 0x32 ^ 0x3a;
        HandlingBridgeTask.ints[3] = " ".length();
        HandlingBridgeTask.ints[4] = 0xd8 ^ 0xc5 ^ (0x7f ^ 0x69);
        HandlingBridgeTask.ints[5] = "   ".length();
        HandlingBridgeTask.ints[6] = 71 ^ 67;
        HandlingBridgeTask.ints[7] = 0x15 ^ 0x10;
        // Addition binds tighter than XOR, so this evaluates to 173 ^ 171 = 6.
        HandlingBridgeTask.ints[8] = 26 + 68 - -61 + 18 ^ 12 + 124 - 122 + 157;
        HandlingBridgeTask.ints[9] = 0xb9 ^ 0xbe;
        HandlingBridgeTask.ints[10] = 0xb9 ^ 0xb0;
        HandlingBridgeTask.ints[11] = 110 + 159 - 159 + 76 ^ 29 + 131 - 157 + 173;
        HandlingBridgeTask.ints[12] = 0x13 ^ 0x16 ^ (0x8b ^ 0x82);
        HandlingBridgeTask.ints[13] = 0xac ^ 0xa1;
        HandlingBridgeTask.ints[14] = -(~0x1184 & 0x59ae) & (~0x2000 & 0x7f7d);
        HandlingBridgeTask.ints[15] = ~0x48a8 & 0x5ebf;
        HandlingBridgeTask.ints[16] = ~0x84 & 0x1697;
        HandlingBridgeTask.ints[17] = 0x24 ^ 0x2a;
        HandlingBridgeTask.ints[18] = 0x2e ^ 0x21;
        HandlingBridgeTask.ints[19] = 0xa5 ^ 0xb5;
        HandlingBridgeTask.ints[20] = 0x90 ^ 0x9f ^ (0x5e ^ 0x40);
        HandlingBridgeTask.ints[21] = 0x82 ^ 0xc2 ^ (0x53 ^ 1);
        HandlingBridgeTask.ints[22] = 0x10 ^ 3;
        HandlingBridgeTask.ints[23] = 0x7d ^ 0x69;
    }

    @Inject
    protected HandlingBridgeTask(LorriRaPlugin plugin) {
        // These are states 8 and 11, the two values handleEvent compares TaskState.getState()
        // against; ints is already filled because static initialization runs before any
        // constructor.
        super(plugin, new int[]{HandlingBridgeTask.ints[2], HandlingBridgeTask.ints[4]});
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isAtLeast(int a, int b) {
        // Equality counts as met, so holding exactly requiredCount items triggers the use on the
        // bridge, and a player x equal to the object's x takes the other-object path.
        return a >= b;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    // Decrypts with a key taken from the full digest of the secret
    private static String decryptBase64Cipher(String str, String secret) {
        try {
            // Unlike decryptDes, the whole digest is used as the key, with no truncation to 8
            // bytes.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[0], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Failures are handled as in decryptDes: the stack trace is printed and null is
            // returned.
            e.printStackTrace();
            return null;
        }
    }
}
