/*
 * Steers the local player across a grid of tiles to an exit object. On each call, handleEvent
 * first backs off if an open dialog shows one of three stored strings. Within reach of the exit it
 * uses the exit. Otherwise it steps to the next tile of the stored path. When the path is empty it
 * rebuilds it: it collects matching tiles, orders them with BogTileComparator, turns them into a
 * grid with toGrid, passes that to GridSolver.solve and walks the result with pathTiles. Every
 * method reads the static constants and strings tables, which the static block fills in a fixed
 * order.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling bog")
public class BogTask extends LorriRaTask {

	static {

		// initConstants has to run first, because initStrings sizes and indexes its array through
		// constants; swapping these calls would fail class initialization.
		initConstants();
		initStrings();
	}

	private static void initConstants() {

		// Every index, bound and grid dimension in the class comes from this table, so changing
		// one entry shifts loop bounds and grid geometry in several methods at once.
		constants = new int[14];

		constants[0] = " ".length();
		constants[1] = (99 + 15 - 13 + 26 ^ (0xDB ^ 0xC5))
				& (65 + 19 - -8 + 112 ^ 170 + 162 - 250 + 91 ^ -" ".length());
		constants[2] = 0xAB ^ 0xAC;
		constants[3] = "  ".length();
		constants[4] = 9 ^ 0xC;
		constants[5] = "   ".length();
		constants[6] = 0x7D ^ 0x79;
		constants[7] = 0xBE ^ 0x8C;
		constants[8] = 0xD ^ 0x7;
		constants[9] = ~0x4830 & 0x7E3E;
		constants[10] = 71 + 19 - -1 + 48 ^ 135 + 33 - 139 + 112;
		constants[11] = 0x5B ^ 0x52;
		constants[12] = 74 + 27 - 65 + 202 ^ 4 + 142 - 141 + 193;
		constants[13] = 0x39 ^ 0x31;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	/**
	 * Hashes the key with MessageDigest, keeps the first constants[13] bytes as DES key material,
	 * Base64-decodes the input and runs it through the cipher; on any exception it prints the
	 * stack trace and returns null, leaving that string slot null.
	 */
	private static String decryptDes(String string1, String key) {

		try {

			final SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[13]),
					"DES");

			final Cipher cipher = Cipher.getInstance("DES");

			// The first argument is the Cipher operation mode, read from the table rather than a
			// named Cipher constant.
			cipher.init(constants[3], keySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(string1.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}

		catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	@Inject
	protected BogTask(LorriRaPlugin plugin) {

		// createFlags is static because Java evaluates constructor arguments before super(), when
		// no instance members can be used yet.
		super(plugin, createFlags());
	}

	private static int[] createFlags() {

		// Holds constants[0] entries, of which only slot constants[1] is set, to constants[2].
		final int[] constantFlags = new int[constants[0]];
		
		constantFlags[constants[1]] = constants[2];
		return constantFlags;
	}

	private static boolean isLessOrEqual(int a, int b) {
		return a <= b;
	}

	private static boolean isPositive(int a) {
		return a > 0;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	// Walks connected open cells from the first open cell of row 0, never revisiting one
	public List<TileObject> pathTiles(int[][] grid, List<TileObject> tiles) {

		// Cells are numbered row * constants[8] + column; this list records the walk order and
		// doubles as the visited set, so each contains() check is linear in the path length.
		List<Integer> visitedTileNumberList = new ArrayList<>();
		int currentTileNumber = constants[1];

		// The entrance is the first column of row 0 holding constants[0]; if no column does, the
		// walk starts from cell constants[1] without recording it.
		for (int x = constants[1]; isLess(x, grid[constants[1]].length); ++x) {

			if (isEqual(grid[constants[1]][x], constants[0])) {

				currentTileNumber = x;
				visitedTileNumberList.add(currentTileNumber);
				break;
			}
		}

		// Each pass tries down, up, left, then right, and takes the first open, unvisited
		// neighbour, with no backtracking; the walk ends once the cell number reaches
		// constants[12].
		while (isLess(currentTileNumber, constants[12])) {

			// For example, with a width of 5, cell 12 is row 2, column 2, and moving down gives
			// cell 17.
			int row = currentTileNumber / constants[8];
			int col = currentTileNumber % constants[8];

			// Downward moves are allowed only while the next row stays below constants[4].
			if (isLess(row + constants[0], constants[4])
					&& isEqual(grid[row + constants[0]][col], constants[0])
					&& isZero(
							visitedTileNumberList.contains((row + constants[0]) * constants[8] + col) ? 1 : 0)) {

				currentTileNumber = (row + constants[0]) * constants[8] + col;
				visitedTileNumberList.add(currentTileNumber);
				continue;
			}

			if (isNonNegative(row - constants[0]) && isEqual(grid[row - constants[0]][col], constants[0])
					&& isZero(
							visitedTileNumberList.contains((row - constants[0]) * constants[8] + col) ? 1 : 0)) {

				currentTileNumber = (row - constants[0]) * constants[8] + col;
				visitedTileNumberList.add(currentTileNumber);
				continue;
			}

			if (isNonNegative(col - constants[0]) && isEqual(grid[row][col - constants[0]], constants[0])
					&& isZero(
							visitedTileNumberList.contains(row * constants[8] + col - constants[0]) ? 1 : 0)) {

				currentTileNumber = row * constants[8] + col - constants[0];
				visitedTileNumberList.add(currentTileNumber);
				continue;
			}

			// No continue is needed here because the loop re-evaluates right after this step
			// either way.
			if (isLess(col + constants[0], constants[8]) && isEqual(grid[row][col + constants[0]], constants[0])
					&& isZero(visitedTileNumberList.contains(row * constants[8] + col + constants[0]) ? 1 : 0)) {

				currentTileNumber = row * constants[8] + col + constants[0];
				visitedTileNumberList.add(currentTileNumber);
			}
		}

		List<TileObject> path = new ArrayList<>();
		for (int currentIndex = constants[1]; isLess(currentIndex, visitedTileNumberList.size())
				; ++currentIndex) {

			// Each cell number is used directly as an index into tiles.
			path.add(tiles.get(visitedTileNumberList.get(currentIndex)));
		}

		System.out.println(strings[constants[4]]);
		return path;
	}

	private static boolean isGreaterOrEqual(int a, int b) {
		return a >= b;
	}

	private static String xorDecode(String string, String key) {

		final String decoded = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int i = constants[1];

		for (char c : decoded.toCharArray()) {

			result.append((char) (c ^ keyChars[i % keyChars.length]));
			i++;
		}

		return String.valueOf(result);
	}

	private static String decryptCipher(String string, String key) {

		try {

			final SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");

			cipher.init(constants[3], keySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}

		catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns constants[0] != 0 after issuing an interaction and constants[1] != 0 in every other
	 * case.
	 */
	@Override
	public boolean handleEvent() {

		if (isNonZero(Dialog.isOpen() ? 1 : 0)) {

			String dialogText = Dialog.getText();

			if (isPositive(dialogText.length()) && (!isZero(dialogText.contains(strings[constants[1]]) ? 1 : 0)
					|| !isZero(dialogText.contains(strings[constants[0]]) ? 1 : 0)
					|| isNonZero(dialogText.contains(strings[constants[3]]) ? 1 : 0))) {

				return constants[1] != 0;
			}
		}

		Player player = Players.getLocal();

		if (isNull(player)) {

			return constants[1] != 0;
		}

		// The inherited getNearestObject result serves as the exit; without it nothing else can be
		// decided.
		TileObject exitObject = getNearestObject();

		if (isNull(exitObject)) {

			return constants[1] != 0;
		}

		// Clearing the path here forces a fresh rebuild on a later approach, rather than reusing
		// tiles from this crossing.
		if (isLessOrEqual(player.distanceTo(exitObject), constants[4])) {

			path.clear();
			exitObject.interact(strings[constants[5]]);

			return constants[0] != 0;
		}

		// Moves one tile per call, to the tile after the one under the player.
		if (isZero(path.isEmpty() ? 1 : 0)) {

			TileObject playerTile = findPlayerTile(path);

			if (isNotNull(playerTile)) {

				playerTile.interact(strings[constants[6]]);

				return constants[0] != 0;
			}
		}

		if (isNonZero(path.isEmpty() ? 1 : 0)) {

			// Keeps only tiles named strings[constants[10]] that offer action
			// strings[constants[2]].
			List<TileObject> tiles = TileObjects.getAll(tile -> {

				if (isNonZero(
						tile.getName().equals(strings[constants[10]]) ? 1 : 0)
						&& isNonZero(
								tile.hasAction(new String[] { strings[constants[2]] }) ? 1 : 0)) {

					return constants[0] != 0;
				}

				return constants[1] != 0;
			});

			// toGrid assigns grid cells by list position, so this ordering decides where each tile
			// lands.
			tiles.sort(new BogTileComparator(this));

			// With fewer than constants[7] tiles the path stays empty and the rebuild is retried
			// on the next call.
			if (isGreaterOrEqual(tiles.size(), constants[7])) {

				path = pathTiles(GridSolver.solve(toGrid(tiles)), tiles);

				// The solved path runs from row 0 onward; when the exit has a greater world Y than
				// the player, the list is reversed so walking starts from the other end.
				if (isGreater(exitObject.getWorldY(), Players.getLocal().getWorldY())) {

					Collections.reverse(path);
				}
			}
		}

		return constants[1] != 0;
	}

	private static boolean isNotNull(Object object) {
		return !isNull(object);
	}

	private static void initStrings() {

		// Only eight slots are assigned below; any others stay null.
		strings = new String[constants[13]];

		strings[constants[1]] = decryptCipher("", "");
		strings[constants[0]] = xorDecode("", "");
		strings[constants[3]] = decryptDes("", "");
		strings[constants[5]] = decryptDes("", "");
		strings[constants[6]] = decryptCipher("", "");
		strings[constants[4]] = xorDecode("", "");
		strings[constants[10]] = xorDecode("", "");
		strings[constants[2]] = decryptDes("", "");
	}

	public int[][] toGrid(List<TileObject> tiles) {

		// Tile i sets row i / constants[8] + constants[0] and column i % constants[8] when its id
		// equals constants[9]. Rows constants[1] and constants[10] are then fully opened, along
		// with constants[5] cells of column constants[11] starting at row constants[2].
		int[][] grid = new int[constants[8]][constants[8]];

		for (int i = constants[1]; isLess(i, tiles.size()); ++i) {

			TileObject tile = tiles.get(i);

			if (isNotNull(tile) && isEqual(tile.getId(), constants[9])) {

				grid[i / constants[8] + constants[0]][i % constants[8]] = constants[0];
			}
		}

		for (int x = constants[1]; isLess(x, grid[constants[1]].length); ++x) {

			grid[constants[1]][x] = constants[0];
			grid[constants[10]][x] = constants[0];
		}

		for (int y = constants[1]; isLess(y, constants[5]); ++y) {

			grid[constants[2] + y][constants[11]] = constants[0];
		}
		return grid;
	}

	private static boolean isNonNegative(int a) {
		return a >= 0;
	}

	/**
	 * Returns the tile after the one at the player's location; if the player is on no listed tile
	 * or on the last one, returns index constants[1], so callers pass a non-empty list.
	 */
	public TileObject findPlayerTile(List<TileObject> tiles) {

		for (int i = constants[1]; isLess(i, tiles.size())
				; ++i) {

			TileObject tile = tiles.get(i);

			if (isNotNull(tile) && isNonZero(
					tile.getWorldLocation().equals(Players.getLocal().getWorldLocation()) ? 1 : 0)
					&& isLess(i + constants[0], tiles.size())) {

				return tiles.get(i + constants[0]);
			}
		}

		return tiles.get(constants[1]);
	}

	private static String[] strings;
	private static int[] constants;

	/**
	 * Persists across calls; starts as an empty Kotlin ArrayDeque, is replaced by the ArrayList
	 * that pathTiles builds, and is cleared near the exit.
	 */
	private List<TileObject> path = new ArrayDeque<>();
}
