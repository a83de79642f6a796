package lorrira.tasks;

import java.util.ArrayList;

class QuaternaryIdList extends ArrayList<Integer> {
    private static int[] values;

    static {
        initValues();
    }

    private static void initValues() {
        (values = new int[1])[0] = 5321;
    }

    /**
     * Each new list starts holding only 5321 and stays mutable.
     */
    QuaternaryIdList() {
        super();
        this.add(values[0]);
    }
}
