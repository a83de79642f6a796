/*
 * Stand-in for a rectangle of the game world (the game API is not to be had here).
 */
package net.runelite.api.coords;

import lombok.ToString;

import net.unethicalite.api.Interactable;

@ToString
public class WorldArea
{
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public WorldArea(WorldPoint southWest, WorldPoint northEast)
    {
        x = southWest.getX();
        y = southWest.getY();
        width = northEast.getX() - x + 1;
        height = northEast.getY() - y + 1;
        plane = southWest.getPlane();
    }

    /**
     * Takes an entity and tests its tile, where the real WorldArea.contains takes a WorldPoint.
     */
    public boolean contains(Interactable entity)
    {
        WorldPoint point = entity.getWorldLocation();
        return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
                && point.getY() >= y && point.getY() < y + height;
    }

    /** Tiles between the two areas, counting diagonal steps as one; 0 when they touch or overlap. */
    public int distanceTo2D(WorldArea other)
    {
        int dx = Math.max(0, Math.max(other.x - (x + width - 1), x - (other.x + other.width - 1)));
        int dy = Math.max(0, Math.max(other.y - (y + height - 1), y - (other.y + other.height - 1)));
        return Math.max(dx, dy);
    }
}
