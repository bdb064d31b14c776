package com.quaviro.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Represents a single Bingo card: a 5x5 grid of numbers with a free centre
 * space. Each column holds unique numbers drawn from its own range.
 */
public final class BingoCard {

    public static final int SIZE = 5;
    /**
     * Integer division puts the centre at index 2 for a 5x5 grid. Row and column 2 hold the free
     * space.
     */
    public static final int CENTER = SIZE / 2;

    private final int[][] numbers = new int[SIZE][SIZE];
    private final boolean[][] marked = new boolean[SIZE][SIZE];

    public BingoCard() {
        generate();
    }

    /**
     * (Re)generates the card with fresh random numbers. Each column keeps its
     * letter and range; the numbers within it are picked at random.
     */
    public void generate() {
        Random random = new Random();
        BingoColumn[] columns = BingoColumn.values();

        for (int c = 0; c < SIZE; c++) {
            BingoColumn column = columns[c];
            List<Integer> pool = new ArrayList<>();
            // Each column's range must hold at least SIZE numbers, because the loop below reads up
            // to index SIZE - 1 of the pool.
            for (int n = column.getMin(); n <= column.getMax(); n++) {
                pool.add(n);
            }
            // Shuffling and then taking entries in order keeps the numbers within a column
            // distinct.
            Collections.shuffle(pool, random);

            for (int r = 0; r < SIZE; r++) {
                if (c == BingoColumn.N.ordinal() && r == CENTER) {
                    // The free space stores 0 and starts marked, so every win check counts it
                    // without a draw.
                    numbers[r][c] = 0; // free space
                    marked[r][c] = true;
                } else {
                    numbers[r][c] = pool.get(r);
                    marked[r][c] = false;
                }
            }
        }
    }

    public int getNumber(int row, int col) {
        return numbers[row][col];
    }

    public boolean isMarked(int row, int col) {
        return marked[row][col];
    }

    public boolean isFreeSpace(int row, int col) {
        return col == BingoColumn.N.ordinal() && row == CENTER;
    }

    /**
     * Marks every occurrence of the given number on the card.
     *
     * @return true if at least one cell was marked.
     */
    public boolean mark(int number) {
        boolean any = false;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                // The free space is skipped, so it stays marked and its placeholder 0 never
                // matches a number.
                if (isFreeSpace(r, c)) {
                    continue;
                }
                if (numbers[r][c] == number) {
                    marked[r][c] = true;
                    any = true;
                }
            }
        }
        // This is false when the number is not on the card, including numbers from another
        // column's range.
        return any;
    }

    /**
     * Explicitly sets the marked state of a cell. Used when the player clicks
     * a cell manually (covering or uncovering it). The free centre space is
     * ignored since its state is fixed.
     */
    public void setMarkedManually(int row, int col, boolean state) {
        if (isFreeSpace(row, col)) {
            return;
        }
        marked[row][col] = state;
    }

    /** Clears all marks except the free space. */
    public void resetMarks() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                // Only the free space comes back marked; every other cell is cleared.
                marked[r][c] = isFreeSpace(r, c);
            }
        }
    }
}
