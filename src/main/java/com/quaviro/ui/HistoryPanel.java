package com.quaviro.ui;

import com.quaviro.ui.components.HistoryChip;
import com.quaviro.ui.components.RoundedPanel;
import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel showing the chips of every number already drawn.
 */
public class HistoryPanel extends RoundedPanel implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    private final JPanel chipsContainer;
    private final JLabel titleLabel;
    private final JLabel countLabel;

    public HistoryPanel() {
        super(new BorderLayout(0, 10));
        setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));

        JPanel top = new JPanel(new BorderLayout());
        top.setOpaque(false);
        titleLabel = new JLabel("Num\u00e9ros tir\u00e9s");
        titleLabel.setFont(new Font("Segoe UI", Font.BOLD, 15));
        // Fixed at 75 to match NumberDrawer.MAX_NUMBER. setHistory rewrites it on each update.
        countLabel = new JLabel("0 / 75");
        countLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        top.add(titleLabel, BorderLayout.WEST);
        top.add(countLabel, BorderLayout.EAST);

        chipsContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 6));
        chipsContainer.setOpaque(false);

        JScrollPane scrollPane = new JScrollPane(chipsContainer);
        // Both the scroll pane and its viewport must be non-opaque for the rounded panel to show
        // through.
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        // Only vertical scrolling is allowed. Chips are laid out left to right and move down rows.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.getVerticalScrollBar().setUnitIncrement(14);

        add(top, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);

        ThemeManager.getInstance().addListener(this);
        applyTextColors(ThemeManager.getInstance().getTheme());
    }

    /** Replaces the currently displayed chips with the given history. */
    public void setHistory(Set<Integer> history) {
        // Every chip is rebuilt on each call. Chip order follows the set's iteration order, which
        // is draw order for NumberDrawer's history.
        chipsContainer.removeAll();
        for (Integer n : history) {
            chipsContainer.add(new HistoryChip(n));
        }
        countLabel.setText(history.size() + " / 75");
        // After removeAll and add, revalidate recomputes the layout. repaint clears chips that
        // were removed.
        chipsContainer.revalidate();
        chipsContainer.repaint();
    }

    private void applyTextColors(Theme theme) {
        titleLabel.setForeground(theme.getTextPrimary());
        countLabel.setForeground(theme.getTextSecondary());
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        applyTextColors(newTheme);
    }
}
