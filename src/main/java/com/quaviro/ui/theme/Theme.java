package com.quaviro.ui.theme;

import java.awt.Color;

/**
 * Contrat définissant toutes les couleurs exposées d'une palette UI.
 * Le thème actif est fourni et basculé entre clair et sombre via {@link ThemeManager}.
 */
public interface Theme {

    String getName();

    /**
     * ThemeManager.toggleTheme flips based on this flag, so it must match the palette.
     */
    boolean isDark();

    // --- Surfaces ---
    Color getWindowBackground();
    Color getPanelBackground();
    Color getCardBackground();
    Color getCardBackgroundHover();
    Color getBorder();

    // --- Texte ---
    Color getTextPrimary();
    Color getTextSecondary();

    // --- Accents sémantiques ---
    Color getAccent();
    Color getAccentHover();
    Color getAccentContrastText();
    Color getSuccess();
    Color getDanger();

    // --- Couleurs spécialisées Bingo ---
    Color getMarkedCell();
    Color getWinningCell();
    Color getFreeCell();

    /** Couleur associée à la colonne donnée (0 = B, 1 = I, 2 = N, 3 = G, 4 = O). */
    Color getColumnColor(int columnIndex);
}
