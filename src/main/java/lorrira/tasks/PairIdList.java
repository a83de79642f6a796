package lorrira.tasks;

import java.util.ArrayList;

class PairIdList extends ArrayList<Integer> {
    private static int[] values;

    static {
        initValues();
    }

    /**
     * The static block runs before any constructor, so values is always filled here.
     */
    PairIdList() {
        super();
        // Each new list holds 454 then 441, in that order.
        this.add(values[0]);
        this.add(values[1]);
    }

    private static void initValues() {
        (values = new int[2])[0] = 454;
        values[1] = 441;
    }
}
