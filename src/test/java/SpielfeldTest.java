/*
 * Drives Spielfeld's game logic directly and checks the resulting feld codes, stone coordinates
 * and Punkte. It covers spawning, moving sideways, rotating, stepping down, dropping, clearing
 * rows, a blocked spawn and a reset. The canvas is never shown, so its drawing calls return early
 * and the tests only check state.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SpielfeldTest {
    // Spielfeld und Canvas werden verbunden wie in Tetris
    private final Spielfeld einSpielfeld = new Spielfeld();
    /**
     * The constructor also stores the canvas in einSpielfeld.einSpielfeldCanvas. getGraphics()
     * stays null here, so zeichneSpielstein draws nothing.
     */
    private final SpielfeldCanvas einSpielfeldCanvas = new SpielfeldCanvas(einSpielfeld);

    // füllt eine Reihe mit abgelegten Steinen, bis auf eine Lücke
    private void reiheFuellen(int y, int luecke) {
        for (int x = 1; x <= einSpielfeld.xmax; x++) {
            // 9 marks a placed stone (code 1 + 8).
            einSpielfeld.feld[x][y] = x == luecke ? 0 : 9;
        }
    }

    @Test
    void neuerSteinKommtObenInsFeld() {
        einSpielfeld.neuerStein();
        Spielstein s = einSpielfeld.aktSpielstein;
        // Falling stones use codes 1 to 7. Placed ones add 8.
        assertTrue(s.Farbcode >= 1 && s.Farbcode <= 7);
        for (int[] k : new int[][] {{s.x1, s.y1}, {s.x2, s.y2}, {s.x3, s.y3}, {s.x4, s.y4}}) {
            assertEquals(s.Farbcode, einSpielfeld.feld[k[0]][k[1]]);
            // Each of the four cells must lie in rows 1 to 4.
            assertTrue(k[1] <= 4);
        }
    }

    @Test
    void seitwaertsNichtInWandOderAbgelegtenStein() {
        einSpielfeld.aktSpielstein = new Spielstein(7);
        // Twenty steps are more than the distance to the wall. Extra moves must leave the stone
        // where it is.
        for (int i = 0; i < 20; i++) {
            einSpielfeld.nach_links();
        }
        assertEquals(1, einSpielfeld.aktSpielstein.x1);
        assertEquals(7, einSpielfeld.feld[1][4]);
        for (int i = 0; i < 20; i++) {
            einSpielfeld.nach_rechts();
        }
        // Column 16 is the right edge. The stone's old cell feld[1][4] must be cleared to 0.
        assertEquals(16, einSpielfeld.aktSpielstein.x1);
        assertEquals(0, einSpielfeld.feld[1][4]);
        // A placed cell left of the stone must block the move, so x1 stays 16.
        einSpielfeld.feld[15][3] = 9;
        einSpielfeld.nach_links();
        assertEquals(16, einSpielfeld.aktSpielstein.x1);
    }

    @Test
    void drehenUmErstesKaestchenNurMitPlatz() {
        einSpielfeld.aktSpielstein = new Spielstein(7);
        for (int i = 0; i < 6; i++) {
            einSpielfeld.nach_links();
        }
        // an der Wand ist kein Platz zum Drehen
        einSpielfeld.drehen();
        // The refused rotation leaves the second cell at (1,1).
        assertEquals(1, einSpielfeld.aktSpielstein.x2);
        assertEquals(1, einSpielfeld.aktSpielstein.y2);
        einSpielfeld.nach_rechts();
        // One column from the wall there is room. The rotated stone must reach feld[4][2] and
        // clear its old cell feld[2][4].
        einSpielfeld.drehen();
        Spielstein s = einSpielfeld.aktSpielstein;
        assertEquals(1, s.x2);
        assertEquals(4, s.x4);
        assertEquals(2, s.y4);
        assertEquals(7, einSpielfeld.feld[4][2]);
        assertEquals(0, einSpielfeld.feld[2][4]);
    }

    @Test
    void nachUntenBisZumAblegen() {
        Spielstein s = new Spielstein(6);
        einSpielfeld.aktSpielstein = s;
        // One step moves y1 from 1 to 2 and empties the old top cell feld[7][1].
        einSpielfeld.nach_unten();
        assertEquals(2, s.y1);
        assertEquals(0, einSpielfeld.feld[7][1]);
        assertEquals(6, einSpielfeld.feld[7][3]);
        int schritte = 1;
        // The loop runs until nach_unten has placed the stone and replaced aktSpielstein with a
        // new one.
        while (einSpielfeld.aktSpielstein == s) {
            einSpielfeld.nach_unten();
            schritte++;
        }
        // That takes 29 calls in total, counting the call before the loop.
        assertEquals(29, schritte);
        // Code 14 is 6 + 8, the placed colour of stone 6.
        assertEquals(14, s.Farbcode);
        assertEquals(14, einSpielfeld.feld[7][30]);
        assertEquals(14, einSpielfeld.feld[8][29]);
        assertEquals(0, einSpielfeld.feld[7][28]);
        Spielstein neu = einSpielfeld.aktSpielstein;
        // The new stone is written into feld at once.
        assertEquals(neu.Farbcode, einSpielfeld.feld[neu.x1][neu.y1]);
    }

    @Test
    void fallenBisAufAbgelegteSteine() {
        // The placed cell at the bottom of column 7 stops the vertical stone one row higher.
        einSpielfeld.feld[7][30] = 9;
        einSpielfeld.aktSpielstein = new Spielstein(7);
        einSpielfeld.fallen();
        for (int y = 26; y <= 29; y++) {
            // The stone rests in rows 26 to 29 with code 15 (7 + 8).
            assertEquals(15, einSpielfeld.feld[7][y]);
        }
        assertEquals(0, einSpielfeld.feld[7][25]);
        assertTrue(einSpielfeld.aktSpielstein.Farbcode <= 7);
    }

    @Test
    void volleReihenGehenUndBringenPunkte() {
        // Rows 29 and 30 are full except column 7. The vertical stone fills both gaps, so two rows
        // clear for 20 points.
        reiheFuellen(30, 7);
        reiheFuellen(29, 7);
        einSpielfeld.feld[1][28] = 10;
        einSpielfeld.aktSpielstein = new Spielstein(7);
        einSpielfeld.fallen();
        assertEquals(20, einSpielfeld.Punkte);
        // die Reihen darüber rutschen nach unten
        assertEquals(10, einSpielfeld.feld[1][30]);
        assertEquals(0, einSpielfeld.feld[2][30]);
        assertEquals(15, einSpielfeld.feld[7][30]);
        assertEquals(15, einSpielfeld.feld[7][29]);
        assertEquals(0, einSpielfeld.feld[7][28]);
        assertEquals(0, einSpielfeld.feld[1][28]);
    }

    @Test
    void ohnePlatzObenIstDasSpielVorbei() {
        // ein Turm aus abgelegten Steinen bis ganz oben
        for (int y = 1; y <= einSpielfeld.ymax; y++) {
            // Column 7 is blocked through the spawn rows.
            einSpielfeld.feld[7][y] = 9;
        }
        // Each row is cloned so that later writes to feld cannot change the snapshot.
        int[][] vorher = Arrays.stream(einSpielfeld.feld).map(int[]::clone).toArray(int[][]::new);
        einSpielfeld.neuerStein();
        einSpielfeld.nach_links();
        einSpielfeld.nach_rechts();
        einSpielfeld.drehen();
        einSpielfeld.nach_unten();
        einSpielfeld.fallen();
        // With no room at the top, every call must leave feld unchanged.
        assertArrayEquals(vorher, einSpielfeld.feld);
    }

    @Test
    void neuLeertDasFeld() {
        reiheFuellen(30, 7);
        einSpielfeld.Punkte = 30;
        einSpielfeld.neuerStein();
        einSpielfeld.neu();
        assertEquals(0, einSpielfeld.Punkte);
        // After neu the array is (xmax+2) x (ymax+2). The outer frame holds -1 and every inner
        // cell holds 0.
        for (int x = 0; x <= einSpielfeld.xmax + 1; x++) {
            for (int y = 0; y <= einSpielfeld.ymax + 1; y++) {
                boolean rand = x == 0 || y == 0 || x == einSpielfeld.xmax + 1 || y == einSpielfeld.ymax + 1;
                assertEquals(rand ? -1 : 0, einSpielfeld.feld[x][y]);
            }
        }
    }
}
