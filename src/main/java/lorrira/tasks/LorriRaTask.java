package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

public abstract class LorriRaTask extends Task {
    private final static int stageVarbit = 1957;
    private final static int stepVarbit = 6719;
    private final List<Integer> allowedStates;

    public abstract boolean handleEvent();

    protected final LorriRaPlugin plugin;

    protected LorriRaTask(LorriRaPlugin plugin, int... ids) {
        this.plugin = plugin;
        this.allowedStates = IntStream.of(ids).boxed().collect(Collectors.toList());
    }

    @Override
    public boolean run() {
        if (plugin.isActive()) {
            return false;
        }

        plugin.setStage(Static.getClient().getVarbitValue(stageVarbit));
        plugin.setStep(Static.getClient().getVarbitValue(stepVarbit));
        if (plugin.getStep() == 2) {
            return false;
        }
        return allowedStates.contains(plugin.getStage()) && handleEvent();
    }

    public TileObject getNearestObject() {
        return TileObjects.getNearest(x -> x.hasAction(stringConstants[intConstants[0]]));
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStrings();
    }
    private static void initStrings() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = xorDecode("", "");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = intConstants[0];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[k % keyChars.length]));
            k++;
        }
        return String.valueOf(decoded);
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x87 ^ 0xA6) & ~(0x55 ^ 0x74);
        intConstants[1] = -(~0x126 & 0x197F) & (~0x2002 & 0x3FFF);
        intConstants[2] = -(~0x4A32 & 0x4BF3) & (~0x6000 & 0x7BFF);
        intConstants[3] = "  ".length();
        intConstants[4] = " ".length();
    }
}
