/**
 * Grid indexed feld[x][y] with y growing downward. Cell values: -1 border, 0 empty, 1 to 7 the
 * falling stone's Farbcode, 9 to 15 a placed stone.
 */
public class Spielfeld {
    /**
     * Changing xmax or ymax does not move the spawn cells set in Spielstein, which lie in columns
     * 6 to 9 and rows 1 to 4.
     */
    public int xmax = 16;
    public int ymax = 30;
    /**
     * Sized xmax+2 by ymax+2 so indexes 0 and xmax+1 / ymax+1 hold the border; with 16 and 30 that
     * is 18 by 32. Moves go one cell at a time, so a stone meets the -1 border before the array
     * ends.
     */
    public int[][] feld = new int[xmax + 2][ymax + 2];
    /**
     * Raised by 10 for each full row in volleReihen.
     */
    public int Punkte = 0;
    public SpielfeldCanvas einSpielfeldCanvas;
    /**
     * setzbar compares against this stone's Farbcode, so it has to be assigned before setzbar is
     * asked about a position.
     */
    public Spielstein aktSpielstein;
    // wahr, wenn ein neuer Stein oben keinen Platz mehr hat
    public boolean spielVorbei = false;

    // Konstruktor -----------------------------------
    public Spielfeld() {
        // hier wird das feld gefüllt
        for (int i = 1; i <= xmax; i++) {
            for (int j = 1; j <= ymax; j++) {
                feld[i][j] = 0;
            }
        }
        // hier wird der Rand oben und unten eingefügt
        for (int i = 0; i <= xmax + 1; i++) {
            // This loop runs from 0 to xmax+1, so it also fills the four corners; the side loop
            // then only needs rows 1 to ymax.
            feld[i][0] = -1;
            feld[i][ymax + 1] = -1;
        }
        // hier wird der Rand an der Seite eingefügt
        for (int i = 1; i <= ymax; i++) {
            feld[0][i] = -1;
            feld[xmax + 1][i] = -1;
        }
    }

    // setzt das Spielfeld zurück
    public void neu() {
        // hier wird das Feld nochmal mit 0en gefüllt (löschen)
        for (int i = 1; i <= xmax; i++) {
            for (int j = 1; j <= ymax; j++) {
                feld[i][j] = 0;
            }
        }
        // rand oben und unten
        for (int i = 0; i <= xmax + 1; i++) {
            feld[i][0] = -1;
            feld[i][ymax + 1] = -1;
        }
        // rand an der seite
        for (int i = 1; i <= ymax; i++) {
            feld[0][i] = -1;
            feld[xmax + 1][i] = -1;
        }
        // Punkte werden auf 0 aktualisiert
        Punkte = 0;
        // einSpielfeldCanvas is used here and in loeschen, setzen and ReiheLoeschen, so it must be
        // assigned before any of them runs.
        einSpielfeldCanvas.repaint();
    }

    // Methoden -------------------------------------------

    // löscht einen Spielstein
    private void loeschen(Spielstein einSpielstein) {
        //löscht die punkte und zeichnet da keine Farbe hin
        feld[einSpielstein.x1][einSpielstein.y1] = 0;
        feld[einSpielstein.x2][einSpielstein.y2] = 0;
        feld[einSpielstein.x3][einSpielstein.y3] = 0;
        feld[einSpielstein.x4][einSpielstein.y4] = 0;
        einSpielfeldCanvas.zeichneSpielstein(einSpielstein, 0);
    }

    // verschiebt einen Spielstein
    private void verschieben(Spielstein einSpielstein, int x, int y) {
        // löscht
        loeschen(einSpielstein);
        // aktualisiert die koords
        einSpielstein.verschieben(x, y);
        // setzt
        setzen(einSpielstein);
    }

    // setzt einen Spielstein
    private void setzen(Spielstein einSpielstein) {
        // Placed stones carry Farbcode plus 8 (set in ablegen), so they never equal a falling
        // stone's 1 to 7 and setzbar treats them as occupied.
        feld[einSpielstein.x1][einSpielstein.y1] = einSpielstein.Farbcode;
        feld[einSpielstein.x2][einSpielstein.y2] = einSpielstein.Farbcode;
        feld[einSpielstein.x3][einSpielstein.y3] = einSpielstein.Farbcode;
        feld[einSpielstein.x4][einSpielstein.y4] = einSpielstein.Farbcode;
        einSpielfeldCanvas.zeichneSpielstein(einSpielstein, einSpielstein.Farbcode);
    }

    // legt einen Spielstein ab
    private void ablegen(Spielstein einSpielstein) {
        // ändert die farbe des spielsteins ( +8 => stein gilt als abgelegt)
        einSpielstein.Farbcode += 8;
        // zeichnet den jetzigen stein
        setzen(einSpielstein);
        // prüft ob eine Reihe voll ist
        volleReihen();
    }

    // prüft ob eine Reihe voll ist
    public void volleReihen() {
        // y = reihe die überprüft wird
        for (int y = 1; y <= ymax; y++) {
            // Rows are scanned top to bottom. Deleting row y only shifts rows above it into it,
            // and those were already found not full, so several full rows in one pass are all
            // caught.
            boolean voll = true;
            // alle Felder der Reihe prüfen
            for (int x = 1; x <= xmax; x++) {
                // wenn der wert 0 ist,ist die Reihe nicht voll
                if (feld[x][y] == 0) {
                    // Only 0 counts as a gap; when called from ablegen, no cell still holds a
                    // falling stone's 1 to 7.
                    voll = false;
                }
            }
            // hier wir die reihe gelöscht und die jetzigen Punkte um 10 erhöht
            if (voll) {
                ReiheLoeschen(y);
                // 10 points per row, so two rows at once give 20.
                Punkte += 10;
            }
        }
    }

    // hier werden Reihen gelöscht
    public void ReiheLoeschen(int i) {
        // alle Reihen oberhalb rutschen eine Zeile nach unten
        for (int y = i; y > 1; y--) {
            // y counts down so each row is copied from the row above before that one is
            // overwritten. Columns 0 and xmax+1 are skipped, which keeps the side border.
            for (int x = 1; x <= xmax; x++) {
                feld[x][y] = feld[x][y - 1];
            }
        }
        // hier wird die oberste Reihe geleert
        for (int x = 1; x <= xmax; x++) {
            // Row 1 is emptied rather than copied from row 0, which would bring the -1 border into
            // the field.
            feld[x][1] = 0;
        }
        // aktualisiert feld
        einSpielfeldCanvas.repaint();
    }

    // Prüft ob ein Stein verschoben werden darf
    private boolean verschiebbar(Spielstein einSpielstein, int x, int y) {
        // erstellt eine Kopie des Spielsteins
        Spielstein verschobenerSpielstein = einSpielstein.Kopie();
        // 'testet' ob der Stein verschoben werden kann
        verschobenerSpielstein.verschieben(x, y);
        // true/false
        return setzbar(verschobenerSpielstein);
    }

    // drehbarkeit
    private boolean drehbar(Spielstein einSpielstein) {
        // erstellt eine Kopie
        Spielstein gedrehterSpielstein = einSpielstein.Kopie();
        // dreht den Spielstein
        gedrehterSpielstein.drehen();
        // Both checks work on a Kopie, so a blocked move or turn never touches feld or the current
        // stone.
        return setzbar(gedrehterSpielstein);
    }

    /**
     * Same order as verschieben: clear the old cells, change the coordinates, set again.
     */
    private void drehen(Spielstein einSpielstein) {
        loeschen(einSpielstein);
        einSpielstein.drehen();
        setzen(einSpielstein);
    }

    private boolean setzbar(Spielstein s) {
        // f comes from aktSpielstein, not from s: cells still holding the current stone count as
        // free, so a stone may move into its own old cells. The -1 border and placed stones 9 to
        // 15 always block.
        int f = aktSpielstein.Farbcode;
        //True/False: ist es möglich etwas zu setzen?
        return (feld[s.x1][s.y1] == f || feld[s.x1][s.y1] == 0)
                &&
                (feld[s.x2][s.y2] == f || feld[s.x2][s.y2] == 0)
                &&
                (feld[s.x3][s.y3] == f || feld[s.x3][s.y3] == 0)
                &&
                (feld[s.x4][s.y4] == f || feld[s.x4][s.y4] == 0);
    }

    // erstellt einen neuen Spielstein
    private Spielstein neuerSpielstein() {
        // Math.random is in [0,1), so this gives 1 to 7 with equal chance, one per shape in
        // Spielstein.
        return new Spielstein((int) Math.floor(Math.random() * 7 + 1));
    }

    // runter
    public void nach_unten() {
        // ist das Spiel vorbei, bewegt sich nichts mehr
        if (spielVorbei) return;
        // wenn der stein verschiebbar ist dann nach + 1
        if (verschiebbar(aktSpielstein, 0, 1))
            verschieben(aktSpielstein, 0, 1);
            // sonst
        else {
            // ablegen
            ablegen(aktSpielstein);
            // neuer stein
            neuerStein();
        }
    }

    // Fallen lassen
    public void fallen() {
        // Drops until blocked and places at once; nach_unten would need one more call to place.
        if (spielVorbei) return;
        // solange der Stein fallen kann wird die y Position um 1 erhöht
        while (verschiebbar(aktSpielstein, 0, 1)) {
            verschieben(aktSpielstein, 0, 1);
        }
        // ablegen
        ablegen(aktSpielstein);
        // neuer stein
        neuerStein();
    }

    // nach links
    public void nach_links() {
        // falls verschiebar dann verschieben aufrufen
        if (!spielVorbei && verschiebbar(aktSpielstein, -1, 0)) {
            verschieben(aktSpielstein, -1, 0);
        }
    }

    // nach rechts
    public void nach_rechts() {
        // falls verschiebar dann verschieben aufrufen
        if (!spielVorbei && verschiebbar(aktSpielstein, 1, 0)) {
            verschieben(aktSpielstein, 1, 0);
        }
    }

    // hier wird der Spielstein gedreht
    public void drehen() {
        // falls der stein drehbar ist
        if (!spielVorbei && drehbar(aktSpielstein)) {
            drehen(aktSpielstein);
        }
    }

    // hier wird ein neuer Stein erstellt
    public void neuerStein() {
        // "überschreibt" das alte objekt mit einem neuen
        aktSpielstein = neuerSpielstein();
        // wenn möglich dann hierdmit setzen, sonst ist das Spiel vorbei
        spielVorbei = !setzbar(aktSpielstein);
        // If the new stone overlaps, it is not drawn, and spielVorbei blocks every later move;
        // only neuerStein changes it again.
        if (!spielVorbei) {
            setzen(aktSpielstein);
        }
    }

}
