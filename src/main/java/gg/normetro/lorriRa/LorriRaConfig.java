/*
 * Declares the plug-in's settings, which RuneLite's ConfigManager stores under the group "lorrira"
 * with these key names. The tests change them through HostTest.set with the same group and keys,
 * so renaming a key or the group leaves those calls writing values the plug-in never reads.
 */
package gg.normetro.lorriRa;

import lorrira.tasks.LorriRaFood;
import lorrira.tasks.LorriRaTome;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("lorrira")
public interface LorriRaConfig extends Config
{
    /**
     * When on, the start skips the equipment check, and the tome claim acts ahead of the trek's
     * tasks, ending the tick when it does, as the tests show.
     */
    @ConfigItem(keyName = "claimBankTomes", name = "Claim bank tomes", description = "Withdraw XP tomes from the bank and use them")
    default boolean claimBankTomes()
    {
        return false;
    }

    @ConfigItem(keyName = "bankXPTomes", name = "Bank XP tomes", description = "Keep the XP tomes instead of using them")
    default boolean bankXPTomes()
    {
        return false;
    }

    @ConfigItem(keyName = "healInBank", name = "Heal in bank", description = "Withdraw food to heal up while banking")
    default boolean healInBank()
    {
        return false;
    }

    /**
     * The count goes into the inventory setup: raising it to 2 makes an inventory with one potion
     * stop matching.
     */
    @ConfigItem(keyName = "stamina", name = "Stamina potions", description = "Stamina potions to bring on a trek")
    default int stamina()
    {
        return 1;
    }

    /**
     * Compared with the boosted hitpoints, inclusively: at the default 20, a current level of 20
     * sends the player to the bank and 21 does not.
     */
    @ConfigItem(keyName = "hpToBank", name = "HP to bank", description = "Bank when hitpoints are at or below this")
    default int hpToBank()
    {
        return 20;
    }

    /**
     * Caps the tome uses in one tick: with 2 and three tomes held, two interactions happen.
     */
    @ConfigItem(keyName = "perTick", name = "Tomes per tick", description = "XP tomes used each tick")
    default int perTick()
    {
        return 1;
    }

    @ConfigItem(keyName = "food", name = "Food", description = "Food to eat and to withdraw")
    default LorriRaFood food()
    {
        return LorriRaFood.SHARK;
    }

    @ConfigItem(keyName = "reward", name = "Reward", description = "Reward to claim")
    default LorriRaTome reward()
    {
        return LorriRaTome.XP_TOME;
    }
}
