package com.quaviro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless utility that inspects a {@link BingoCard} and decides whether the
 * card has achieved a victory under a given {@link WinMode}.
 *
 * For each mode the checker returns the list of cells that form the winning
 * combination, or an empty list if no win was found. Returning the cells
 * (rather than a boolean) lets the UI highlight them.
 */
public final class WinChecker {

    private WinChecker() {
        // Utility class
    }

    /**
     * Checks the card against the requested mode.
     *
     * @return the winning cells, or an empty list if the card is not a winner.
     */
    public static List<int[]> check(BingoCard card, WinMode mode) {
        // A null mode throws NullPointerException here. Any mode without its own case falls
        // through to the line check.
        switch (mode) {
            case CARTON_PLEIN:
                return checkFullCard(card);
            case QUATRE_COINS:
                return checkFourCorners(card);
            case LIGNE_COLONNE_DIAGONALE:
            default:
                return checkLinesColumnsDiagonals(card);
        }
    }

    // ----- Private helpers ----------------------------------------------

    private static List<int[]> checkLinesColumnsDiagonals(BingoCard card) {
        int size = BingoCard.SIZE;

        // Rows.
        for (int r = 0; r < size; r++) {
            List<int[]> cells = new ArrayList<>();
            boolean full = true;
            for (int c = 0; c < size; c++) {
                if (!card.isMarked(r, c)) {
                    full = false;
                    break;
                }
                // Cells are collected only while marked. A gap discards the partial list.
                cells.add(new int[] {r, c});
            }
            if (full) {
                return cells;
            }
        }

        // Columns.
        for (int c = 0; c < size; c++) {
            List<int[]> cells = new ArrayList<>();
            boolean full = true;
            for (int r = 0; r < size; r++) {
                if (!card.isMarked(r, c)) {
                    full = false;
                    break;
                }
                cells.add(new int[] {r, c});
            }
            if (full) {
                return cells;
            }
        }

        // Main diagonal (top-left -> bottom-right).
        List<int[]> diagonal1 = new ArrayList<>();
        boolean fullDiag1 = true;
        // Both diagonals, row 2 and column 2 pass through the free space, which is always marked.
        // These lines need only four drawn numbers.
        for (int i = 0; i < size; i++) {
            if (!card.isMarked(i, i)) {
                fullDiag1 = false;
                break;
            }
            diagonal1.add(new int[] {i, i});
        }
        if (fullDiag1) {
            return diagonal1;
        }

        // Anti-diagonal (top-right -> bottom-left).
        List<int[]> diagonal2 = new ArrayList<>();
        boolean fullDiag2 = true;
        for (int i = 0; i < size; i++) {
            int r = i;
            int c = size - 1 - i;
            if (!card.isMarked(r, c)) {
                fullDiag2 = false;
                break;
            }
            diagonal2.add(new int[] {r, c});
        }
        if (fullDiag2) {
            return diagonal2;
        }

        // A fresh empty list is returned, never null.
        return new ArrayList<>();
    }

    private static List<int[]> checkFourCorners(BingoCard card) {
        int last = BingoCard.SIZE - 1;
        int[][] corners = {
                {0, 0}, {0, last}, {last, 0}, {last, last}
        };
        List<int[]> cells = new ArrayList<>();
        for (int[] corner : corners) {
            // The check returns as soon as one corner is unmarked. None of the corners is the free
            // space.
            if (!card.isMarked(corner[0], corner[1])) {
                return new ArrayList<>();
            }
            cells.add(corner);
        }
        return cells;
    }

    /**
     * Covers all 25 cells. With the free space already marked, 24 numbers must be marked.
     */
    private static List<int[]> checkFullCard(BingoCard card) {
        List<int[]> cells = new ArrayList<>();
        for (int r = 0; r < BingoCard.SIZE; r++) {
            for (int c = 0; c < BingoCard.SIZE; c++) {
                if (!card.isMarked(r, c)) {
                    return new ArrayList<>();
                }
                cells.add(new int[] {r, c});
            }
        }
        return cells;
    }
}
