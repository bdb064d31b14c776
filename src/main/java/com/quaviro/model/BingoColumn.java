package com.quaviro.model;

/**
 * The five columns of a 75-ball card, in card order (B, I, N, G, O). Each
 * column holds its own range of 15 numbers.
 */
public enum BingoColumn {
    B(1, 15),
    I(16, 30),
    N(31, 45),
    G(46, 60),
    O(61, 75);

    private final int min;
    private final int max;

    BingoColumn(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /**
     * @return the column whose range holds the number.
     * @throws IllegalArgumentException if the number is outside 1..75.
     */
    public static BingoColumn fromNumber(int number) {
        for (BingoColumn column : values()) {
            if (number >= column.min && number <= column.max) {
                return column;
            }
        }
        throw new IllegalArgumentException("No column for number " + number);
    }
}
