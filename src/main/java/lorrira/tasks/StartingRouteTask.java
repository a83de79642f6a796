package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.util.Random;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Starting route")
public class StartingRouteTask extends Task {

    private final LorriRaPlugin plugin;
    private final Random random = new Random();
    private final Client client;
    private int runEnergyThreshold = random.nextInt(constants[0]) + constants[1];
    private static final int routeWidgetId;

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public boolean run() {
        if (isNonZero(plugin.isClaimed() ? 1 : 0)) {
            Widget widget = client.getWidget(routeWidgetId);
            if (isNotNull(widget)) {
                widget.interact(constants[3], constants[4], constants[5], widget.getId());
                return constants[3] != 0;
            }
        }
        Player local;
        if (isNull(local = Players.getLocal())) return constants[6] != 0;
        if (isZero(plugin.getTrekArea().contains(local) ? 1 : 0) && !isNonZero(plugin.getStartArea().contains(local) ? 1 : 0)) {
            if (isZero(local.isMoving() ? 1 : 0) && !isNonZero(local.isAnimating() ? 1 : 0))
                return constants[6] != 0;
            if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), runEnergyThreshold)) {
                Movement.toggleRun();
                runEnergyThreshold = random.nextInt(constants[0]) + constants[1];
                return constants[3] != 0;
            }
            return constants[6] != 0;
        }
        return constants[6] != 0;
    }

    private static boolean isGreaterThan(int n, int n2) {
        return n > n2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    static {
        initIntConstants();
        routeWidgetId = StartingRouteTask.constants[2];
    }

    @Inject
    public StartingRouteTask(LorriRaPlugin plugin, Client client) {
        this.plugin = plugin;
        this.client = client;
    }

    private static int[] constants;

    private static void initIntConstants() {
        constants = new int[7];
        constants[0] = 0x65 ^ 0x6f;
        constants[1] = 0x84 ^ 0xb2 ^ (0x48 ^ 0x6a);
        constants[2] = ~0x5ae8 & 0x1495afd;
        constants[3] = " ".length();
        constants[4] = 0x6d ^ 0x54;
        constants[5] = -" ".length();
        constants[6] = (0xcc ^ 0xa4 ^ (0x71 ^ 0x4a)) & (0xb ^ 0x5a ^ "  ".length() ^ -" ".length());
    }
}
