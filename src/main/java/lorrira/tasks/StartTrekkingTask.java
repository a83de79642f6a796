/*
 * Runs one step of a trekking routine each time run() is called, picks an action from the local
 * player's state and position, and returns true only after it has issued one. When the player is
 * idle inside the plugin's trek area, it either flags the plugin active (low hitpoints, a missing
 * item or too few free slots) or talks to a matching nearby NPC, walking back to the area when
 * that NPC is far. Inside a fixed WorldArea, it drops matching items, walks into the plugin's
 * start area and talks to a matching NPC there. All text the task matches on comes from a static
 * table built once at class load.
 */
package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.util.regex.Pattern;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Start trek task")
public class StartTrekkingTask extends Task
{
	

	/**
	 * Filled by initDecodedStrings and indexed through constants, so it must be complete before
	 * any instance builds pattern.
	 */
	private static String[] decodedStrings;
	private static int[] constants;

	static {
		initConstants();
		initDecodedStrings();
	}

	private static void initDecodedStrings() {
		// constants[21] is 17, so the slots run from 0 to 16, and the statements below write each
		// slot exactly once.
		decodedStrings = new String[constants[21]];
		decodedStrings[constants[0]] = xorDecode("", "");
		decodedStrings[constants[5]] = xorDecode("", "");
		decodedStrings[constants[6]] = decryptCipher("", "");
		decodedStrings[constants[7]] = decryptDes("", "");
		decodedStrings[constants[10]] = xorDecode("", "");
		decodedStrings[constants[11]] = decryptDes("", "");
		decodedStrings[constants[8]] = xorDecode("", "");
		decodedStrings[constants[12]] = decryptCipher("", "");
		decodedStrings[constants[13]] = xorDecode("", "");
		decodedStrings[constants[14]] = decryptDes("", "");
		decodedStrings[constants[9]] = decryptCipher("", "");
		decodedStrings[constants[15]] = decryptCipher("", "");
		decodedStrings[constants[16]] = xorDecode("", "");
		decodedStrings[constants[17]] = xorDecode("", "");
		decodedStrings[constants[18]] = decryptCipher("", "");
		decodedStrings[constants[19]] = decryptDes("", "");
		decodedStrings[constants[20]] = xorDecode("", "");
	}

	/**
	 * Hashes the key text, keeps the first constants[13] = 8 bytes of the digest as the DES key,
	 * then Base64-decodes and decrypts the input. Any exception is printed and null is returned,
	 * so a table slot can end up null.
	 */
	private static String decryptDes(String encryptedText, String key) {
		try {
			byte[] keyBytes = java.security.MessageDigest.getInstance("")
					.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			javax.crypto.SecretKey secretKey = new javax.crypto.spec.SecretKeySpec(
					java.util.Arrays.copyOf(keyBytes, constants[13]), "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			// constants[6] is 2, which is the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[6], secretKey);
			
			byte[] decodedBytes = java.util.Base64.getDecoder().decode(encryptedText.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			return new String(decryptedBytes, java.nio.charset.StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decryptDes, except that the whole digest becomes the key instead of a truncated
	 * one. A failure also yields null.
	 */
	private static String decryptCipher(String encryptedText, String key) {
		try {
			byte[] keyBytes = java.security.MessageDigest.getInstance("")
					.digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			javax.crypto.SecretKey secretKey = new javax.crypto.spec.SecretKeySpec(keyBytes, "");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
			cipher.init(constants[6], secretKey);
			
			byte[] decodedBytes = java.util.Base64.getDecoder().decode(encryptedText.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			return new String(decryptedBytes, java.nio.charset.StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key char at keyIndex % keyLen. With a
	 * 3-char key, for example, the fourth char is XORed with key char 0 again.
	 */
	private static String xorDecode(String encoded, String key) {
		byte[] decoded = java.util.Base64.getDecoder().decode(encoded.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		encoded = new String(decoded, java.nio.charset.StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		
		char[] keyChars = key.toCharArray();
		int keyLen = keyChars.length;
		int keyIndex = constants[0];
		
		for (char c : encoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyLen]));
			keyIndex++;
		}
		
		return String.valueOf(result);
	}

	/**
	 * Entries 1 to 4 are the corner coordinates of area. The remaining entries serve as table
	 * indexes, counts, and 0/1 values that are turned into booleans.
	 */
	private static void initConstants() {
		constants = new int[22];
		constants[0] = 32768 - 32768;
		constants[1] = 3420;
		constants[2] = 3456;
		constants[3] = 3443;
		constants[4] = 3491;
		constants[5] = 1;
		constants[6] = 2;
		constants[7] = 3;
		constants[8] = 6;
		constants[9] = 10;
		constants[10] = 4;
		constants[11] = 5;
		constants[12] = 7;
		constants[13] = 8;
		constants[14] = 9;
		constants[15] = 11;
		constants[16] = 12;
		constants[17] = 13;
		constants[18] = 14;
		constants[19] = 15;
		constants[20] = 16;
		constants[21] = 17;
	}

	/**
	 * Set in the constructor with corners (3420, 3456) and (3443, 3491) on plane 0.
	 */
	WorldArea area;
	private final LorriRaPlugin plugin;
	private final LorriRaConfig config;
	Pattern pattern = Pattern.compile(decodedStrings[constants[0]]);

	@Inject
	public StartTrekkingTask(LorriRaPlugin plugin, LorriRaConfig config)
	{
		area = new WorldArea(new WorldPoint(constants[1], constants[2], constants[0]), new WorldPoint(constants[3], constants[4], constants[0]));
		this.config = config;
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		// An open amount prompt is answered with 0 before any other check, and that counts as an
		// action.
		if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0))
		{
			Dialog.enterAmount(constants[0]);
			return constants[5] != 0;
		}
		// While the plugin is already active, this task does nothing.
		if (isNonZero(plugin.isActive() ? 1 : 0))
		{
			return constants[0] != 0;
		}

		Player local = Players.getLocal();
		if (isNull(local))
		{
			return constants[0] != 0;
		}

		// Decisions are made only while the player is neither moving nor animating. Otherwise the
		// method falls through to the final false.
		if (isZero(local.isMoving() ? 1 : 0) && !isNonZero(local.isAnimating() ? 1 : 0))
		{
			// A plugin step equal to constants[6] = 2 means this task stands aside.
			if (isEqual(plugin.getStep(), constants[6]))
			{
				return constants[0] != 0;
			}

			if (isNonZero(Dialog.isOpen() ? 1 : 0))
			{
				// dialog is open
				return constants[0] != 0;
			}

			if (isNonZero(plugin.getTrekArea().contains(local) ? 1 : 0))
			{
				// Player is at trek area
				if (isNonZero(config.healInBank() ? 1 : 0) && isAtLeast(config.hpToBank(), Skills.getBoostedLevel(Skill.HITPOINTS)))
				{
					plugin.setActive(constants[5] != 0);
					return constants[0] != 0;
				}
				// Without the item named in slot 1, the plugin is also set active.
				if (!isNonZero(Inventory.contains(decodedStrings[constants[5]]) ? 1 : 0))
				{
					plugin.setActive(constants[5] != 0);
					return constants[0] != 0;
				}

				int freeInvSlots = Inventory.getFreeSlots();
				int reservedSlotCap = constants[7];

				// free slots, counting at most three of the matching items as free
				int freeSlots = freeInvSlots + Math.min(reservedSlotCap, Inventory.getAll(decodedStrings[constants[6]], decodedStrings[constants[7]]).size());
				// At least constants[8] = 6 slots are required. For example, 4 free slots plus 5
				// matching items counts as 4 + min(3, 5) = 7 and passes. When config.stamina() is
				// nonzero, the inventory must also hold an item whose name matches slot 15 and
				// that has the action in slot 16.
				if (isAtLeast(freeSlots, constants[8]) && (!isNonZero(config.stamina()) || !isZero(Inventory.contains(item -> {
					return isNonZero(item.getName().contains(decodedStrings[constants[19]]) ? 1 : 0)
							&& isNonZero(item.hasAction(decodedStrings[constants[20]]) ? 1 : 0) ? constants[5] != 0 : constants[0] != 0;
				}) ? 1 : 0)))
				{
					// A candidate NPC needs the name part from slot 11, the action from slot 12,
					// and a name part from either slot 13 or slot 14.
					NPC nearest = NPCs.getNearest(npc -> {
						return isNonZero(npc.getName().contains(decodedStrings[constants[15]]) ? 1 : 0)
								&& isNonZero(npc.hasAction(decodedStrings[constants[16]]) ? 1 : 0)
								&& (!isZero(npc.getName().contains(decodedStrings[constants[17]]) ? 1 : 0) || isNonZero(npc.getName().contains(decodedStrings[constants[18]]) ? 1 : 0))
								? constants[5] != 0 : constants[0] != 0;
					});

					// The NPC is used only when it is closer than constants[9] = 10 tiles,
					// followed by a sleep(constants[11]) pause. Any other case walks back toward
					// the trek area.
					if (isNotNull(nearest) && isLessThan(local.distanceTo(nearest), constants[9]))
					{
						nearest.interact(decodedStrings[constants[10]]);
						sleep(constants[11]);
						return constants[5] != 0;
					}

					Movement.walkTo(plugin.getTrekArea());
					return constants[5] != 0;
				}

				// Too few slots, or a missing required item, hands control back by setting the
				// plugin active.
				plugin.setActive(constants[5] != 0);
				return constants[0] != 0;
			}

			if (isNonZero(area.contains(local) ? 1 : 0))
			{
				// A true result from dropAll ends this call, so the next call re-runs every check
				// on the changed inventory.
				if (isNonZero(Inventory.dropAll(decodedStrings[constants[11]]) ? 1 : 0))
				{
					// Dropping items
					return constants[5] != 0;
				}

				// The player has to stand inside the plugin's start area before the NPC search
				// below runs.
				if (!isNonZero(plugin.getStartArea().contains(local) ? 1 : 0))
				{
					Movement.walkTo(plugin.getStartArea());
					return constants[5] != 0;
				}

				// The NPC must match slots 7 and 8 and also slot 9 or slot 10. It is then used
				// with the action from slot 6.
				NPC nearest = NPCs.getNearest(npc -> isNonZero(npc.getName().contains(decodedStrings[constants[12]]) ? 1 : 0)
						&& isNonZero(npc.hasAction(decodedStrings[constants[13]]) ? 1 : 0)
						&& (!isZero(npc.getName().contains(decodedStrings[constants[14]]) ? 1 : 0) || isNonZero(npc.getName().contains(decodedStrings[constants[9]]) ? 1 : 0)) ? constants[5] != 0 : constants[0] != 0);

				if (isNotNull(nearest))
				{
					nearest.interact(decodedStrings[constants[8]]);
					sleep(constants[11]);
					return constants[5] != 0;
				}
			}

			// Reached when the player is outside both areas or when no start NPC was found, and no
			// action is taken.
			return constants[0] != 0;
		}
		return constants[0] != 0;
	}

	/**
	 * The helpers below take the 0/1 ints that run() converts from booleans, or plain objects for
	 * the null checks.
	 */
	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isLessThan(int n, int i2) {
		return n < i2;
	}

	private static boolean isAtLeast(int n, int i3) {
		return n >= i3;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}
}
