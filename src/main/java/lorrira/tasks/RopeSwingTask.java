/*
 * Performs one step of a game routine each time handleEvent runs, taking the first action that
 * applies in a fixed order: wait on certain dialog texts, interact with the nearest object,
 * interact with objects found by action or name, or combine inventory items. Every text it matches
 * and every action it sends comes from the static strings table. That table is filled once at
 * class load by three decoding helpers, which also read intConstants, so initInts must run before
 * initStrings.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling rope swing")
public class RopeSwingTask extends LorriRaTask
{
	@Inject
	protected RopeSwingTask(LorriRaPlugin plugin)
	{
		super(plugin, 9);
	}

	/**
	 * Emptied before each close-range interaction in handleEvent.
	 */
	private final List<TileObject> trackedObjects = new ArrayDeque<>();

	/**
	 * Hashes the secret with MessageDigest and uses the digest as the key. It returns the
	 * Base64-decoded text after the cipher runs, or null after printing the stack trace if any
	 * step throws.
	 */
	private static String decryptCipher(String strToDecrypt, String secret)
	{
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(intConstants[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String strToDecrypt, String secret)
	{
		try {
			// intConstants[6] is 8, so the digest is cut to the 8 bytes a DES key takes.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes s, then XORs each char with the key chars in turn, wrapping round the key.
	 * For example, the fourth char of s with a three-char key uses key char 0 again.
	 */
	private static String decodeXor(String s, String key) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// intConstants[1] is 0, so the key is read from its first char.
		int k = intConstants[1];
		for (char c : s.toCharArray()) {
			sb.append((char) (c ^ keyChars[k++ % keyChars.length]));
		}
		return String.valueOf(sb);
	}

	/**
	 * Returns true right after issuing one interaction or item use, and false when it is waiting
	 * or nothing applied.
	 */
	@Override
	public boolean handleEvent()
	{
		// Wait while a dialog containing one of the known texts is shown
		if (isTrue(Dialog.isOpen()))
		{
			String text = Dialog.getText();
			// The text must be non-empty and contain strings[0], strings[1] or strings[2]. Each
			// !isFalse(x) here is simply x.
			if (isPositive(text.length()) && (!isFalse(text.contains(strings[0])) || !isFalse(text.contains(strings[1])) || isTrue(text.contains(strings[2]))))
			{
				return false;
			}
		}

		Player local = Players.getLocal();
		TileObject object = getNearestObject();

		// With no nearest object, nothing else is tried. Otherwise, within intConstants[4] (5)
		// tiles it is used directly.
		if (isNull(object))
		{
			return false;
		}
		else if (isAtMost(local.distanceTo(object), intConstants[4]))
		{
			trackedObjects.clear();
			object.interact(strings[3]);
			return true;
		}

		// This fallback applies only within intConstants[6] (8) tiles of the player.
		TileObject actionObject = TileObjects.getNearest(obj -> obj.hasAction(strings[16]));
		if (isNotNull(actionObject) && isAtMost(actionObject.distanceTo(local), intConstants[6]))
		{
			actionObject.interact(strings[4]);
			return true;
		}

		TileObject namedObject = TileObjects.getNearest(obj -> obj.getName().equals(strings[14]) && obj.hasAction(strings[15]));
		if (isNotNull(namedObject))
		{
			namedObject.interact(strings[5]);
			return true;
		}

		// Exactly one of these three branches runs, chosen by inventory contents. Falling through
		// any of them gives false.
		if (Inventory.contains(strings[6]))
		{
			Item item = Inventory.getFirst(strings[7]);
			TileObject target = TileObjects.getNearest(strings[8]);
			if (isNotNull(item) && isNotNull(target))
			{
				item.useOn(target);
				return true;
			}
		}
		else if (isAtLeast(Inventory.getCount(strings[9]), intConstants[5]))
		{
			// Reached when the count is at least intConstants[5] (3).
			List<Item> items = Inventory.getAll(strings[10]);
			// Indices 0 and 1: the first listed item is used on the second.
			Item firstItem = items.get(intConstants[1]);
			Item secondItem = items.get(intConstants[0]);

			if (isNotNull(firstItem) && isNotNull(secondItem))
			{
				firstItem.useOn(secondItem);
				return true;
			}
		}
		else
		{
			TileObject otherNamedObject = TileObjects.getNearest(obj -> obj.getName().equals(strings[12]) && obj.hasAction(strings[13]));
			if (isNotNull(otherNamedObject))
			{
				otherNamedObject.interact(strings[11]);
				return true;
			}
		}

		return false;
	}

	/**
	 * These wrappers return the plain comparison or negation of their arguments.
	 */
	private static boolean isTrue(boolean value)
	{
		return value;
	}

	private static boolean isFalse(boolean value)
	{
		return !value;
	}

	private static boolean isPositive(int value)
	{
		return value > 0;
	}

	private static boolean isNull(Object value)
	{
		return value == null;
	}

	private static boolean isAtMost(int value, int max)
	{
		return value <= max;
	}

	private static boolean isNotNull(Object value)
	{
		return value != null;
	}

	private static boolean isAtLeast(int value, int min)
	{
		return value >= min;
	}

	/**
	 * Index table read throughout the class; each entry is a small int, such as 17 for the strings
	 * length.
	 */
	private static int[] intConstants;

	private static String[] strings;

	static
	{
		// Order matters: initStrings and the decoders index intConstants.
		initInts();
		initStrings();
	}

	private static void initInts()
	{
		intConstants = new int[] {1, 0, 9, 2, 5, 3, 8, 4, 6, 7, 10, 11, 12, 13, 14, 15, 16, 17,};
	}

	private static void initStrings()
	{
		// intConstants[17] is 17, giving slots 0 through 16, each filled once below.
		strings = new String[intConstants[17]];

		strings[intConstants[1]] = decodeXor("", "");
		strings[intConstants[0]] = decryptCipher("", "");
		strings[intConstants[3]] = decryptCipher("", "");
		strings[intConstants[5]] = decryptDes("", "");
		strings[intConstants[7]] = decryptDes("", "");
		strings[intConstants[4]] = decodeXor("", "");
		strings[intConstants[8]] = decodeXor("", "");
		strings[intConstants[9]] = decryptCipher("", "");
		strings[intConstants[6]] = decryptDes("", "");
		strings[intConstants[2]] = decryptDes("", "");
		strings[intConstants[10]] = decodeXor("", "");
		strings[intConstants[11]] = decryptCipher("", "");
		strings[intConstants[12]] = decryptCipher("", "");
		strings[intConstants[13]] = decodeXor("", "");
		strings[intConstants[14]] = decryptCipher("", "");
		strings[intConstants[15]] = decryptCipher("", "");
		strings[intConstants[16]] = decodeXor("", "");
	}
}
