/*
 * Reads the stage afresh on every call, with no caching; the tests set the same varbit through
 * HostTest.stage.
 */
package lorrira.tasks;

import net.unethicalite.client.Static;

/**
 * The current trek stage: the value of varbit 1957, the one LorriRaTask reads.
 */
public class TaskState
{
    private static final int STAGE_VARBIT = 1957;

    public static int getState()
    {
        return Static.getClient().getVarbitValue(STAGE_VARBIT);
    }
}
