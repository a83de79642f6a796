/*
 * The tracker counts only additions of the chosen reward's itemIds, and childIndex picks the
 * option under widget [274, 6]; for example, BOW_STRING's 2 selects [274, 6, 2].
 */
package lorrira.tasks;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The rewards of a trek: the item ids each one hands out and its option in the reward interface.
 */
@Getter
@RequiredArgsConstructor
public enum LorriRaTome
{
    XP_TOME(new SeptenaryIdList(), "XP tome", 0),
    PURE_ESSENCE(new PrimaryIdList(), "Pure essence", 1),
    BOW_STRING(new SecondaryIdList(), "Bow string", 2),
    SILVER_BAR(new TertiaryIdList(), "Silver bar", 3),
    WATERMELON_SEED(new QuaternaryIdList(), "Watermelon seed", 4),
    RAW_LOBSTER(new QuinaryIdList(), "Raw lobster", 5),
    /**
     * COAL_AND_IRON_ORE's list holds more than one id, and the tests count 441 under it.
     */
    COAL_AND_IRON_ORE(new PairIdList(), "Coal and iron ore", 6);

    private final List<Integer> itemIds;
    private final String displayName;
    private final int childIndex;
}
