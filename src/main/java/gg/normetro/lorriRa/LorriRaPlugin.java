package gg.normetro.lorriRa;

import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

import lorrira.tasks.RewardTracker;
import lorrira.tasks.BankingTask;
import lorrira.tasks.LogoutTask;
import lorrira.tasks.RewardHandlerTask;
import lorrira.tasks.StaminaTask;
import lorrira.tasks.StartingRouteTask;
import lorrira.tasks.StartTrekkingTask;
import lorrira.tasks.BankingTask2;
import lorrira.tasks.BogTask;
import lorrira.tasks.DropTask;
import lorrira.tasks.HandlingBridgeTask;
import lorrira.tasks.HandlingEvade;
import lorrira.tasks.RopeSwingTask;

@PluginDescriptor(
        name = "Squire Temple Trekking",
        description = "Zooming through temple trekking for rewards",
        enabledByDefault = false,
        tags = { "temple", "trekking", "tt" }
)
public class LorriRaPlugin extends SquirePlugin
{
    private static String[] strings;

    static
    {
        strings = new String[10];
        strings[0] = decryptCipher("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decodeXor("", "");
        strings[4] = decryptCipher("", "");
        strings[5] = decryptCipher("", "");
        strings[6] = decryptCipher("", "");
        strings[7] = decryptDes("", "");
        strings[8] = decodeXor("", "");
        strings[9] = decryptCipher("", "");
    }

    public WorldArea startArea = new WorldArea(new WorldPoint(3472, 3232, 0), new WorldPoint(3488, 3245, 0));
    public WorldArea trekArea;
    @Inject
    private EventBus eventBus;
    public boolean active = true;
    private int obtainedTomes;
    @Inject
    private RewardTracker rewardTracker;
    private boolean ready;
    @Inject
    private LorriRaConfig config;
    private InventorySetup setup;//global setup
    @Inject
    private OverlayManager overlayManager;

    public int stage;
    public int step;
    @Inject
    private LorriRaInfoBox infoBox;
    public boolean claimed;

    @Override
    protected void onStart()
    {
        if (!config.claimBankTomes())
        {
            if (!Equipment.contains(i -> i.getName().contains(strings[9])))
            {
                super.forceStop();
                Log.error(strings[1]);
                return;
            }

            if (!Inventory.contains(strings[0]))
            {
                super.forceStop();
                Log.error(strings[1]);
                return;
            }
        }

        System.out.println(strings[2]);
        claimed = true;
        setSetup(new InventorySetup());

        if (Players.getLocal() != null)
        {
            addSupplies();
        }
        active = false;
        obtainedTomes = 0;

        overlayManager.add(infoBox);
        rewardTracker.resetCollected();
        eventBus.register(rewardTracker);
    }

    @Override
    protected void onStop()
    {
        overlayManager.remove(infoBox);
        eventBus.unregister(rewardTracker);
    }

    public WorldArea getStartArea()
    {
        return startArea;
    }

    public void setStartArea(WorldArea startArea)
    {
        this.startArea = startArea;
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean getIsReady()
    {
        return ready;
    }

    public void setIsReady(boolean ready)
    {
        this.ready = ready;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public LorriRaConfig getConfig()
    {
        return config;
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged configChanged) {
        setSetup(new InventorySetup());
        addSupplies();
    }

    private void addSupplies() {
        getSetup().add(12625, config.stamina());
        getSetup().add(946, 1);
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        ChatMessageType chatMessageType = chatMessage.getType();
        String s = chatMessage.getMessage();
        if (chatMessageType != ChatMessageType.GAMEMESSAGE && chatMessageType != ChatMessageType.WELCOME && chatMessageType != ChatMessageType.SPAM) return;

        if (s.contains(strings[3]))
        {
            System.out.println(strings[4]);
            ready = false;
        }
        if (s.contains(strings[5]))
        {
            System.out.println(strings[6]);
            ready = true;
        }
        if (s.contains(strings[7]))
        {
            setIsClaimed(false);
        }
        if (s.contains(strings[8]))
        {
            obtainedTomes++;
            setIsClaimed(true);
        }
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                BankingTask2.class,
                LogoutTask.class,
                BogTask.class,
                HandlingBridgeTask.class,
                HandlingEvade.class,
                RopeSwingTask.class,
                StartingRouteTask.class,
                StartTrekkingTask.class,
                RewardHandlerTask.class,
                BankingTask.class,
                StaminaTask.class,
                DropTask.class,
        };
    }

    public InventorySetup getSetup() {
        return setup;
    }

    public void setSetup(InventorySetup setup) {
        this.setup = setup;
    }

    public WorldArea getTrekArea()
    {
        return trekArea;
    }

    public void setTrekArea(WorldArea trekArea)
    {
        this.trekArea = trekArea;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setIsClaimed(boolean b) {
        claimed = b;
    }

    public int getObtainedTomes() {
        return obtainedTomes;
    }

    public void setObtainedTomes(int obtainedTomes) {
        this.obtainedTomes = obtainedTomes;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Provides
    LorriRaConfig provideConfig(ConfigManager configManager) {
        return (LorriRaConfig) configManager.getConfig(LorriRaConfig.class);
    }

    public LorriRaPlugin() {
        trekArea = new WorldArea(new WorldPoint(3431, 3478, 0), new WorldPoint(3442, 3490, 0));
    }

    private static String decodeXor(String encoded, String key) {
        byte[] d = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        encoded = new String(d, StandardCharsets.UTF_8);

        StringBuilder out = new StringBuilder(); // Create a StringBuilder for efficient string concatenation
        char[] keyChars = key.toCharArray(); // Convert secret key to char array
        int keyIndex = 0; // Needed to loop the key

        for (char c : encoded.toCharArray()) {
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(out); // Convert StringBuilder to String to return
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES keys are 8 bytes long
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),"DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
