/*
 * Drives the whole interface through the frame and controller built as the application joins them,
 * clicking buttons and cells on the Swing event thread and checking labels, enabled states and
 * painted pixels. Each test gets a fresh visible frame in light mode. A daemon thread records the
 * message of each dialog as it opens and closes it, so tests can assert which bingo messages
 * appeared. Helpers find components by walking the component tree, read colours by painting
 * components into off-screen images, and wait by polling a condition on the event thread for up to
 * 10 s.
 */
package com.quaviro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaviro.controller.GameController;
import com.quaviro.model.BingoCard;
import com.quaviro.model.WinChecker;
import com.quaviro.model.WinMode;
import com.quaviro.ui.ControlPanel;
import com.quaviro.ui.MainFrame;
import com.quaviro.ui.components.BallView;
import com.quaviro.ui.components.CardCell;
import com.quaviro.ui.components.HistoryChip;
import com.quaviro.ui.components.ThemeSwitch;
import com.quaviro.ui.theme.DarkTheme;
import com.quaviro.ui.theme.LightTheme;
import com.quaviro.ui.theme.Theme;
import com.quaviro.ui.theme.ThemeManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job, through MainFrame and GameController joined as Main joins them. */
class GameJobsTest {

    /**
     * Separate theme instances used only as reference palettes for the expected colours.
     */
    private static final Theme LIGHT = new LightTheme();
    private static final Theme DARK = new DarkTheme();

    private MainFrame frame;
    private ControlPanel controls;
    /** Messages of the bingo dialogs, which a background thread closes as they open. */
    private final List<String> dialogs = new CopyOnWriteArrayList<>();
    /**
     * The closer thread writes to the dialogs list while the test thread reads it, which is why
     * that list is a CopyOnWriteArrayList.
     */
    private Thread dialogCloser;

    @BeforeEach
    void start() {
        // The frame is built on the event thread, and invokeAndWait returns only once it is shown,
        // so the control panel is ready to be read right after.
        onEdt(() -> {
            // The theme manager is a shared singleton, so the light theme is forced before each
            // test builds its frame.
            ThemeManager.getInstance().setDarkMode(false);
            frame = new MainFrame();
            new GameController(frame);
            frame.setVisible(true);
        });
        controls = frame.getControlPanel();
        // The closer starts after the frame exists, so it only polls windows created by this test.
        dialogCloser = new Thread(this::closeDialogs);
        dialogCloser.setDaemon(true);
        dialogCloser.start();
    }

    @AfterEach
    void stop() {
        // Interrupting the closer ends it either at the loop check or at the InterruptedException
        // from its sleep.
        dialogCloser.interrupt();
        onEdt(() -> {
            frame.dispose();
            // The theme test leaves dark mode on; switching back keeps the next test in light
            // mode.
            ThemeManager.getInstance().setDarkMode(false);
        });
    }

    @Test
    void startShowsFreshCardControlsAndEmptyHistory() {
        onEdt(() -> {
            assertEquals("Bingo — Édition moderne", frame.getTitle());
            for (String text : List.of("BINGO", "Édition 75 boules — jouez et gagnez !", "75 boules restantes",
                    "Mode de victoire", "Vitesse auto", "0 / 75")) {
                assertTrue(hasLabel(text), text);
            }
            assertEquals(1, find(frame, ThemeSwitch.class).size());
            String[] letters = {"B", "I", "N", "G", "O"};
            for (int c = 0; c < letters.length; c++) {
                // Each header letter is expected in its column's colour, at index c in B..O order.
                assertEquals(LIGHT.getColumnColor(c), label(frame.getCardPanel(), letters[c]).getForeground());
            }
            for (int r = 0; r < BingoCard.SIZE; r++) {
                for (int c = 0; c < BingoCard.SIZE; c++) {
                    // On a new card only the free centre (2, 2) is marked.
                    assertEquals(r == 2 && c == 2, cell(r, c).isMarked());
                }
            }
            assertEquals(rgb(LIGHT.getFreeCell()), cellFill(cell(2, 2)));
            assertEquals(rgb(LIGHT.getCardBackground()), ballFill());
            assertEquals(3, controls.getWinModeCombo().getItemCount());
            for (AbstractButton b : buttons()) {
                assertTrue(b.isEnabled());
            }
            assertEquals("Lecture auto \u25b6", controls.getAutoButton().getText());
        });
    }

    @Test
    void drawShowsBallMarksCardAndAddsChipInOrder() {
        select(WinMode.CARTON_PLEIN);
        List<Integer> balls = new ArrayList<>();
        int marked = 1;
        // Drawing continues until there have been at least ten draws and at least one drawn number
        // has marked a cell beyond the free centre, which is why marked starts at 1.
        while (balls.size() < 10 || marked == 1) {
            click(controls.getDrawButton());
            onEdt(() -> {
                // balls does not yet hold this draw, so n counts it: on the first draw n = 1,
                // which expects "74 boules restantes" and "1 / 75".
                int n = balls.size() + 1;
                assertTrue(hasLabel((75 - n) + " boules restantes"));
                assertTrue(hasLabel(n + " / 75"));
                balls.add(ballFill());
                assertTrue(columnColors(LIGHT).contains(ballFill()));
                // The chips show the balls' column colours in draw order.
                List<Integer> chips = new ArrayList<>();
                for (HistoryChip chip : find(frame.getHistoryPanel(), HistoryChip.class)) {
                    chips.add(pixel(chip, 20, 4));
                }
                assertEquals(balls, chips);
            });
            int now = markedCount();
            // Each draw raises the number of marked cells by at most one.
            assertTrue(now - marked <= 1);
            marked = now;
        }
        assertTrue(dialogs.isEmpty());
        onEdt(() -> {
            // The chips move down rows rather than past the panel's right edge.
            HistoryChip last = find(frame.getHistoryPanel(), HistoryChip.class).get(balls.size() - 1);
            // The chip's right edge must stay within the width of its parent's parent.
            assertTrue(last.getX() + last.getWidth() <= last.getParent().getParent().getWidth());
        });
    }

    @Test
    void modeChangeDeclaresLineWinThenFreezesTheGame() {
        // Full-card mode keeps the draws from ending the game while a line builds up.
        select(WinMode.CARTON_PLEIN);
        // The line check runs on a copy of the shown marks, so drawing stops at the first draw
        // that would win in line mode, before the mode is switched.
        drawUntil(() -> !WinChecker.check(shownCard(), WinMode.LIGNE_COLONNE_DIAGONALE).isEmpty());
        assertTrue(dialogs.isEmpty());
        List<int[]> winning = WinChecker.check(shownCard(), WinMode.LIGNE_COLONNE_DIAGONALE);

        select(WinMode.LIGNE_COLONNE_DIAGONALE);
        // Switching to line mode must declare the win at once, with exactly this one message.
        assertEquals(List.of("Félicitations, vous avez complété : Ligne, colonne ou diagonale !"), dialogs);
        onEdt(() -> {
            assertTrue(hasLabel("BINGO ! Vous avez gagné \uD83C\uDF89"));
            assertFalse(controls.getDrawButton().isEnabled());
            assertFalse(controls.getAutoButton().isEnabled());
            for (int[] rc : winning) {
                // Every cell of the winning line is painted in the theme's winning colour.
                assertEquals(rgb(LIGHT.getWinningCell()), cellFill(cell(rc[0], rc[1])));
            }
        });

        // After the bingo, neither a mode change nor a click on the card changes anything.
        select(WinMode.QUATRE_COINS);
        CardCell won = cell(winning.get(0)[0], winning.get(0)[1]);
        onEdt(() -> clickCell(won));
        // Still one dialog: neither the switch to four corners nor the click produced a new bingo,
        // and the click left the cell marked.
        assertEquals(1, dialogs.size());
        assertTrue(won.isMarked());
    }

    @Test
    void clickTogglesOnlyDrawnNumbers() {
        onEdt(() -> {
            // (0, 0) holds a number that has not been drawn, so the click must not mark it; the
            // free centre must stay marked.
            clickCell(cell(0, 0));
            clickCell(cell(2, 2));
        });
        assertFalse(cell(0, 0).isMarked());
        assertTrue(cell(2, 2).isMarked());

        select(WinMode.CARTON_PLEIN);
        drawUntil(() -> markedCount() > 1);
        CardCell drawn = find(frame.getCardPanel(), CardCell.class).stream()
                .filter(c -> c.isMarked() && c != cell(2, 2)).findFirst().get();
        onEdt(() -> clickCell(drawn));
        assertFalse(drawn.isMarked());
        onEdt(() -> clickCell(drawn));
        assertTrue(drawn.isMarked());
    }

    @Test
    void newCardKeepsDrawAndIsCheckedAtOnce() {
        // The painted card is compared pixel by pixel, so a new card must change what is drawn.
        int[] before = snapshot(frame.getCardPanel());
        click(controls.getNewCardButton());
        assertFalse(Arrays.equals(before, snapshot(frame.getCardPanel())));
        // Only the free centre is marked right after a new card.
        assertEquals(1, markedCount());

        drawKeepingTwoCellsOpen(75);
        // All 75 balls are drawn, so the new card is marked in full (25 cells) at once and wins in
        // full-card mode.
        click(controls.getNewCardButton());
        assertEquals(25, markedCount());
        assertEquals(List.of("Félicitations, vous avez complété : Carton plein !"), dialogs);
    }

    @Test
    void resetStopsAutoAndRestoresEverything() {
        // Slider value 1 is the slowest pace, so no second automatic draw comes before the reset.
        onEdt(() -> controls.getSpeedSlider().setValue(1));
        click(controls.getAutoButton());
        waitFor(() -> hasLabel("74 boules restantes"));
        click(controls.getResetButton());
        assertFresh();

        // In the mode selected after reset, drawing continues until a bingo dialog appears, then
        // reset must restore everything again.
        drawUntil(() -> !dialogs.isEmpty());
        click(controls.getResetButton());
        assertFresh();
    }

    @Test
    void autoPlayDrawsAtOnceThenAtTheSliderPace() {
        select(WinMode.CARTON_PLEIN);
        onEdt(() -> controls.getSpeedSlider().setValue(1));
        click(controls.getAutoButton());
        assertEquals("Pause auto \u23f8", controls.getAutoButton().getText());
        // At speed 1 the next ball would take 3000 ms: this one comes at once.
        long started = System.nanoTime();
        waitFor(() -> hasLabel("74 boules restantes"));
        // The first automatic ball must come in under 2 s even though the pace at speed 1 is
        // slower.
        assertTrue(System.nanoTime() - started < 2_000_000_000L);

        onEdt(() -> controls.getSpeedSlider().setValue(5));
        // The pace is timed between the next two draws after the speed change: from 73 to 72
        // remaining it must take 500 to 2500 ms.
        waitFor(() -> hasLabel("73 boules restantes"));
        long restarted = System.nanoTime();
        waitFor(() -> hasLabel("72 boules restantes"));
        long pace = (System.nanoTime() - restarted) / 1_000_000;
        assertTrue(pace >= 500 && pace < 2500, "pace " + pace);

        click(controls.getAutoButton());
        assertEquals("Lecture auto \u25b6", controls.getAutoButton().getText());
    }

    @Test
    void themeSwitchRepaintsEverythingInTheOtherPalette() {
        click(controls.getDrawButton());
        ThemeSwitch themeSwitch = find(frame, ThemeSwitch.class).get(0);
        // The switch is clicked with a synthetic mouse event rather than a button click.
        onEdt(() -> clickCell(themeSwitch));
        assertTrue(ThemeManager.getInstance().isDarkMode());
        // The knob slides to the right.
        waitFor(() -> pixel(themeSwitch, 33, 15) == 0xFFFFFF);
        onEdt(() -> {
            assertEquals(DARK.getWindowBackground(), frame.getContentPane().getBackground());
            for (JComponent panel : List.of(frame.getCardPanel(), controls, frame.getHistoryPanel())) {
                // A pixel 5 px from the left edge at mid-height lies inside each panel's rounded
                // fill.
                assertEquals(rgb(DARK.getPanelBackground()), pixel(panel, 5, panel.getHeight() / 2));
            }
            assertEquals(DARK.getColumnColor(0), label(frame.getCardPanel(), "B").getForeground());
            assertEquals(rgb(DARK.getCardBackground()), cellFill(cell(0, 0)));
            assertEquals(DARK.getAccentContrastText(), controls.getDrawButton().getForeground());
            assertEquals(DARK.getTextPrimary(), controls.getResetButton().getForeground());
            assertEquals(DARK.getTextSecondary(), label(controls, "74 boules restantes").getForeground());
            int chip = pixel(find(frame.getHistoryPanel(), HistoryChip.class).get(0), 20, 4);
            assertTrue(columnColors(DARK).contains(chip));
            // The single chip and the ball show the same drawn number, so they share a colour.
            assertEquals(chip, ballFill());
        });
    }

    @Test
    void lastBallEndsDrawingAndStopsAutoPlay() {
        // After 74 draws that keep two cells open, auto-play draws the last ball; a single draw
        // marks at most one of those two cells, so no bingo follows.
        drawKeepingTwoCellsOpen(74);
        click(controls.getAutoButton());
        waitFor(() -> hasLabel("0 boules restantes"));
        onEdt(() -> {
            assertTrue(hasLabel("Toutes les boules ont été tirées !"));
            assertTrue(hasLabel("75 / 75"));
            assertEquals("Lecture auto \u25b6", controls.getAutoButton().getText());
            assertFalse(controls.getDrawButton().isEnabled());
            assertFalse(controls.getAutoButton().isEnabled());
        });
        assertTrue(dialogs.isEmpty());
    }

    // ----- helpers ----------------------------------------------------------

    private void assertFresh() {
        onEdt(() -> {
            assertEquals("Lecture auto \u25b6", controls.getAutoButton().getText());
            assertTrue(hasLabel("75 boules restantes"));
            assertTrue(hasLabel("0 / 75"));
            assertTrue(find(frame.getHistoryPanel(), HistoryChip.class).isEmpty());
            assertFalse(hasLabel("BINGO ! Vous avez gagné \uD83C\uDF89"));
            assertEquals(rgb(LIGHT.getCardBackground()), ballFill());
            assertEquals(1, markedCount());
            for (AbstractButton b : buttons()) {
                assertTrue(b.isEnabled());
            }
        });
    }

    /**
     * Draws in full-card mode, unmarking the first two cells by hand once their numbers are out:
     * a draw marks one of them at most, so no draw fills the card.
     */
    private void drawKeepingTwoCellsOpen(int draws) {
        // Full-card mode is needed so that only a full card could win.
        select(WinMode.CARTON_PLEIN);
        for (int i = 0; i < draws; i++) {
            click(controls.getDrawButton());
            onEdt(() -> {
                // After each draw, either of the first two cells that the draw marked is unmarked
                // again by a click.
                for (CardCell open : List.of(cell(0, 0), cell(0, 1))) {
                    if (open.isMarked()) {
                        clickCell(open);
                    }
                }
            });
        }
        assertTrue(dialogs.isEmpty());
    }

    /** Clicks "Tirer une boule" until the condition holds, and fails if the balls run out first. */
    private void drawUntil(BooleanSupplier done) {
        for (int draws = 0; !done.getAsBoolean(); draws++) {
            // Fails rather than loops once all 75 balls would be exceeded.
            assertTrue(draws < 75, "condition not met after 75 draws");
            click(controls.getDrawButton());
        }
    }

    /** The marks shown on the card, copied onto a model card. */
    private BingoCard shownCard() {
        BingoCard copy = new BingoCard();
        // Only the free centre is kept marked, then every cell's shown mark is copied over it.
        copy.resetMarks();
        for (int r = 0; r < BingoCard.SIZE; r++) {
            for (int c = 0; c < BingoCard.SIZE; c++) {
                copy.setMarkedManually(r, c, cell(r, c).isMarked());
            }
        }
        return copy;
    }

    private void closeDialogs() {
        while (!Thread.currentThread().isInterrupted()) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // The message is taken from the first option pane inside the dialog; the
                    // dialog is then disposed on the event thread.
                    dialogs.add(String.valueOf(find(w, JOptionPane.class).get(0).getMessage()));
                    onEdt(w::dispose);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void select(WinMode mode) {
        onEdt(() -> controls.getWinModeCombo().setSelectedItem(mode));
    }

    private static void click(AbstractButton button) {
        // doClick(0) fires the button's action with no visible press delay.
        onEdt(() -> button.doClick(0));
    }

    private static void clickCell(JComponent target) {
        // The event is dispatched straight to the component, so its listeners run at once on the
        // calling thread, which is why callers wrap it in onEdt.
        target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                10, 10, 1, false, MouseEvent.BUTTON1));
    }

    private List<AbstractButton> buttons() {
        return List.of(controls.getDrawButton(), controls.getNewCardButton(), controls.getAutoButton(),
                controls.getResetButton());
    }

    private CardCell cell(int row, int col) {
        // Cells are taken in tree order as row-major: cell (2, 2) is index 2 * 5 + 2 = 12.
        return find(frame.getCardPanel(), CardCell.class).get(row * BingoCard.SIZE + col);
    }

    private int markedCount() {
        return (int) find(frame.getCardPanel(), CardCell.class).stream().filter(CardCell::isMarked).count();
    }

    private boolean hasLabel(String text) {
        return find(frame, JLabel.class).stream().anyMatch(l -> text.equals(l.getText()));
    }

    private static JLabel label(Container root, String text) {
        return find(root, JLabel.class).stream().filter(l -> text.equals(l.getText())).findFirst().get();
    }

    /**
     * Depth-first: each component comes before its descendants, in child order.
     */
    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** The fill of a cell, below its number. */
    private static int cellFill(CardCell cell) {
        // Sampled at the horizontal centre, 12 px above the bottom edge.
        return pixel(cell, cell.getWidth() / 2, cell.getHeight() - 12);
    }

    /** The fill of the ball, above its letter. */
    private int ballFill() {
        // Sampled at the horizontal centre, 10 px from the top.
        return pixel(controls.getBallView(), controls.getBallView().getWidth() / 2, 10);
    }

    private static List<Integer> columnColors(Theme theme) {
        List<Integer> colors = new ArrayList<>();
        for (int c = 0; c < BingoCard.SIZE; c++) {
            colors.add(rgb(theme.getColumnColor(c)));
        }
        return colors;
    }

    private static int rgb(Color color) {
        // Alpha is dropped so theme colours compare with pixels read from a TYPE_INT_RGB image.
        return color.getRGB() & 0xFFFFFF;
    }

    private static int pixel(JComponent component, int x, int y) {
        // The snapshot is row-major, so pixel (x, y) sits at y * width + x.
        return snapshot(component)[y * component.getWidth() + x] & 0xFFFFFF;
    }

    private static int[] snapshot(JComponent component) {
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        // The component paints itself into an off-screen image, so the reading does not depend on
        // the screen.
        component.paint(image.createGraphics());
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        AtomicBoolean met = new AtomicBoolean();
        while (System.nanoTime() < deadline) {
            // The condition reads Swing state, so it is evaluated on the event thread and its
            // result carried back in an AtomicBoolean.
            onEdt(() -> met.set(condition.getAsBoolean()));
            if (met.get()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met within 10 s");
    }

    private static void onEdt(Runnable action) {
        try {
            SwingUtilities.invokeAndWait(action);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // An Error thrown on the event thread, such as a failed assertion, is rethrown as it
            // is so its message is kept; other causes are wrapped.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new AssertionError(e.getCause());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
