/*
 * Lays out the window's top bar with the title and subtitle stacked on the left and a captioned
 * ThemeSwitch on the right. It registers with ThemeManager and recolours the title with the accent
 * colour and both smaller labels with the secondary text colour on every theme change, starting
 * with the theme active at construction.
 */
package com.quaviro.ui;

import com.quaviro.ui.components.ThemeSwitch;
import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Top header bar of the Bingo window: title, subtitle, and the dark/light
 * theme switch. Self-updating via {@link ThemeChangeListener}.
 */
public class HeaderPanel extends JPanel implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    private final JLabel titleLabel;
    private final JLabel subtitleLabel;
    /**
     * Only the caption is kept; the switch itself is not stored because this panel does not
     * restyle it.
     */
    private JLabel switchLabelRef;

    public HeaderPanel() {
        super(new BorderLayout());
        // Left transparent so whatever is painted behind it shows around the labels.
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(10, 24, 10, 24));

        titleLabel = new JLabel("BINGO");
        titleLabel.setFont(new Font("Segoe UI", Font.BOLD, 34));

        subtitleLabel = new JLabel("Édition 75 boules — jouez et gagnez !");
        subtitleLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));

        JPanel textPanel = new JPanel();
        textPanel.setOpaque(false);
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.add(titleLabel);
        textPanel.add(subtitleLabel);

        JPanel switchWrapper = new JPanel(new BorderLayout());
        switchWrapper.setOpaque(false);
        JLabel switchLabel = new JLabel("Thème", JLabel.RIGHT);
        switchLabel.setFont(new Font("Segoe UI", Font.PLAIN, 11));
        switchWrapper.add(switchLabel, BorderLayout.NORTH);
        // North and South in this BorderLayout place the caption directly above the switch.
        switchWrapper.add(new ThemeSwitch(), BorderLayout.SOUTH);

        add(textPanel, BorderLayout.WEST);
        add(switchWrapper, BorderLayout.EAST);

        // keep a reference so onThemeChanged can restyle it
        this.switchLabelRef = switchLabel;

        ThemeManager.getInstance().addListener(this);
        // Runs after switchLabelRef is assigned, so the first colouring already reaches the
        // caption.
        applyColors(ThemeManager.getInstance().getTheme());
    }

    private void applyColors(Theme theme) {
        titleLabel.setForeground(theme.getAccent());
        subtitleLabel.setForeground(theme.getTextSecondary());
        if (switchLabelRef != null) {
            switchLabelRef.setForeground(theme.getTextSecondary());
        }
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        applyColors(newTheme);
    }
}
