package com.quaviro.ui;

import com.quaviro.model.NumberDrawer;
import com.quaviro.ui.components.HistoryChip;
import com.quaviro.ui.components.RoundedPanel;
import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
        // setHistory rewrites it on each update.
        countLabel = new JLabel("0 / " + NumberDrawer.MAX_NUMBER);
        countLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        top.add(titleLabel, BorderLayout.WEST);
        top.add(countLabel, BorderLayout.EAST);

        chipsContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 6)) {
            private static final long serialVersionUID = 1L;

            @Override
            public Dimension getPreferredSize() {
                // FlowLayout alone asks for one long row, which the viewport would cut off. The
                // size asked for wraps the chips to the viewport's width instead.
                int width = getParent() == null ? 0 : getParent().getWidth();
                if (width <= 0 || getComponentCount() == 0) {
                    return super.getPreferredSize();
                }
                Dimension chip = getComponent(0).getPreferredSize();
                int perRow = Math.max(1, (width - 6) / (chip.width + 6));
                int rows = (getComponentCount() + perRow - 1) / perRow;
                return new Dimension(width, 6 + rows * (chip.height + 6));
            }
        };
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
        // The viewport asks for one row of chips whatever the count, so a growing history scrolls
        // instead of taking height from the control panel above it.
        scrollPane.getViewport().setPreferredSize(new Dimension(0, 52));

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
        countLabel.setText(history.size() + " / " + NumberDrawer.MAX_NUMBER);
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
