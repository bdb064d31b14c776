package com.quaviro.ui.components;

import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panneau à coins arrondis : peint son propre fond (fond de panneau du thème
 * courant, contour de la couleur de bordure) derrière ses enfants non opaques.
 */
public class RoundedPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final int ARC = 24;

    public RoundedPanel(LayoutManager layout) {
        super(layout);
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The theme is read at every paint, so the frame's repaint on a theme change recolours it.
        Theme theme = ThemeManager.getInstance().getTheme();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(theme.getPanelBackground());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
        g2.setColor(theme.getBorder());
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
        g2.dispose();
    }
}
