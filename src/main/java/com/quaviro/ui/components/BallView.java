/*
 * Paints a round ball that shows one drawn number. With no number it is a neutral disc in the
 * theme's card background colour with a border outline; otherwise it is filled with the colour of
 * the number's column and shows the column letter above the number in white. The component
 * registers itself with the theme manager so a theme change repaints it, and each paint reads the
 * current theme. showNumber stores the value and repaints, and clear shows 0.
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
 * Grande boule affichant le dernier numéro tiré avec sa lettre de colonne,
 * remplie de la couleur de cette colonne ; vide (couleurs neutres) sans tirage.
 */
public class BallView extends JComponent implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * Side in pixels, used for both the preferred and the maximum size.
     */
    private static final int SIZE = 130;

    /** 0 means no number is shown. */
    private int number;

    public BallView() {
        Dimension size = new Dimension(SIZE, SIZE);
        // A fixed maximum keeps the parent's BoxLayout from stretching the ball.
        setPreferredSize(size);
        setMaximumSize(size);
        ThemeManager.getInstance().addListener(this);
    }

    public void showNumber(int number) {
        this.number = number;
        repaint();
    }

    public void clear() {
        showNumber(0);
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
        // The disc is inset 2 px and made 5 px smaller than the component, so the outline stroke
        // stays inside the bounds.
        Ellipse2D ball = new Ellipse2D.Float(2, 2, getWidth() - 5, getHeight() - 5);
        if (number == 0) {
            g2.setColor(theme.getCardBackground());
            g2.fill(ball);
            g2.setColor(theme.getBorder());
            g2.draw(ball);
            g2.dispose();
            return;
        }
        // fromNumber throws for values outside 1..75, so showNumber must only receive 0 or a ball
        // number.
        BingoColumn column = BingoColumn.fromNumber(number);
        // The ordinal runs 0..4 in card order B..O, which is the theme's column colour index.
        g2.setColor(theme.getColumnColor(column.ordinal()));
        g2.fill(ball);
        g2.setColor(Color.WHITE);
        g2.setFont(new Font("Segoe UI", Font.BOLD, 18));
        FontMetrics fm = g2.getFontMetrics();
        String letter = column.name();
        // The letter is centred horizontally with its baseline 20 px above the middle; at a height
        // of 130 that puts it at y = 45.
        g2.drawString(letter, (getWidth() - fm.stringWidth(letter)) / 2, getHeight() / 2 - 20);
        g2.setFont(new Font("Segoe UI", Font.BOLD, 44));
        fm = g2.getFontMetrics();
        String label = String.valueOf(number);
        g2.drawString(label, (getWidth() - fm.stringWidth(label)) / 2, getHeight() / 2 + fm.getAscent() / 2 + 8);
        g2.dispose();
    }
}
