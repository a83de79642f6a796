/*
 * Stand-in for the client's overlay manager (the client is not to be had here): it keeps the overlays to draw.
 */
package net.runelite.client.ui.overlay;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Singleton
public class OverlayManager
{
    @Getter
    private final List<OverlayPanel> overlays = new ArrayList<>();

    public boolean add(OverlayPanel overlay)
    {
        // Keeps adding order, where the client's manager sorts overlays by position and priority.
        return overlays.add(overlay);
    }

    public boolean remove(OverlayPanel overlay)
    {
        return overlays.remove(overlay);
    }
}
