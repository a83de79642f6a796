package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Banking",
        priority = Integer.MAX_VALUE,
        blocking = true)
public class BankingTask2 extends Task
{

    private static final String ACTION = decrypt("zV9gzF18DI8=", "ZERAu");

    private final LorriRaConfig config;
    private final RewardTracker rewardTracker;

    private Player player;

    private List<Integer> tomeIds = LorriRaTome.XP_TOME.getItemIds();
    private final LorriRaPlugin plugin;

    @Override
    public boolean run()
    {
        if (!config.claimBankTomes())
        {
            return false;
        }
        List<Item> tomes = Inventory.getAll(it -> tomeIds.contains(it.getId()));
        if (tomes.isEmpty())
        {
            if (!Bank.isOpen())
            {
                Bank.open();
                return true;
            }
            if (!Bank.contains(it -> tomeIds.contains(it.getId())))
            {
                return false;
            }
            Bank.withdraw(it -> tomeIds.contains(it.getId()), 28, Bank.WithdrawMode.ITEM);
            return true;
        }

        for (int i = 0; i < Math.min(config.perTick(), tomes.size()); i++)
        {
            tomes.get(i).interact(ACTION);
        }

        return true;
    }

    @Inject
    public BankingTask2(LorriRaPlugin plugin,LorriRaConfig config, RewardTracker rewardTracker)
    {
        super();
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    // Decodes a Base64 Blowfish-encrypted string; the key is the MD5 digest of the given key text.
    private static String decrypt(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
