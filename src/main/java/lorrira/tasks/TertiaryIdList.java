package lorrira.tasks;

import java.util.ArrayList;

class TertiaryIdList extends ArrayList<Integer> {
    private static int[] values;

    static {
        initValues();
    }

    private static void initValues() {
        (values = new int[1])[0] = 2356;
    }

    /**
     * Each new list starts holding only 2356 and stays mutable.
     */
    TertiaryIdList() {
        super();
        this.add(values[0]);
    }
}
