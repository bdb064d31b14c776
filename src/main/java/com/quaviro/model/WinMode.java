package com.quaviro.model;

/**
 * Defines the victory condition for a Bingo round.
 */
public enum WinMode {
    LIGNE_COLONNE_DIAGONALE("Ligne, colonne ou diagonale"),
    QUATRE_COINS("Quatre coins"),
    CARTON_PLEIN("Carton plein");

    private final String label;

    WinMode(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // The combo box shows this French label rather than the constant name.
        return label;
    }
}
