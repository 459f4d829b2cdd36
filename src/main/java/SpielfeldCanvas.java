import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

@SuppressWarnings("serial")
public class SpielfeldCanvas extends Canvas {
    // Größe eines Kästchens in Pixeln
    static final int KAESTCHEN = 15;
    // Farben nach Farbcode: 1 - 7 fallende Steine, 9 - 15 abgelegte Steine (Farbcode + 8)
    static final Color[] FARBEN = {null,
            Color.ORANGE, Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.PINK, null,
            Color.ORANGE.darker(), Color.BLUE.darker(), Color.RED.darker(), Color.GREEN.darker(),
            Color.MAGENTA.darker(), Color.CYAN.darker(), Color.PINK.darker()};
    Spielfeld einSpielfeld;

    // Konstruktor: verbindet Spielfeld und Canvas
    public SpielfeldCanvas(Spielfeld einSpielfeld) {
        this.einSpielfeld = einSpielfeld;
        // Spielfeld keeps this back reference for redrawing, so a second canvas built on the same
        // field replaces the first.
        einSpielfeld.einSpielfeldCanvas = this;
    }

    // zeichnet ein Kästchen in der Farbe des Farbcodes (0 = leer)
    private void zeichneKaestchen(Graphics g, int x, int y, int farbcode) {
        // Code 0 paints the background. Paint only passes cells 1..xmax by 1..ymax, so the -1
        // border codes never index FARBEN.
        g.setColor(farbcode == 0 ? getBackground() : FARBEN[farbcode]);
        // Field coordinates start at 1, and each cell leaves a 1 px line at its left and top. For
        // x = 7: (7-1)*15+1 = 91, filling pixels 91..104.
        g.fillRect((x - 1) * KAESTCHEN + 1, (y - 1) * KAESTCHEN + 1, KAESTCHEN - 1, KAESTCHEN - 1);
    }

    // zeichnet die vier Kästchen eines Spielsteins
    public void zeichneSpielstein(Spielstein einSpielstein, int farbcode) {
        // AWT returns null here while the canvas is not displayable.
        Graphics g = getGraphics();
        // noch nicht angezeigt: paint zeichnet später das ganze feld
        if (g == null) {
            return;
        }
        zeichneKaestchen(g, einSpielstein.x1, einSpielstein.y1, farbcode);
        zeichneKaestchen(g, einSpielstein.x2, einSpielstein.y2, farbcode);
        zeichneKaestchen(g, einSpielstein.x3, einSpielstein.y3, farbcode);
        zeichneKaestchen(g, einSpielstein.x4, einSpielstein.y4, farbcode);
        // Graphics from getGraphics must be released here. The one given to paint belongs to the
        // caller.
        g.dispose();
    }

    // zeichnet das ganze feld
    @Override
    public void paint(Graphics g) {
        for (int x = 1; x <= einSpielfeld.xmax; x++) {
            for (int y = 1; y <= einSpielfeld.ymax; y++) {
                zeichneKaestchen(g, x, y, einSpielfeld.feld[x][y]);
            }
        }
    }
}
