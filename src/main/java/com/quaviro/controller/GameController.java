/*
 * Runs a bingo game by connecting the window's panels to a card, a number drawer and a win check.
 * Button, combo, slider and cell-click events all lead into startNewGame, newCardKeepingHistory,
 * drawNext or checkForWin, which update the model first and then refresh the views. The gameWon
 * flag is read by every handler: once checkForWin finds a winning pattern, draws, manual marking
 * and mode re-checks stop until a new game starts. A Swing Timer repeats drawNext in auto mode.
 */
package com.quaviro.controller;

import com.quaviro.model.BingoCard;
import com.quaviro.model.NumberDrawer;
import com.quaviro.model.WinChecker;
import com.quaviro.model.WinMode;
import com.quaviro.ui.CardPanel;
import com.quaviro.ui.ControlPanel;
import com.quaviro.ui.HistoryPanel;
import com.quaviro.ui.MainFrame;
import com.quaviro.ui.components.CardCell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Controleur: cable la {@link MainFrame} (les vues) avec le modele de jeu
 * (carton, tirage, verification). Reagit aux actions utilisateur et tire
 * automatiquement avec un Timer quand le mode auto est actif.
 */
public class GameController {

    private final MainFrame frame;
    private final CardPanel cardPanel;
    private final ControlPanel controlPanel;
    private final HistoryPanel historyPanel;

    /**
     * Replaced on every new game and every new card; the drawer, by contrast, is reset in place
     * and keeps its history across new cards.
     */
    private BingoCard card;
    private final NumberDrawer drawer;
    /**
     * Null until auto play first starts; a stopped timer is kept and replaced by a new one on the
     * next start.
     */
    private Timer autoTimer;
    /**
     * Set only by checkForWin and cleared only by startNewGame.
     */
    private boolean gameWon;

    public GameController(MainFrame frame) {
        this.frame = frame;
        this.card = new BingoCard();
        this.drawer = new NumberDrawer();
        this.gameWon = false;

        cardPanel = frame.getCardPanel();
        controlPanel = frame.getControlPanel();
        historyPanel = frame.getHistoryPanel();

        wireActions();
        startNewGame();
    }

    /** Connecte tous les composants interactifs a leurs actions. */
    private void wireActions() {
        controlPanel.getDrawButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { drawNext(); }
        });
        controlPanel.getNewCardButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { newCardKeepingHistory(); }
        });
        controlPanel.getResetButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { startNewGame(); }
        });
        controlPanel.getAutoButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { toggleAutoPlay(); }
        });
        // Changing the mode re-checks the current card, so a card that already satisfies the newly
        // chosen mode wins at once.
        controlPanel.getWinModeCombo().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!gameWon) {
                    checkForWin();
                }
            }
        });
        // While auto play is stopped, the new slider value is simply read by computeDelay on the
        // next start.
        controlPanel.getSpeedSlider().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (isAutoPlaying()) {
                    restartAutoTimer();
                }
            }
        });
        cardPanel.setCellClickListener(new CardCell.ClickListener() {
            public void onCellClicked(CardCell cell) { onCardCellClicked(cell); }
        });
    }

    // ----------------------------------------------------------------
    // Actions principales
    // ----------------------------------------------------------------

    /** Generation d'un carton + remise a zero du tirage. */
    public void startNewGame() {
        // Stops the timer first so that a pending tick cannot draw into the new game.
        stopAutoPlay();
        gameWon = false;
        card = new BingoCard();
        drawer.reset();

        cardPanel.render(card);
        // Clears any win highlighting left from the previous game.
        cardPanel.clearHighlights();
        controlPanel.getBallView().clear();
        controlPanel.setMessage(" ");
        updateRemainingLabel();
        historyPanel.setHistory(drawer.getHistory());
        // Re-enables the draw and auto buttons that a win or an empty drawer disabled.
        setActionsEnabled(true);
    }

    /** Nouveau carton mais on garde l'historique de tirage. */
    private void newCardKeepingHistory() {
        card = new BingoCard();
        // On re-applique les numeros deja tires sur le nouveau carton.
        for (Integer number : drawer.getHistory()) {
            // Each drawn number is passed to mark, so the new card starts with the marks a live
            // draw would have set; earlier manual changes are not carried over.
            card.mark(number);
        }
        cardPanel.render(card);
        cardPanel.clearHighlights();
        // The new card may already complete a pattern with the numbers drawn so far.
        if (!gameWon) {
            checkForWin();
        }
    }

    /** Tire le numero suivant, le marque sur le carton et verifie le bingo. */
    private void drawNext() {
        // Also covers timer ticks that arrive after the game has ended or the last ball was drawn.
        if (gameWon || !drawer.hasRemaining()) {
            return;
        }
        int number = drawer.draw();
        card.mark(number);

        controlPanel.getBallView().showNumber(number);
        cardPanel.refreshMarks(card);
        historyPanel.setHistory(drawer.getHistory());
        updateRemainingLabel();

        checkForWin();

        // After the last ball, auto play stops and both buttons are disabled; the message is
        // skipped on a win so it does not overwrite the BINGO text.
        if (!drawer.hasRemaining()) {
            stopAutoPlay();
            if (!gameWon) {
                controlPanel.setMessage("Toutes les boules ont été tirées !");
            }
            setDrawEnabled(false);
        }
    }

    private void onCardCellClicked(CardCell cell) {
        if (gameWon) {
            return;
        }
        int number = card.getNumber(cell.getRow(), cell.getCol());
        // Only numbers that have already been drawn can be toggled by hand; clicks on other cells
        // are ignored.
        if (!drawer.wasDrawn(number)) {
            return;
        }

        // Toggles, so a drawn number can also be unmarked, and the win is re-checked after either
        // change.
        boolean newState = !cell.isMarked();
        card.setMarkedManually(cell.getRow(), cell.getCol(), newState);
        cell.setMarked(newState);
        checkForWin();
    }

    /** Verifie la grille selon le mode choisi et met en avant la victoire. */
    private void checkForWin() {
        WinMode mode = (WinMode) controlPanel.getWinModeCombo().getSelectedItem();
        // An empty list means no win; otherwise it holds the cells of the winning pattern.
        List<int[]> winningCells = WinChecker.check(card, mode);

        // Highlights are cleared on every check so that none from an earlier card or mode remain.
        cardPanel.clearHighlights();
        if (!winningCells.isEmpty()) {
            gameWon = true;
            cardPanel.highlightWin(winningCells);
            controlPanel.setMessage("BINGO ! Vous avez gagné \uD83C\uDF89");
            // The timer is stopped and the buttons are disabled before the dialog is shown.
            stopAutoPlay();
            setDrawEnabled(false);
            frame.showBingoDialog("Félicitations, vous avez complété : " + mode + " !");
        }
    }

    // ----------------------------------------------------------------
    // Mode automatique (Timer de Swing)
    // ----------------------------------------------------------------

    private void toggleAutoPlay() {
        if (isAutoPlaying()) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
    }

    private void startAutoPlay() {
        if (gameWon || !drawer.hasRemaining()) {
            return;
        }
        // Fires drawNext at the computed interval; an initial delay of 0 draws the first ball as
        // soon as auto play starts.
        autoTimer = new Timer(computeDelay(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                drawNext();
                if (gameWon || !drawer.hasRemaining()) {
                    stopAutoPlay();
                }
            }
        });
        autoTimer.setInitialDelay(0);
        autoTimer.start();
        controlPanel.setAutoButtonRunning(true);
    }

    private void restartAutoTimer() {
        // The running timer takes the new delay and waits it out before its next draw, so moving
        // the slider draws no ball at once.
        if (autoTimer != null) {
            autoTimer.setDelay(computeDelay());
            autoTimer.setInitialDelay(computeDelay());
            autoTimer.restart();
        }
    }

    private void stopAutoPlay() {
        if (autoTimer != null) {
            autoTimer.stop();
        }
        controlPanel.setAutoButtonRunning(false);
    }

    private boolean isAutoPlaying() {
        // A stopped timer counts as not playing, so toggleAutoPlay then creates a fresh one.
        return autoTimer != null && autoTimer.isRunning();
    }

    /** Convertit la valeur du curseur en delai (en ms) entre tirages. */
    private int computeDelay() {
        JSlider slider = controlPanel.getSpeedSlider();
        int value = slider.getValue();
        // Each slider step removes 600 ms: a value of 1 gives 3000 ms, 3 gives 1800 ms and 5 gives
        // 600 ms.
        return 3000 - (value - 1) * 600;
    }

    // ----------------------------------------------------------------
    // Utilitaires UI
    // ----------------------------------------------------------------

    private void updateRemainingLabel() {
        controlPanel.setRemainingText(drawer.remainingCount() + " boules restantes");
    }

    private void setActionsEnabled(boolean enabled) {
        // Currently this enables or disables only the draw and auto buttons.
        setDrawEnabled(enabled);
    }

    private void setDrawEnabled(boolean enabled) {
        controlPanel.getDrawButton().setEnabled(enabled);
        controlPanel.getAutoButton().setEnabled(enabled);
    }
}
