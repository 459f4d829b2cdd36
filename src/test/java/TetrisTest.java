/*
 * Opens a real Tetris window and drives it the way a user would: it clicks buttons by label and
 * sends key presses to the canvas. Every action runs on the event dispatch thread through
 * invokeAndWait, so the test continues only after the game has handled it. To tell whether the
 * timer is running, zeileNach sleeps on the test thread and then reads the falling stone's row.
 * The window is closed after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// braucht einen Bildschirm (unter Xvfb)
class TetrisTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own window.
     */
    private final Tetris fenster = new Tetris("Tetris");
    private final List<JButton> knoepfe = new ArrayList<>();
    private SpielfeldCanvas einSpielfeldCanvas;
    private JLabel jLPunkte;

    TetrisTest() {
        // Only direct children of the content pane are checked, and they are sorted by type. If
        // there are several labels, the last one is kept.
        for (Component c : fenster.getContentPane().getComponents()) {
            if (c instanceof JButton) {
                knoepfe.add((JButton) c);
            } else if (c instanceof SpielfeldCanvas) {
                einSpielfeldCanvas = (SpielfeldCanvas) c;
            } else if (c instanceof JLabel) {
                jLPunkte = (JLabel) c;
            }
        }
    }

    @AfterEach
    void schliessen() throws Exception {
        // This sends the same event as the window's close button. The effect depends on Tetris's
        // close handling.
        SwingUtilities.invokeAndWait(() -> fenster.dispatchEvent(new WindowEvent(fenster, WindowEvent.WINDOW_CLOSING)));
    }

    private void druecke(String text) throws Exception {
        for (JButton b : knoepfe) {
            // Every button with exactly this label is clicked. An unknown label clicks none.
            if (b.getText().equals(text)) {
                SwingUtilities.invokeAndWait(b::doClick);
            }
        }
    }

    private void taste(int key) throws Exception {
        // The key press is dispatched straight to the canvas with no modifiers, so keyboard focus
        // is not needed.
        SwingUtilities.invokeAndWait(() -> einSpielfeldCanvas.dispatchEvent(new KeyEvent(einSpielfeldCanvas,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED)));
    }

    // die Zeile des fallenden Steins, nach einer Wartezeit
    private int zeileNach(int millis) throws Exception {
        // Sleeping off the event thread lets the game timer run meanwhile. The one-element array
        // carries the row out of the lambda.
        Thread.sleep(millis);
        int[] y = new int[1];
        SwingUtilities.invokeAndWait(() -> y[0] = einSpielfeldCanvas.einSpielfeld.aktSpielstein.y1);
        return y[0];
    }

    @Test
    void fensterMitSpielfeldPunktenUndKnoepfen() {
        assertEquals("Tetris", fenster.getTitle());
        // The canvas is 241 x 451 px: 16 x 30 cells of 15 px plus the one-pixel grid line.
        assertEquals(481, fenster.getWidth());
        assertEquals(512, fenster.getHeight());
        assertFalse(fenster.isResizable());
        assertEquals(241, einSpielfeldCanvas.getWidth());
        assertEquals(451, einSpielfeldCanvas.getHeight());
        assertEquals(Color.YELLOW, einSpielfeldCanvas.getBackground());
        assertEquals("Punkte:", jLPunkte.getText());
        assertEquals(10, knoepfe.size());
    }

    @Test
    void startenLaesstDenSteinFallen() throws Exception {
        druecke("Starten");
        int y = zeileNach(0);
        // A running game must move the stone down within 800 ms.
        assertTrue(zeileNach(800) > y);
        assertEquals("Punkte: 0", jLPunkte.getText());
    }

    @Test
    void tastenSteuernDenStein() throws Exception {
        Spielfeld einSpielfeld = einSpielfeldCanvas.einSpielfeld;
        // The stone is replaced on the event thread so that the game's handlers see it.
        SwingUtilities.invokeAndWait(() -> einSpielfeld.aktSpielstein = new Spielstein(7));
        taste(KeyEvent.VK_LEFT);
        assertEquals(6, einSpielfeld.aktSpielstein.x1);
        taste(KeyEvent.VK_RIGHT);
        taste(KeyEvent.VK_RIGHT);
        assertEquals(8, einSpielfeld.aktSpielstein.x1);
        taste(KeyEvent.VK_DOWN);
        assertEquals(3, einSpielfeld.aktSpielstein.y1);
        // UP rotates the stone, so its second cell moves to column 7.
        taste(KeyEvent.VK_UP);
        assertEquals(7, einSpielfeld.aktSpielstein.x2);
        Spielstein s = einSpielfeld.aktSpielstein;
        // SPACE drops the stone to the bottom. It is placed there with code 15, and a new stone
        // replaces it.
        taste(KeyEvent.VK_SPACE);
        assertEquals(15, einSpielfeld.feld[8][30]);
        assertTrue(einSpielfeld.aktSpielstein != s);
        s = einSpielfeld.aktSpielstein;
        taste(KeyEvent.VK_S);
        assertTrue(einSpielfeld.aktSpielstein != s);
    }

    @Test
    void anhaltenUndWeiter() throws Exception {
        druecke("Starten");
        druecke("Anhalten");
        int y = zeileNach(0);
        // While paused, the row must not change over 800 ms.
        assertEquals(y, zeileNach(800));
        // ENTER resumes and PAUSE halts again, the same as the Starten/Weiter and Anhalten
        // buttons.
        taste(KeyEvent.VK_ENTER);
        y = zeileNach(800);
        assertTrue(y > 1);
        taste(KeyEvent.VK_PAUSE);
        y = zeileNach(0);
        assertEquals(y, zeileNach(800));
        druecke("Weiter");
        assertTrue(zeileNach(800) > y);
    }

    @Test
    void punkteStehenGanzImFenster() throws Exception {
        druecke("Starten");
        Spielfeld einSpielfeld = einSpielfeldCanvas.einSpielfeld;
        // The field is rebuilt on the event thread: row 30 is full except column 7, and a vertical
        // stone is ready to fill the gap.
        SwingUtilities.invokeAndWait(() -> {
            einSpielfeld.neu();
            for (int x = 1; x <= einSpielfeld.xmax; x++) {
                einSpielfeld.feld[x][30] = x == 7 ? 0 : 9;
            }
            einSpielfeld.aktSpielstein = new Spielstein(7);
        });
        druecke("Fallen");
        zeileNach(800);
        // One cleared row gives 10 points. The label must be wide enough for its full text.
        assertEquals("Punkte: 10", jLPunkte.getText());
        assertTrue(jLPunkte.getPreferredSize().width <= jLPunkte.getWidth());
    }

    @Test
    void schliessenWaehrendDesSpiels() throws Exception {
        druecke("Starten");
        schliessen();
        int y = zeileNach(0);
        assertFalse(fenster.isDisplayable());
        // After closing mid-game the row stays the same, so the timer no longer moves the stone.
        assertEquals(y, zeileNach(800));
    }
}
