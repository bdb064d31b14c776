package com.quaviro.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Holds the game-wide pool of numbers (1..75) and their draw history.
 * This class is UI-agnostic: it only manages state.
 */
public final class NumberDrawer {

    public static final int MAX_NUMBER = 75;

    private final List<Integer> bag = new ArrayList<>();
    /**
     * Insertion order is kept, so iteration follows draw order. A number can appear at most once.
     */
    private final Set<Integer> drawnHistory = new LinkedHashSet<>();
    private final Random random = new Random();

    public NumberDrawer() {
        reset();
    }

    /** Re-populates the drawing bag and clears the history. */
    public void reset() {
        bag.clear();
        drawnHistory.clear();
        for (int i = 1; i <= MAX_NUMBER; i++) {
            bag.add(i);
        }
        // The bag is shuffled once per reset; draw() then takes numbers from the end.
        Collections.shuffle(bag, random);
    }

    /**
     * Draws the next random number from the bag.
     *
     * @return the drawn number, or -1 if the bag is empty.
     */
    public int draw() {
        if (bag.isEmpty()) {
            return -1;
        }
        // An int index picks the remove(int) overload, which removes by position, not by value.
        // Removing the last element avoids shifting the list.
        int number = bag.remove(bag.size() - 1);
        drawnHistory.add(number);
        return number;
    }

    public boolean hasRemaining() {
        return !bag.isEmpty();
    }

    public int remainingCount() {
        return bag.size();
    }

    /** Unmodifiable view of all numbers drawn so far, in draw order. */
    public Set<Integer> getHistory() {
        return Collections.unmodifiableSet(drawnHistory);
    }

    public int getLastDrawn() {
        if (drawnHistory.isEmpty()) {
            return -1;
        }
        int last = -1;
        // The set has no direct access to its last element, so the whole history is walked. That
        // is at most 75 steps.
        for (int n : drawnHistory) {
            last = n;
        }
        return last;
    }

    public boolean wasDrawn(int number) {
        return drawnHistory.contains(number);
    }
}
