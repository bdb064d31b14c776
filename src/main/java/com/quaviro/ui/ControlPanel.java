/*
 * Builds the game's side panel: a ball display, a message line, a remaining-count line, the win
 * mode chooser, four action buttons in a 2x2 grid and an auto-speed slider, stacked top to bottom.
 * It holds no game state; the caller reads its components through the getters to attach listeners,
 * and pushes text back with setMessage, setRemainingText and setAutoButtonRunning. It registers
 * with ThemeManager at construction and restyles its labels, combo box and slider on every theme
 * change.
 */
package com.quaviro.ui;

import com.quaviro.model.NumberDrawer;
import com.quaviro.model.WinMode;
import com.quaviro.ui.components.BallView;
import com.quaviro.ui.components.RoundedButton;
import com.quaviro.ui.components.RoundedPanel;
import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeChangeListener;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Side panel containing the last-drawn number display, game controls
 * (draw, auto, speed, new card, reset) and game status.
 */
public class ControlPanel extends RoundedPanel implements ThemeChangeListener {

    private static final long serialVersionUID = 1L;

    private final BallView ballView;
    private final JLabel messageLabel;
    private final JComboBox<WinMode> winModeCombo;
    private final RoundedButton newCardButton;
    private final RoundedButton drawButton;
    private final RoundedButton autoButton;
    private final RoundedButton resetButton;
    private final JLabel speedLabel;
    private final JSlider speedSlider;
    private final JLabel remainingLabel;
    private final JLabel modeLabel;

    public ControlPanel() {
        // The null layout is replaced at once, because BoxLayout needs the panel itself as its
        // target, which exists only after super returns.
        super(null);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        ballView = new BallView();
        ballView.setAlignmentX(Component.CENTER_ALIGNMENT);

        // A single space rather than empty text gives the label a line's height from the start, so
        // the column does not shift when the first message appears.
        messageLabel = new JLabel(" ", JLabel.CENTER);
        messageLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        messageLabel.setFont(new Font("Segoe UI", Font.BOLD, 18));

        // Later updates come through setRemainingText.
        remainingLabel = new JLabel(NumberDrawer.MAX_NUMBER + " boules restantes", JLabel.CENTER);
        remainingLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        remainingLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));

        modeLabel = new JLabel("Mode de victoire");
        modeLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        // Items come from WinMode.values(), so LIGNE_COLONNE_DIAGONALE is selected first, and each
        // item shows its French label through toString.
        winModeCombo = new JComboBox<>(WinMode.values());

        newCardButton = new RoundedButton("Nouvelle carte",
                RoundedButton.Style.SECONDARY);
        drawButton = new RoundedButton("Tirer une boule",
                RoundedButton.Style.PRIMARY);
        autoButton = new RoundedButton("Lecture auto \u25b6",
                RoundedButton.Style.SECONDARY);
        resetButton = new RoundedButton("R\u00e9initialiser",
                RoundedButton.Style.SECONDARY);

        speedLabel = new JLabel("Vitesse auto");
        // Horizontal range 1 to 5 starting at 2; how a value becomes a draw pace is left to
        // whoever reads getSpeedSlider.
        speedSlider = new JSlider(JSlider.HORIZONTAL, 1, 5, 2);

        // Layout
        add(Box.createVerticalStrut(4));
        add(ballView);
        add(Box.createVerticalStrut(10));
        add(messageLabel);
        add(Box.createVerticalStrut(4));
        add(remainingLabel);
        add(Box.createVerticalStrut(18));

        JPanel modePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 0));
        modePanel.setOpaque(false);
        modePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        modePanel.add(modeLabel);
        modePanel.add(winModeCombo);
        add(modePanel);
        add(Box.createVerticalStrut(16));

        JPanel buttons = new JPanel(new GridLayout(2, 2, 10, 10));
        buttons.setOpaque(false);
        buttons.setAlignmentX(Component.CENTER_ALIGNMENT);
        // Caps how wide BoxLayout may stretch the grid; the preferred size below works out to 2 x
        // 160 + 10 = 330 wide and 2 x 42 + 10 = 94 high, inside this 360 x 100 bound.
        buttons.setMaximumSize(new Dimension(360, 100));
        Dimension btnSize = new Dimension(160, 42);
        for (RoundedButton b : new RoundedButton[] {drawButton, newCardButton, autoButton, resetButton}) {
            b.setPreferredSize(btnSize);
        }
        buttons.add(drawButton);
        buttons.add(newCardButton);
        buttons.add(autoButton);
        buttons.add(resetButton);
        add(buttons);
        add(Box.createVerticalStrut(18));

        JPanel speedPanel = new JPanel();
        speedPanel.setOpaque(false);
        speedPanel.setLayout(new BoxLayout(speedPanel, BoxLayout.Y_AXIS));
        speedPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        speedLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        speedLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        speedSlider.setAlignmentX(Component.CENTER_ALIGNMENT);
        speedSlider.setOpaque(false);
        // Keeps the slider from spreading across the full panel width in the BoxLayout column.
        speedSlider.setMaximumSize(new Dimension(260, 40));
        speedSlider.setMajorTickSpacing(1);
        speedSlider.setPaintTicks(true);
        speedPanel.add(speedLabel);
        speedPanel.add(speedSlider);
        add(speedPanel);

        // Upper bound on how far a parent layout that honours maximum sizes may stretch this
        // panel.
        setMaximumSize(new Dimension(400, 620));

        ThemeManager.getInstance().addListener(this);
        // The first call uses the theme active now, so the panel matches it before any change
        // event.
        applyTextColors(ThemeManager.getInstance().getTheme());
    }

    private void applyTextColors(Theme theme) {
        messageLabel.setForeground(theme.getSuccess());
        remainingLabel.setForeground(theme.getTextSecondary());
        modeLabel.setForeground(theme.getTextSecondary());
        speedLabel.setForeground(theme.getTextSecondary());
        winModeCombo.setBackground(theme.getCardBackground());
        winModeCombo.setForeground(theme.getTextPrimary());
        // Streamline combo renderer colors via UIManager hint
        UIManager.put("ComboBox.background", theme.getCardBackground());
        UIManager.put("ComboBox.foreground", theme.getTextPrimary());
        UIManager.put("ComboBox.selectionBackground", theme.getAccent());
        UIManager.put("ComboBox.selectionForeground", theme.getAccentContrastText());
        UIManager.put("ComboBox.buttonBackground", theme.getCardBackground());
        SwingUtilities.updateComponentTreeUI(winModeCombo);
        // Set again after the rebuild so the combo ends on the theme's colours whatever the new
        // delegate installs.
        winModeCombo.setBackground(theme.getCardBackground());
        winModeCombo.setForeground(theme.getTextPrimary());

        speedSlider.setForeground(theme.getTextPrimary());
        // The slider goes through the same global-defaults route, with its ticks taking the
        // theme's border colour.
        UIManager.put("Slider.foreground", theme.getTextPrimary());
        UIManager.put("Slider.background", theme.getPanelBackground());
        UIManager.put("Slider.tickColor", theme.getBorder());
        SwingUtilities.updateComponentTreeUI(speedSlider);
        // Re-asserted after the rebuild so the slider stays see-through over the rounded panel.
        speedSlider.setOpaque(false);
    }

    @Override
    public void onThemeChanged(Theme newTheme) {
        applyTextColors(newTheme);
    }

    /**
     * The getters hand out the live components; listeners and values are wired by the caller, not
     * by this panel.
     */
    public BallView getBallView() {
        return ballView;
    }

    public RoundedButton getNewCardButton() {
        return newCardButton;
    }

    public RoundedButton getDrawButton() {
        return drawButton;
    }

    public RoundedButton getAutoButton() {
        return autoButton;
    }

    public RoundedButton getResetButton() {
        return resetButton;
    }

    public JComboBox<WinMode> getWinModeCombo() {
        return winModeCombo;
    }

    public JSlider getSpeedSlider() {
        return speedSlider;
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    public void setRemainingText(String text) {
        remainingLabel.setText(text);
    }

    public void setAutoButtonRunning(boolean running) {
        // Only the label changes; whether auto play is running is tracked by the caller.
        autoButton.setText(running ? "Pause auto \u23f8" : "Lecture auto \u25b6");
    }
}
