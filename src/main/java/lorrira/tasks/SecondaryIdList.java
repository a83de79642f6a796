package lorrira.tasks;

import java.util.ArrayList;

class SecondaryIdList extends ArrayList<Integer> {
    private static int[] values;

    static {
        initValues();
    }

    private static void initValues() {
        (values = new int[1])[0] = 1778;
    }

    /**
     * Each new list starts holding only 1778 and stays mutable.
     */
    SecondaryIdList() {
        super();
        this.add(values[0]);
    }
}
