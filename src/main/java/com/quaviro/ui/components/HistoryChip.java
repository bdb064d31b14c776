/*
 * Paints one earlier draw as a filled circle with its number in white. The circle's colour comes
 * from the draw's column in the current theme, read each time it paints. A theme change only
 * triggers a repaint.
 */
package com.quaviro.ui.components;

import com.quaviro.model.BingoColumn;
import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.JComponent;

/**
 * Petit jeton représentant un tirage précédent dans l'historique
 * (cercle coloré selon la lettre de colonne, avec le numéro).
 */
public class HistoryChip extends JComponent implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * The number is fixed for the chip's lifetime, so a new draw needs a new chip.
     */
    private final int number;

    public HistoryChip(int number) {
        this.number = number;
        setPreferredSize(new Dimension(40, 40));
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Theme theme = ThemeManager.getInstance().getTheme();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The enum position of the number's column is used as the index into the theme's column
        // colours.
        Color color = theme.getColumnColor(BingoColumn.fromNumber(number).ordinal());
        g2.setColor(color);
        // The 1 px inset on each side keeps the antialiased edge inside the component; at 40×40
        // the diameter is 38.
        g2.fill(new Ellipse2D.Float(1, 1, getWidth() - 2, getHeight() - 2));
        g2.setFont(new Font("Segoe UI", Font.BOLD, 13));
        g2.setColor(Color.WHITE);
        String label = String.valueOf(number);
        FontMetrics fm = g2.getFontMetrics();
        int tw = fm.stringWidth(label);
        // The label is centred using the same formula as CardCell, with the baseline raised by 3
        // px.
        g2.drawString(label, (getWidth() - tw) / 2, (getHeight() + fm.getAscent()) / 2 - 3);
        g2.dispose();
    }
}
