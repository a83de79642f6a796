/*
 * Draws a bottom-left panel of session statistics for the plugin: elapsed runtime, tomes obtained
 * with an hourly rate, and then either experience or the collected reward count with its own
 * hourly rate, depending on the configured reward. Every label and format pattern comes from a
 * static array filled once at class load by three decoding helpers. On each call, render appends
 * title and line rows to the inherited panelComponent and then hands drawing to the superclass.
 * hourlyRate scales a count from the time since the plugin's start instant to a one-hour figure.
 */
package gg.normetro.lorriRa.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import lorrira.tasks.RewardTracker;
import lorrira.tasks.LorriRaTome;

public class LorriRaInfoBox extends OverlayPanel {
    private final LorriRaConfig config;
    private final RewardTracker rewardTracker;
    private final LorriRaPlugin plugin;
    private final TaskManager taskManager;

    // Overlay texts, decoded once when the class is loaded
    private static final String[] STRINGS = new String[7];

    static {
        // Slots 0 to 6 feed render as the title, row labels and String.format patterns. Slots 3, 5
        // and 6 are patterns given two integers: a total and an hourly rate.
        STRINGS[0] = decryptWithDigestKey("", "");
        STRINGS[1] = decryptDes("", "");
        STRINGS[2] = decryptXor("", "");
        STRINGS[3] = decryptDes("", "");
        STRINGS[4] = decryptWithDigestKey("", "");
        STRINGS[5] = decryptWithDigestKey("", "");
        STRINGS[6] = decryptXor("", "");
    }

    /**
     * Guice builds this overlay; the task manager is read from the plugin once, here, rather than
     * on each render.
     */
    @Inject
    private LorriRaInfoBox(final LorriRaPlugin plugin,
                                  final LorriRaConfig config,
                                  final RewardTracker rewardTracker) {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.config = config;
        this.rewardTracker = rewardTracker;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null before anything is added means no rows are built and nothing is drawn
        // while paint is disabled.
        if (plugin.isPaintDisabled()) {
            return null;
        }

        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(STRINGS[0])
                .build());

        int width = 193;

        // The preferred width is 193 plus the 10-pixel left and right border insets, so 213. A
        // height of 0 lets the rows decide the height.
        panelComponent.setPreferredSize(new Dimension(width + 20, 0));

        Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        panelComponent.getChildren().add(LineComponent.builder().left(STRINGS[1]).right(Time.format(duration)).build());

        // The long rate is truncated to int for display.
        int tomesHr = (int) hourlyRate(plugin.getObtainedTomes());

        panelComponent.getChildren().add(LineComponent.builder().left(STRINGS[2]).right(String.format(STRINGS[3], plugin.getObtainedTomes(), tomesHr)).build());

        if (config.reward() == LorriRaTome.XP_TOME) {
            // Each collected XP tome counts as 1375/1000 = 1.375 experience, using integer
            // arithmetic. For example, a rate of 80 per hour gives 80 * 1375 / 1000 = 110, and 3
            // collected shows as 4125 / 1000 = 4.
            int xpHr = (int) (hourlyRate(rewardTracker.getCollected()) * 1375L) / 1000;
            panelComponent.getChildren().add(LineComponent.builder().left(STRINGS[4]).right(String.format(STRINGS[5], rewardTracker.getCollected() * 1375 / 1000, xpHr)).build());
        } else {
            // Other rewards show the raw collected count, labelled with the reward's own display
            // name instead of a fixed label.
            int rewardIncomeHr = (int) hourlyRate(rewardTracker.getCollected());

            panelComponent.getChildren().add(LineComponent.builder().left(config.reward().getDisplayName()).right(String.format(STRINGS[6], rewardTracker.getCollected(), rewardIncomeHr)).build());
        }

        return super.render(graphics);
    }

    /**
     * The rate is amt * 3,600,000 ms / elapsed ms in double arithmetic, truncated to int. For
     * example, 30 items in 20 minutes gives 30 * 3,600,000 / 1,200,000 = 90.
     */
    public long hourlyRate(int amt) {
        Duration time = Duration.between(plugin.getStarted(), Instant.now());
        // A zero elapsed time returns 0 instead of dividing by zero.
        if (time.isZero()) {
            return 0L;
        }

        return (int) ((double) amt * Duration.ofHours(1L).toMillis() / time.toMillis());
    }

    // Base64-decodes the text, then XORs it with the key repeated over its length
    private static String decryptXor(String encoded, String key) {
        // The Base64 bytes are decoded as UTF-8 first, so the XOR works on chars, not raw bytes.
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * The key is the message digest of the key text's UTF-8 bytes. On any exception the stack
     * trace is printed and null is returned, so that STRINGS slot stays null.
     */
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
