package com.quaviro.ui;

import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Fenêtre principale : en-tête en haut, panneau carte au centre (toujours à
 * gauche de la colonne de contrôle), panneau de contrôle en haut de la
 * colonne de droite et historique en dessous.
 *
 * Le fond de la fenêtre suit {@link ThemeManager} et est mis à jour à chaque
 * changement de thème.
 */
public class MainFrame extends JFrame implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    private final HeaderPanel headerPanel = new HeaderPanel();
    private final CardPanel cardPanel = new CardPanel();
    private final ControlPanel controlPanel = new ControlPanel();
    private final HistoryPanel historyPanel = new HistoryPanel();

    private final JPanel rootPanel;
    private final JPanel centerPanel;
    private final JPanel rightColumn;

    public MainFrame() {
        super("Bingo — Édition moderne");
        try {
            // If this look and feel cannot be set, the exception is dropped and the frame is still
            // built with the current one.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception ignored) {
        }

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setMinimumSize(new Dimension(980, 680));

        rootPanel = new JPanel(new BorderLayout());
        // Insets of 6 px on the top and left and 16 px on the bottom and right, in that order
        // (top, left, bottom, right).
        rootPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 16, 16));

        centerPanel = new JPanel(new BorderLayout(18, 18));
        centerPanel.setOpaque(false);
        centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 24, 12, 24));

        rightColumn = new JPanel();
        rightColumn.setOpaque(false);
        rightColumn.setLayout(new javax.swing.BoxLayout(rightColumn, javax.swing.BoxLayout.Y_AXIS));
        rightColumn.add(controlPanel);
        rightColumn.add(javax.swing.Box.createVerticalStrut(18));
        rightColumn.add(historyPanel);
        // BoxLayout stacks the control panel, an 18 px gap and the history. In the CENTER slot
        // this preferred size only feeds pack(). Later the column takes whatever width the card
        // leaves.
        rightColumn.setPreferredSize(new Dimension(360, 620));

        // La carte reste toujours à GAUCHE (WEST), la colonne de contrôle à
        // DROITE (CENTER), quel que soit le thème clair ou sombre.
        centerPanel.add(cardPanel, BorderLayout.WEST);
        // CENTER receives all width left after WEST's preferred width, so widening the window
        // grows the right column and never the card.
        centerPanel.add(rightColumn, BorderLayout.CENTER);

        rootPanel.add(headerPanel, BorderLayout.NORTH);
        rootPanel.add(centerPanel, BorderLayout.CENTER);

        setContentPane(rootPanel);
        // The panels in the fields were built before the look and feel above was set, so the
        // whole frame takes it here.
        javax.swing.SwingUtilities.updateComponentTreeUI(this);
        // pack() must run before centring so setLocationRelativeTo uses the final size. With null
        // the frame is centred on the screen.
        pack();
        setLocationRelativeTo(null);

        // Registering and then applying the current theme gives the right background from the
        // start, without waiting for a first change.
        ThemeManager.getInstance().addListener(this);
        applyBackground(ThemeManager.getInstance().getTheme());
    }

    private void applyBackground(Theme theme) {
        rootPanel.setBackground(theme.getWindowBackground());
        getContentPane().setBackground(theme.getWindowBackground());
        repaint();
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        applyBackground(newTheme);
    }

    public CardPanel getCardPanel() {
        return cardPanel;
    }

    public ControlPanel getControlPanel() {
        return controlPanel;
    }

    public HistoryPanel getHistoryPanel() {
        return historyPanel;
    }

    public void showBingoDialog(String message) {
        // Modal: blocks the calling thread until the user closes it, and is positioned over this
        // frame.
        javax.swing.JOptionPane.showMessageDialog(this, message, "BINGO !",
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }
}
