package lorrira.tasks;

import java.util.ArrayList;

class SeptenaryIdList extends ArrayList<Integer> {
    private static int[] values;

    static {
        initValues();
    }

    private static void initValues() {
        (values = new int[7])[0] = (32359 & ~24577);
        values[1] = (7791 & -" ".length());
        values[2] = 7785;
        values[3] = 7794;
        values[4] = 7779;
        values[5] = (32382 & ~24594);
        values[6] = (15991 & ~8202);
    }

    /**
     * Each new list holds all seven values in array order.
     */
    SeptenaryIdList() {
        super();
        this.add(values[0]);
        this.add(values[1]);
        this.add(values[2]);
        this.add(values[3]);
        this.add(values[4]);
        this.add(values[5]);
        this.add(values[6]);
    }
}
