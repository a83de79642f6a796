package lorrira.tasks;

import java.util.ArrayList;

class PrimaryIdList extends ArrayList<Integer> {
    private static int[] values;

    static {
        initValues();
    }

    private static void initValues() {
        (values = new int[1])[0] = 7937;
    }

    /**
     * Each new list starts holding only 7937 and stays mutable.
     */
    PrimaryIdList() {
        super();
        this.add(values[0]);
    }
}
