package lorrira.tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Finds a path of 1-cells through a 10x10 grid, from the top-left to the bottom-right corner.
 */
public class GridSolver
{
    /**
     * Set once by initConstants: [0]=5 rows copied, [1]=10 grid side, [2]=1, [3]=6 exclusive end
     * row, [4]=0, [5]=9 last index.
     */
    private static int[] constants;
    
    static final int gridSize;
    
    private static String[] strings;
    
    /**
     * Undoes Base64, then XORs each char with the key repeated from its start; both indexes begin
     * at constants[4], which is 0.
     */
    private static String decodeString(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = GridSolver.constants[4];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = GridSolver.constants[4];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(decoded);
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean intsEqual(final int first, final int second) {
        return first == second;
    }
    
    // Copies rows 1 to 5 of the grid into a new 5-row array.
    public static int[][] copyGrid(final int[][] grid) {
        final int[][] copy = new int[GridSolver.constants[0]][GridSolver.constants[1]];
        for (int i = GridSolver.constants[2]; isLessThan(i, GridSolver.constants[3]); ++i) {
            // Row i lands in copy row i-1, so the source needs at least 6 rows of 10 columns.
            System.arraycopy(grid[i], GridSolver.constants[4], copy[i - GridSolver.constants[2]], GridSolver.constants[4], GridSolver.constants[1]);
        }
        return copy;
    }
    
    // Depth-first search towards the bottom-right corner, trying right, down, up and left in that order.
    public static boolean search(final int[][] grid, final int row, final int col, final int[][] path, final int[][] visited) {
        // The goal is accepted before canVisit, so it only has to be a 1; marking it keeps it in
        // the returned path.
        if (intsEqual(row, GridSolver.constants[5]) && intsEqual(col, GridSolver.constants[5]) && intsEqual(grid[row][col], GridSolver.constants[2])) {
            return (path[row][col] = GridSolver.constants[2]) != 0;
        }
        // visited is never cleared, so each cell is entered at most once, at most 100 in all.
        if (isNonZero(canVisit(grid, row, col, visited) ? 1 : 0)) {
            path[row][col] = GridSolver.constants[2];
            visited[row][col] = GridSolver.constants[2];
            if (isNonZero(search(grid, row, col + GridSolver.constants[2], path, visited) ? 1 : 0)) {
                return GridSolver.constants[2] != 0;
            }
            if (isNonZero(search(grid, row + GridSolver.constants[2], col, path, visited) ? 1 : 0)) {
                return GridSolver.constants[2] != 0;
            }
            if (isNonZero(search(grid, row - GridSolver.constants[2], col, path, visited) ? 1 : 0)) {
                return GridSolver.constants[2] != 0;
            }
            if (isNonZero(search(grid, row, col - GridSolver.constants[2], path, visited) ? 1 : 0)) {
                return GridSolver.constants[2] != 0;
            }
            // Backtracking clears only path, so on success it holds just the cells of the found path.
            return (path[row][col] = GridSolver.constants[4]) != 0;
        }
        else {
            return GridSolver.constants[4] != 0;
        }
    }
    
    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
    
    public static boolean canVisit(final int[][] grid, final int row, final int col, final int[][] visited) {
        // Bounds are tested before indexing, so off-grid neighbours give false instead of
        // throwing.
        return (isNonNegative(row) && isLessThan(row, GridSolver.constants[1])) && (isNonNegative(col) && isLessThan(col, GridSolver.constants[1])) && (intsEqual(grid[row][col], GridSolver.constants[2]) && isZero(visited[row][col]));
    }
    
    private static boolean isLessThan(final int first, final int second) {
        return first < second;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    // Returns rows 1 to 5 of the found path, or an empty 5-row array when there is none.
    public static int[][] solve(final int[][] grid) {
        final int[][] path = new int[GridSolver.constants[1]][GridSolver.constants[1]];
        final int[][] visited = new int[GridSolver.constants[1]][GridSolver.constants[1]];
        // The start cell (0,0) must itself be a 1, or no path is found.
        if (isZero(search(grid, GridSolver.constants[4], GridSolver.constants[4], path, visited) ? 1 : 0)) {
            System.out.print(GridSolver.strings[GridSolver.constants[4]]);
            return new int[GridSolver.constants[0]][GridSolver.constants[1]];
        }
        return copyGrid(path);
    }
    
    private static void initStrings() {
        (GridSolver.strings = new String[GridSolver.constants[2]])[GridSolver.constants[4]] = decodeString("HywPHBslLA1JCyMmEAdIOGMGEQY/Nw==", "LCcio");
    }
    
    private static void initConstants() {
        (GridSolver.constants = new int[6])[0] = 5;
        GridSolver.constants[1] = 10;
        GridSolver.constants[2] = " ".length();
        GridSolver.constants[3] = 6;
        GridSolver.constants[4] = ((0x61 ^ 0x69) & ~(0x10 ^ 0x18));
        GridSolver.constants[5] = 9;
    }
    
    static {
        // Constants must be set first, because initStrings and gridSize read them.
        initConstants();
        initStrings();
        gridSize = GridSolver.constants[1];
    }
}
