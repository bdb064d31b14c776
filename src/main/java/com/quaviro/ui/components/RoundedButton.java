/*
 * A JButton that paints its own rounded background and leaves the label text to JButton. The
 * PRIMARY style fills the shape with the accent colour, and SECONDARY fills it with the panel
 * colour plus an outline. Hover is tracked by a mouse listener. The text colour is set from the
 * theme when the button is built and again on each theme change. The background colours are read
 * from the theme on every paint.
 */
package com.quaviro.ui.components;

import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Bouton "pilule" à coins arrondis, stylisé selon le thème courant.
 * Deux styles : primaire (rempli avec la couleur d'accent du thème) ou
 * secondaire (fond de panneau avec contour, fond de carte au survol).
 */
public class RoundedButton extends JButton implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    public enum Style {
        PRIMARY, SECONDARY
    }

    private static final int ARC = 16;

    private final Style style;
    private boolean hover;

    public RoundedButton(String text, Style style) {
        super(text);
        this.style = style;
        // These four calls switch off JButton's own fill, focus ring, border and opacity, so the
        // only background shown is the shape drawn in paintComponent.
        setContentAreaFilled(false);
        setFocusPainted(false);
        setBorderPainted(false);
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setFont(new Font("Segoe UI", Font.BOLD, 13));
        // This white foreground is overwritten right away by the applyTheme call at the end of the
        // constructor.
        setForeground(Color.WHITE);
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
        });
        ThemeManager.getInstance().addListener(this);
        applyTheme(ThemeManager.getInstance().getTheme());
    }

    /**
     * Only the foreground is stored on the button; the fill colours are read from the theme in
     * paintComponent.
     */
    private void applyTheme(Theme theme) {
        if (style == Style.PRIMARY) {
            setForeground(theme.getAccentContrastText());
        } else {
            setForeground(theme.getTextPrimary());
        }
        repaint();
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        applyTheme(newTheme);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Theme theme = ThemeManager.getInstance().getTheme();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth();
        int h = getHeight();

        if (style == Style.PRIMARY) {
            // A disabled primary button takes the border colour and ignores hover; hover switches
            // to the accent hover colour only while the button is enabled.
            Color base = isEnabled() ? theme.getAccent() : theme.getBorder();
            Color fill = hover && isEnabled() ? theme.getAccentHover() : base;
            g2.setColor(fill);
            g2.fillRoundRect(0, 0, w - 1, h - 1, ARC, ARC);
        } else {
            // The secondary style does not check isEnabled, so a disabled secondary button still
            // shows the hover fill.
            g2.setColor(hover ? theme.getCardBackgroundHover() : theme.getPanelBackground());
            g2.fillRoundRect(0, 0, w - 1, h - 1, ARC, ARC);
            g2.setColor(theme.getBorder());
            g2.drawRoundRect(0, 0, w - 1, h - 1, ARC, ARC);
        }
        g2.dispose();
        // The label is painted after the fill on the original Graphics, so the text sits on top;
        // the content-area fill is off, so nothing covers the shape.
        super.paintComponent(g);
    }
}
