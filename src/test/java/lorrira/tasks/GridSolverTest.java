/*
 * Checks GridSolver.solve on 10x10 grids where 1 is an open cell. The answer is always 5x10,
 * marking the path's cells within the first five rows, or all zeros when no path exists.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class GridSolverTest
{
    /** Open down the first column and along the first and last rows, with a dead end under the top right corner. */
    private static int[][] grid()
    {
        int[][] grid = new int[10][10];
        Arrays.fill(grid[0], 1);
        Arrays.fill(grid[9], 1);
        for (int[] row : grid)
        {
            row[0] = 1;
        }
        grid[1][9] = 1;
        return grid;
    }

    @Test
    void aPathFoundGivesRowsOneToFiveOfIt()
    {
        int[][] expected = new int[5][10];
        for (int[] row : expected)
        {
            row[0] = 1;
        }
        // Only column 0 is marked: row 0's open cells east of the start and the dead end at [1][9]
        // lie off the path.
        assertArrayEquals(expected, GridSolver.solve(grid()));
    }

    @Test
    void noPathOrAClosedStartGivesAnEmptyGrid()
    {
        int[][] blocked = grid();
        // Closing [5][0] cuts column 0, the only way down, so no path exists; the grid with a
        // closed start cell gives the same all-zero answer.
        blocked[5][0] = 0;
        int[][] closedStart = grid();
        closedStart[0][0] = 0;
        assertArrayEquals(new int[5][10], GridSolver.solve(blocked));
        assertArrayEquals(new int[5][10], GridSolver.solve(closedStart));
    }
}
