/*
 * Orders tiles by descending world Y, then ascending world X. As a raw Comparator, it casts both
 * arguments to TileObject before comparing.
 */
package lorrira.tasks;

import java.util.Comparator;

import net.runelite.api.TileObject;

public class BogTileComparator
		implements
			Comparator {

	static {

		initConstants();
	}

	private static void initConstants() {

		constants = new int[1];
		constants[0] = 0x6F ^ 0x65;
	}

	public BogTileComparator(BogTask owner) {

		this.owner = owner;
	}

	public int compare(Object object, Object object2) {
		return this.compareTiles((TileObject) object, (TileObject) object2);
	}

	public int compareTiles(TileObject first, TileObject second) {

		// The key is -Y * k + X with k = constants[0]. For example, with k = 10, tile (3, 5)
		// scores -47 and tile (1, 4) scores -39, so Y = 5 sorts first; rows stay separated only
		// while X differences in the set stay below k.
		return Integer.valueOf(-first.getWorldY() * constants[0] + first.getWorldX()).compareTo(
				Integer.valueOf(-second.getWorldY() * constants[0] + second.getWorldX()));
	}

	final BogTask owner;
	private static int[] constants;
}
