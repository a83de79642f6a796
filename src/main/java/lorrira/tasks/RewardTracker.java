package lorrira.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import lombok.Getter;

import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.events.InventoryChanged;

/**
 * Counts the configured reward items added to the inventory.
 */
@Singleton
public class RewardTracker
{
    @Getter
    private int startCount;
    @Getter
    private int missingCount;
    @Getter
    private int endCount;
    @Getter
    private int totalCount;
    @Getter
    private int stepCount;
    @Getter
    private int totalSteps;
    @Getter
    private int itemTotal;
    @Getter
    private int collected;
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;
    private static int[] constants;
    /**
     * Reference comparison is enough here because ChangeType values are enum constants.
     */
    private static boolean isSame(final Object o, final Object o1) {
        return o == o1;
    }
    
    @Inject
    RewardTracker(final LorriRaConfig config, final LorriRaPlugin plugin) {
        this.plugin = plugin;
        this.config = config;
    }
    
    public void resetCollected() {
        // constants[0] is 0, so this restarts the count.
        this.collected = RewardTracker.constants[0];
    }
    
    @Subscribe
    public void onInventoryChanged(final InventoryChanged event) {
        // Only additions of item ids in the configured reward count, and the full amount is added,
        // so a stack of 5 adds 5.
        if (isSame(event.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED) && (this.config.reward().getItemIds().contains(event.getItemId()) ? 1 : 0) != 0) {
            this.collected += event.getAmount();
        }
    }
    
    private static void initConstants() {
        (constants = new int[1])[0] = 0;
    }
    
    static {
        initConstants();
    }
}
