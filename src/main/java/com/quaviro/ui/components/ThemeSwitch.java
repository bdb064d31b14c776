package com.quaviro.ui.components;

import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Bascule (toggle) clair/sombre avec animation de transition.
 *
 * <p>Dessin vectoriel pur via {@link Graphics2D} : une piste arrondie (couleur
 * d'accent en mode sombre, couleur de bordure en mode clair) et un curseur
 * circulaire qui glisse d'un bord à l'autre tout en changeant d'icône
 * (soleil ↔ lune).
 *
 * <p>L'animation est pilotée par un {@link Timer} Swing qui fait avancer
 * {@code knobPosition} (0 = clair, 1 = sombre) progressivement ; chaque pas
 * de l'animation déclenche un {@code repaint()}.
 */
public class ThemeSwitch extends JComponent implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    private static final int WIDTH = 58;
    private static final int HEIGHT = 30;

    /** 0f = position clair, 1f = position sombre ; valeur intermédiaire = animation. */
    private float knobPosition;
    private Timer animator;

    public ThemeSwitch() {
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The knob starts where the current theme is, with no animation.
        knobPosition = ThemeManager.getInstance().isDarkMode() ? 1f : 0f;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The click only asks ThemeManager to switch. The knob moves when onThemeChanged
                // comes back.
                ThemeManager.getInstance().toggleTheme();
            }
        });
        ThemeManager.getInstance().addListener(this);
        setToolTipText("Basculer entre thème clair et sombre");
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        animateTo(newTheme.isDark() ? 1f : 0f);
    }

    private void animateTo(final float target) {
        // Stopping the previous timer keeps two animations from fighting. The new one starts from
        // the current knobPosition, so a reversal mid-way carries on smoothly.
        if (animator != null && animator.isRunning()) {
            animator.stop();
        }
        // Ticks every 12 ms with 0.18 per tick. From 0 to 1: 0.18, 0.36, 0.54, 0.72, 0.90, then a
        // snap to 1. That is 6 ticks, about 72 ms.
        animator = new Timer(12, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                float step = 0.18f;
                // Snapping once within one step makes the knob land exactly on 0 or 1 instead of
                // overshooting and bouncing.
                if (Math.abs(knobPosition - target) < step) {
                    knobPosition = target;
                    animator.stop();
                } else {
                    knobPosition += (target > knobPosition ? step : -step);
                }
                repaint();
            }
        });
        animator.start();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Theme theme = ThemeManager.getInstance().getTheme();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The track is 24 px tall with 3 px above and below. Using the height as the arc gives
        // fully round ends.
        int trackH = HEIGHT - 6;
        int trackY = 3;
        // Piste : couleur de bordure en clair, accent en sombre, avec un mélange intermédiaire.
        Color trackOff = theme.getBorder();
        Color trackOn = theme.getAccent();
        // Both end colours come from the current theme. The mix follows the knob, so the track
        // colour fades as it slides.
        Color trackColor = blend(trackOff, trackOn, knobPosition);
        g2.setColor(trackColor);
        g2.fillRoundRect(0, trackY, WIDTH, trackH, trackH, trackH);

        // Curseur circulaire.
        int knobDiameter = HEIGHT - 4;
        // The knob is 26 px with a travel of 58 - 26 - 4 = 28. x runs from 2 to 30, keeping a 2 px
        // margin on each side.
        int travel = WIDTH - knobDiameter - 4;
        int knobX = 2 + Math.round(travel * knobPosition);
        int knobY = 2;
        g2.setColor(Color.WHITE);
        g2.fill(new Ellipse2D.Float(knobX, knobY, knobDiameter, knobDiameter));

        // Icône sur le curseur : disque soleil en clair, disque lune en sombre.
        g2.setColor(theme.isDark() ? new Color(0x4B4F6B) : new Color(0xFFB020));
        int iconSize = knobDiameter / 2;
        int iconX = knobX + (knobDiameter - iconSize) / 2;
        int iconY = knobY + (knobDiameter - iconSize) / 2;
        if (knobPosition < 0.5f) {
            g2.fillOval(iconX, iconY, iconSize, iconSize);
        } else {
            // Glyphe "lune" : un disque partiellement recouvert d'un disque
            // blanc décalé pour dessiner un croissant.
            g2.fillOval(iconX, iconY, iconSize, iconSize);
            g2.setColor(Color.WHITE);
            // With a 13 px icon the covering disc is offset 4 px right and 3 px up (integer
            // division).
            g2.fillOval(iconX + iconSize / 3, iconY - iconSize / 4, iconSize, iconSize);
        }
        g2.dispose();
    }

    private static Color blend(Color a, Color b, float ratio) {
        // Clamping keeps every channel between the two end colours, inside 0–255 as Color
        // requires. The result is always opaque.
        ratio = Math.max(0f, Math.min(1f, ratio));
        int r = Math.round(a.getRed() + (b.getRed() - a.getRed()) * ratio);
        int g = Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * ratio);
        int bl = Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * ratio);
        return new Color(r, g, bl);
    }
}
