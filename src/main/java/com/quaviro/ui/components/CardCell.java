/*
 * Draws one square of a bingo card by hand and passes clicks on non-free squares to one listener.
 * Callers set its contents through update, setMarked and setWinning, and each of these repaints at
 * once. The square registers with ThemeManager when it is built. paintComponent reads the current
 * theme each time it runs, so a theme change only needs a repaint. The fill is picked in a fixed
 * priority order: winning, then free, then marked, then hover or normal.
 */
package com.quaviro.ui.components;

import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Case d'une carte de Bingo : dessinée à la main (Graphics2D) avec une teinte
 * et une couleur de colonne propres au thème courant (clair/sombre).
 */
public class CardCell extends JComponent implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * Écouteur de clic sur une case.
     */
    public interface ClickListener {
        void onCellClicked(CardCell cell);
    }

    /**
     * Row and col are only handed back through the getters so a caller can locate the square; only
     * columnIndex affects drawing, through the colour strip.
     */
    private final int row;
    private final int col;
    private final int columnIndex;

    private int number;
    private boolean free;
    private boolean marked;
    private boolean winning;
    private boolean hover;

    /**
     * Only one listener is held; setClickListener replaces the previous one, and null makes clicks
     * do nothing.
     */
    private ClickListener clickListener;

    public CardCell(int row, int col, int columnIndex) {
        this.row = row;
        this.col = col;
        this.columnIndex = columnIndex;
        setPreferredSize(new Dimension(70, 70));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                hover = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                hover = false;
                repaint();
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Free squares never notify, so the listener can never mark or unmark a free
                // square.
                if (!free && clickListener != null) {
                    clickListener.onCellClicked(CardCell.this);
                }
            }
        });
        ThemeManager.getInstance().addListener(this);
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    /**
     * All three display fields are replaced together; winning and hover keep their current values.
     */
    public void update(int number, boolean free, boolean marked) {
        this.number = number;
        this.free = free;
        this.marked = marked;
        repaint();
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
        repaint();
    }

    public boolean isMarked() {
        return marked;
    }

    public void setWinning(boolean winning) {
        this.winning = winning;
        repaint();
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        // A repaint is enough because paintComponent fetches the theme again.
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Theme theme = ThemeManager.getInstance().getTheme();
        // The copy keeps the antialias hint and colours from leaking into the caller's Graphics,
        // and it is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth();
        int h = getHeight();
        int arc = 14;

        Color fill;
        Color textColor;
        // The order sets the priority: a square that is both marked and winning paints with the
        // winning fill and black text.
        if (winning) {
            fill = theme.getWinningCell();
            textColor = Color.BLACK;
        } else if (free) {
            fill = theme.getFreeCell();
            textColor = theme.getTextSecondary();
        } else if (marked) {
            fill = theme.getMarkedCell();
            textColor = theme.getAccentContrastText();
        } else {
            fill = hover ? theme.getCardBackgroundHover() : theme.getCardBackground();
            textColor = theme.getTextPrimary();
        }

        g2.setColor(fill);
        // The 1 px inset and the size minus 3 keep the outline inside the bounds; at 70×70 the
        // outline spans x 1 to 68 within 0 to 69.
        g2.fillRoundRect(1, 1, w - 3, h - 3, arc, arc);

        Color borderColor = winning ? theme.getWinningCell().darker() : theme.getBorder();
        g2.setColor(borderColor);
        g2.drawRoundRect(1, 1, w - 3, h - 3, arc, arc);

        // This condition does not test winning, so an unmarked, non-free winning square still gets
        // the 4 px column strip.
        if (!marked && !free) {
            g2.setColor(theme.getColumnColor(columnIndex));
            g2.fillRoundRect(1, 1, w - 3, 4, arc, arc);
        }

        g2.setFont(new Font("Segoe UI", Font.BOLD, free ? 12 : 20));
        g2.setColor(textColor);
        String label = free ? "FREE" : String.valueOf(number);
        FontMetrics fm = g2.getFontMetrics();
        int tw = fm.stringWidth(label);
        // x centres the label horizontally, and the baseline sits near the middle; with h = 70 and
        // an ascent of 20, y = (70 + 20) / 2 − 3 = 42.
        g2.drawString(label, (w - tw) / 2, (h + fm.getAscent()) / 2 - 3);
        g2.dispose();
    }
}
