/*
 * Banking with healInBank withdraws the missing hitpoints divided by healAmount, rounded up; for
 * example, 21 missing at SHARK's 20 gives two.
 */
package lorrira.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The foods the banking task eats and withdraws, with the hitpoints each one heals.
 */
@Getter
@RequiredArgsConstructor
public enum LorriRaFood
{
    LOBSTER(379, 12),
    SWORDFISH(373, 14),
    MONKFISH(7946, 16),
    SHARK(385, 20);

    private final int itemId;
    private final int healAmount;
}
