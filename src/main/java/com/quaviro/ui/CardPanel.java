/*
 * Shows a BingoCard as a row of column letters above a 5x5 grid of CardCell components, and
 * colours the letters from the current theme. Callers push state in: render copies numbers, the
 * free space and marks and clears any win highlight, refreshMarks updates only the marks, and
 * highlightWin and clearHighlights toggle the winning look using {row, col} pairs such as those
 * WinChecker.check returns. Every cell click is forwarded to the single listener set through
 * setCellClickListener.
 */
package com.quaviro.ui;

import com.quaviro.model.BingoCard;
import com.quaviro.model.BingoColumn;
import com.quaviro.ui.components.CardCell;
import com.quaviro.ui.components.RoundedPanel;
import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The main Bingo card panel: displays the column headers and the 5x5 grid of
 * {@link CardCell} components.
 */
public class CardPanel extends RoundedPanel implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    private final CardCell[][] cells = new CardCell[BingoCard.SIZE][BingoCard.SIZE];
    private final JLabel[] headerLabels = new JLabel[BingoCard.SIZE];
    /**
     * Each cell's forwarding listener reads this at click time, so it can be set or replaced after
     * construction; while it is null, clicks are dropped.
     */
    private CardCell.ClickListener externalClickListener;

    public CardPanel() {
        super(new BorderLayout(0, 14));
        setBorder(BorderFactory.createEmptyBorder(18, 18, 18, 18));

        JPanel headerRow = new JPanel(new GridLayout(1, BingoCard.SIZE, 8, 0));
        headerRow.setOpaque(false);
        // Headers take the enum constant names in declaration order, so BingoColumn must have at
        // least SIZE constants or the loop indexes past the array.
        BingoColumn[] columns = BingoColumn.values();
        for (int c = 0; c < BingoCard.SIZE; c++) {
            JLabel header = new JLabel(columns[c].name(), JLabel.CENTER);
            header.setFont(new Font("Segoe UI", Font.BOLD, 20));
            headerLabels[c] = header;
            headerRow.add(header);
        }

        JPanel grid = new JPanel(new GridLayout(BingoCard.SIZE, BingoCard.SIZE, 8, 8));
        grid.setOpaque(false);
        for (int r = 0; r < BingoCard.SIZE; r++) {
            for (int c = 0; c < BingoCard.SIZE; c++) {
                CardCell cell = new CardCell(r, c, c);
                cell.setClickListener(new CardCell.ClickListener() {
                    @Override
                    public void onCellClicked(CardCell source) {
                        if (externalClickListener != null) {
                            externalClickListener.onCellClicked(source);
                        }
                    }
                });
                cells[r][c] = cell;
                grid.add(cell);
            }
        }

        add(headerRow, BorderLayout.NORTH);
        add(grid, BorderLayout.CENTER);

        setPreferredSize(new Dimension(430, 470));
        ThemeManager.getInstance().addListener(this);
        // Applying the active theme once here colours the headers before any theme change event
        // arrives.
        applyHeaderColors(ThemeManager.getInstance().getTheme());
    }

    public void setCellClickListener(CardCell.ClickListener listener) {
        this.externalClickListener = listener;
    }

    /** Renders the given card into the graphical grid. */
    public void render(BingoCard card) {
        for (int r = 0; r < BingoCard.SIZE; r++) {
            for (int c = 0; c < BingoCard.SIZE; c++) {
                cells[r][c].update(
                        card.getNumber(r, c),
                        card.isFreeSpace(r, c),
                        card.isMarked(r, c));
                // A fresh render starts without highlights, so a new card never shows the previous
                // round's win.
                cells[r][c].setWinning(false);
            }
        }
    }

    public void refreshMarks(BingoCard card) {
        for (int r = 0; r < BingoCard.SIZE; r++) {
            for (int c = 0; c < BingoCard.SIZE; c++) {
                // Only the mark state changes here; numbers and any winning highlight stay as they
                // are.
                cells[r][c].setMarked(card.isMarked(r, c));
            }
        }
    }

    public void highlightWin(List<int[]> winningCells) {
        // Highlights add to those already shown rather than replacing them, so call
        // clearHighlights or render first to drop old ones; an empty list changes nothing.
        for (int[] coord : winningCells) {
            cells[coord[0]][coord[1]].setWinning(true);
        }
    }

    public void clearHighlights() {
        for (int r = 0; r < BingoCard.SIZE; r++) {
            for (int c = 0; c < BingoCard.SIZE; c++) {
                cells[r][c].setWinning(false);
            }
        }
    }

    private void applyHeaderColors(Theme theme) {
        for (int c = 0; c < headerLabels.length; c++) {
            // The column index picks the theme colour, so the centre column's letter uses
            // getColumnColor(2).
            headerLabels[c].setForeground(theme.getColumnColor(c));
        }
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        applyHeaderColors(newTheme);
    }
}
