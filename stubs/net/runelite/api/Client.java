/*
 * Stand-in for the game client (no game runs here). It holds a small world that the host or a test sets up,
 * answers the scripting API's look-ups from it, and prints and keeps every action the code takes.
 */
package net.runelite.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.widgets.Widget;
import net.unethicalite.api.Interactable;

/**
 * RuneLite's Client is an interface the game implements, while this one is a settable class
 * holding its own world, and act, find and nearest are not RuneLite methods.
 */
@Getter
@Setter
public class Client
{
    private Player localPlayer;
    private final Map<Integer, Integer> varbits = new HashMap<>();
    /** Widgets by [group, child] or [group, child, index]. */
    private final Map<List<Integer>, Widget> widgets = new HashMap<>();
    private final List<Item> inventory = new ArrayList<>();
    private final List<Item> equipment = new ArrayList<>();
    private final List<Item> bank = new ArrayList<>();
    private final List<TileObject> objects = new ArrayList<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileItem> groundItems = new ArrayList<>();
    private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    private int runEnergy = 100;
    private boolean runEnabled;
    private boolean staminaBoosted;
    private boolean bankOpen;
    private boolean enterInputOpen;
    /** The open dialog's text, null when no dialog is open. */
    private String dialogText;
    private final List<String> actions = new ArrayList<>();

    public int getVarbitValue(int varbit)
    {
        return varbits.getOrDefault(varbit, 0);
    }

    public Widget getWidget(int packedId)
    {
        return widgets.get(List.of(packedId >>> 16, packedId & 0xFFFF));
    }

    /** Prints an action the code took and keeps it. */
    public void act(String action)
    {
        System.out.println(action);
        actions.add(action);
    }

    /** The entities that pass the filter, nearest to the local player first. */
    public <T extends Interactable> List<T> find(List<T> entities, Predicate<? super T> filter)
    {
        return entities.stream().filter(filter).sorted(Comparator.comparingInt(this::distance)).collect(Collectors.toList());
    }

    /** The nearest entity that passes the filter, or null. */
    public <T extends Interactable> T nearest(List<T> entities, Predicate<? super T> filter)
    {
        return find(entities, filter).stream().findFirst().orElse(null);
    }

    private int distance(Interactable entity)
    {
        return localPlayer == null || entity.getWorldLocation() == null ? 0 : entity.distanceTo(localPlayer);
    }
}
