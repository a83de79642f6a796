package lorrira.tasks;

import java.util.ArrayList;

class QuinaryIdList extends ArrayList<Integer> {
    private static int[] values;

    static {
        initValues();
    }

    /**
     * Each new list starts holding only 378 and stays mutable.
     */
    QuinaryIdList() {
        super();
        this.add(values[0]);
    }

    private static void initValues() {
        (values = new int[1])[0] = 378;
    }
}
