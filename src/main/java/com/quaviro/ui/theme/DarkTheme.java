/*
 * Dark palette: each Theme getter returns a fixed color, and getColumnColor picks from a static
 * five-entry array of column colors. isDark returning true is what ThemeManager reads to toggle
 * away from it.
 */
package com.quaviro.ui.theme;

import java.awt.Color;

public final class DarkTheme implements Theme {

    /**
     * Ordered B, I, N, G, O, so index 0 is B.
     */
    private static final Color[] COLUMN_COLORS = {
            new Color(0xFF6B81), // B pastel rouge
            new Color(0xFFA94D), // I pastel orange
            new Color(0x4EDC8C), // N pastel vert
            new Color(0x5B9DFF), // G pastel bleu
            new Color(0xB98BFF)  // O pastel violet
    };

    @Override public String getName() { return "Sombre"; }
    @Override public boolean isDark() { return true; }

    /**
     * Getters build a new Color on each call, so callers receive equal but distinct objects.
     */
    @Override public Color getWindowBackground()     { return new Color(0x14151F); }
    @Override public Color getPanelBackground()      { return new Color(0x1C1E2B); }
    @Override public Color getCardBackground()        { return new Color(0x232538); }
    @Override public Color getCardBackgroundHover()   { return new Color(0x2B2E45); }
    @Override public Color getBorder()               { return new Color(0x33364A); }

    @Override public Color getTextPrimary()           { return new Color(0xEDEFF7); }
    @Override public Color getTextSecondary()          { return new Color(0x9A9DB5); }

    @Override public Color getAccent()                { return new Color(0x6C8CFF); }
    @Override public Color getAccentHover()           { return new Color(0x8AA3FF); }
    @Override public Color getAccentContrastText()    { return new Color(0x0D0E17); }
    /**
     * Same values as the N and B column colors.
     */
    @Override public Color getSuccess()               { return new Color(0x4EDC8C); }
    @Override public Color getDanger()                { return new Color(0xFF6B81); }

    @Override public Color getMarkedCell()            { return new Color(0x6C8CFF); }
    @Override public Color getWinningCell()           { return new Color(0xFFD166); }
    @Override public Color getFreeCell()              { return new Color(0x2B2E45); }

    @Override
    public Color getColumnColor(int columnIndex) {
        // Wraps past 4, e.g. 7 % 5 = 2 gives N; a negative index yields a negative remainder and
        // falls outside the array, so callers pass non-negative values.
        return COLUMN_COLORS[columnIndex % COLUMN_COLORS.length];
    }
}
