/*
 * Light palette mirroring the dark one: fixed colors per Theme getter and a five-entry column
 * array behind getColumnColor. isDark returns false, and ThemeManager starts on this palette by
 * default.
 */
package com.quaviro.ui.theme;

import java.awt.Color;

public final class LightTheme implements Theme {

    /**
     * Same B, I, N, G, O order as the dark theme, so one column index means the same letter in
     * both palettes.
     */
    private static final Color[] COLUMN_COLORS = {
            new Color(0xE0455C), // B rouge
            new Color(0xE08A2E), // I orange
            new Color(0x2E9E5B), // N vert
            new Color(0x2E7FE0), // G bleu
            new Color(0x8E4FE0)  // O violet
    };

    @Override public String getName() { return "Clair"; }
    @Override public boolean isDark() { return false; }

    @Override public Color getWindowBackground()     { return new Color(0xF2F4F8); }
    @Override public Color getPanelBackground()      { return new Color(0xFFFFFF); }
    @Override public Color getCardBackground()        { return new Color(0xFFFFFF); }
    @Override public Color getCardBackgroundHover()   { return new Color(0xEFF3FF); }
    @Override public Color getBorder()               { return new Color(0xDCE1EA); }

    @Override public Color getTextPrimary()           { return new Color(0x1F2430); }
    @Override public Color getTextSecondary()          { return new Color(0x6B7280); }

    @Override public Color getAccent()                { return new Color(0x4C6FFF); }
    @Override public Color getAccentHover()           { return new Color(0x3B5CE0); }
    /**
     * Unlike the other getters, this returns the shared Color.WHITE constant instead of a fresh
     * instance.
     */
    @Override public Color getAccentContrastText()   { return Color.WHITE; }
    @Override public Color getSuccess()               { return new Color(0x22A06B); }
    /**
     * Equal to the B column color.
     */
    @Override public Color getDanger()                { return new Color(0xE0455C); }

    /**
     * Same value as getAccent.
     */
    @Override public Color getMarkedCell()              { return new Color(0x4C6FFF); }
    @Override public Color getWinningCell()             { return new Color(0xFFC93C); }
    @Override public Color getFreeCell()               { return new Color(0xE8ECF6); }

    @Override
    public Color getColumnColor(int columnIndex) {
        // Index 5 wraps to 0 and 9 to 4; only non-negative indices stay in range.
        return COLUMN_COLORS[columnIndex % COLUMN_COLORS.length];
    }
}
