/*
 * Checks the model rules without any interface: the win results of each mode on hand-built cards,
 * the number ranges of generated cards and their free centre, marking and resetting, the draw
 * order and history of the number drawer, and the range edges of the columns. Win cards are built
 * by resetting a new card and marking the given cells by hand, so the free centre is always marked
 * as well.
 */
package com.quaviro.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The rules under the jobs: card generation and marks, the drawer, the win checks, the columns. */
class ModelRulesTest {

    /** A card with only the free space and the given {row, col} cells marked. */
    private static BingoCard cardWith(int[]... cells) {
        BingoCard card = new BingoCard();
        // After resetMarks only the free centre stays marked.
        card.resetMarks();
        for (int[] rc : cells) {
            card.setMarkedManually(rc[0], rc[1], true);
        }
        return card;
    }

    private static int[][] all() {
        List<int[]> cells = new ArrayList<>();
        for (int r = 0; r < BingoCard.SIZE; r++) {
            for (int c = 0; c < BingoCard.SIZE; c++) {
                cells.add(new int[] {r, c});
            }
        }
        // All 25 cells in row-major order.
        return cells.toArray(new int[0][]);
    }

    @Test
    void lineColumnOrDiagonalWinsAndFourOfALineDoesNot() {
        WinMode mode = WinMode.LIGNE_COLONNE_DIAGONALE;
        // A full bottom row wins, and the result lists its five cells.
        assertEquals(5, WinChecker.check(cardWith(new int[] {4, 0}, new int[] {4, 1}, new int[] {4, 2},
                new int[] {4, 3}, new int[] {4, 4}), mode).size());
        assertTrue(WinChecker.check(cardWith(new int[] {4, 0}, new int[] {4, 1}, new int[] {4, 2},
                new int[] {4, 3}), mode).isEmpty());
        // The free centre completes its column and both diagonals.
        assertEquals(5, WinChecker.check(cardWith(new int[] {0, 2}, new int[] {1, 2}, new int[] {3, 2},
                new int[] {4, 2}), mode).size());
        List<int[]> diagonal = WinChecker.check(cardWith(new int[] {0, 4}, new int[] {1, 3}, new int[] {3, 1},
                new int[] {4, 0}), mode);
        assertEquals(5, diagonal.size());
        for (int[] rc : diagonal) {
            // The result is the anti-diagonal, where each cell has row + col = 4.
            assertEquals(4, rc[0] + rc[1]);
        }
        // The free centre alone wins nothing.
        assertTrue(WinChecker.check(cardWith(), mode).isEmpty());
    }

    @Test
    void fourCornersNeedsAllFour() {
        assertEquals(4, WinChecker.check(cardWith(new int[] {0, 0}, new int[] {0, 4}, new int[] {4, 0},
                new int[] {4, 4}), WinMode.QUATRE_COINS).size());
        // Three corners are not enough.
        assertTrue(WinChecker.check(cardWith(new int[] {0, 0}, new int[] {0, 4}, new int[] {4, 0}),
                WinMode.QUATRE_COINS).isEmpty());
    }

    @Test
    void fullCardNeedsEveryCell() {
        BingoCard card = cardWith(all());
        assertEquals(25, WinChecker.check(card, WinMode.CARTON_PLEIN).size());
        // With (3, 1) unmarked the card is no longer full, but every other line is still complete,
        // so line mode still wins.
        card.setMarkedManually(3, 1, false);
        assertTrue(WinChecker.check(card, WinMode.CARTON_PLEIN).isEmpty());
        assertFalse(WinChecker.check(card, WinMode.LIGNE_COLONNE_DIAGONALE).isEmpty());
    }

    @Test
    void cardColumnsStayInTheirRangesAroundAFixedFreeCentre() {
        BingoCard card = new BingoCard();
        for (BingoColumn column : BingoColumn.values()) {
            int c = column.ordinal();
            Set<Integer> seen = new HashSet<>();
            for (int r = 0; r < BingoCard.SIZE; r++) {
                // The free centre holds no number from a column range, so it is skipped.
                if (card.isFreeSpace(r, c)) {
                    continue;
                }
                int n = card.getNumber(r, c);
                assertTrue(n >= column.getMin() && n <= column.getMax());
                // add returns false on a repeat, which catches a number used twice in one column.
                assertTrue(seen.add(n));
                assertFalse(card.isMarked(r, c));
            }
        }
        // The free centre is (2, 2), it starts marked, and a manual unmark leaves it marked.
        assertTrue(card.isFreeSpace(2, 2) && card.isMarked(2, 2));
        card.setMarkedManually(2, 2, false);
        assertTrue(card.isMarked(2, 2));
    }

    @Test
    void markFindsOnlyNumbersOnTheCardAndResetClearsThem() {
        BingoCard card = new BingoCard();
        // (0, 3) is in column G, so its number lies in 46..60.
        int number = card.getNumber(0, 3);
        assertTrue(card.mark(number));
        assertTrue(card.isMarked(0, 3));
        Set<Integer> onCard = new HashSet<>();
        for (int[] rc : all()) {
            onCard.add(card.getNumber(rc[0], rc[1]));
        }
        // The smallest positive number absent from the card, which mark must reject.
        int absent = 1;
        while (onCard.contains(absent)) {
            absent++;
        }
        assertFalse(card.mark(absent));
        // 0 is no ball number, so it marks nothing.
        assertFalse(card.mark(0));

        card.resetMarks();
        assertFalse(card.isMarked(0, 3));
        assertTrue(card.isMarked(2, 2));
    }

    @Test
    void drawerGivesEachBallOnceInHistoryOrderThenResets() {
        NumberDrawer drawer = new NumberDrawer();
        // -1 stands for no draw yet.
        assertEquals(-1, drawer.getLastDrawn());
        List<Integer> drawn = new ArrayList<>();
        while (drawer.hasRemaining()) {
            int n = drawer.draw();
            assertTrue(n >= 1 && n <= NumberDrawer.MAX_NUMBER && !drawn.contains(n));
            drawn.add(n);
            assertEquals(n, drawer.getLastDrawn());
            assertTrue(drawer.wasDrawn(n));
            assertEquals(NumberDrawer.MAX_NUMBER - drawn.size(), drawer.remainingCount());
        }
        assertEquals(NumberDrawer.MAX_NUMBER, drawn.size());
        // Once all 75 are out, draw returns -1.
        assertEquals(-1, drawer.draw());
        // The history lists the numbers in draw order.
        assertEquals(drawn, new ArrayList<>(drawer.getHistory()));

        drawer.reset();
        assertEquals(NumberDrawer.MAX_NUMBER, drawer.remainingCount());
        assertTrue(drawer.getHistory().isEmpty());
        // reset forgets earlier draws, so wasDrawn turns false again.
        assertFalse(drawer.wasDrawn(drawn.get(0)));
    }

    @Test
    void fromNumberFollowsTheRangeEdges() {
        assertEquals(BingoColumn.B, BingoColumn.fromNumber(1));
        assertEquals(BingoColumn.B, BingoColumn.fromNumber(15));
        // 15 and 16 sit on either side of the B/I edge.
        assertEquals(BingoColumn.I, BingoColumn.fromNumber(16));
        assertEquals(BingoColumn.N, BingoColumn.fromNumber(45));
        assertEquals(BingoColumn.O, BingoColumn.fromNumber(75));
        // Numbers outside 1..75 belong to no column.
        assertThrows(IllegalArgumentException.class, () -> BingoColumn.fromNumber(0));
        assertThrows(IllegalArgumentException.class, () -> BingoColumn.fromNumber(76));
    }
}
