/*
 * Paints the field of a fresh Spielfeld into an offscreen image and checks that empty, falling and
 * placed cells get the background colour, FARBEN[1] and FARBEN[9].
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SpielfeldCanvasTest {

    @Test
    void zeichnetJedesKaestchenInDerFarbeSeinesSteins() {
        Spielfeld einSpielfeld = new Spielfeld();
        SpielfeldCanvas einSpielfeldCanvas = new SpielfeldCanvas(einSpielfeld);
        // 241 x 451 px is 16 x 30 cells of 15 px plus one pixel. zeichneKaestchen fills pixels
        // (x-1)*15+1 to (x-1)*15+14, so a cell's centre is at (x-1)*15+7.
        einSpielfeldCanvas.setBounds(5, 5, 241, 451);
        einSpielfeldCanvas.setBackground(Color.YELLOW);
        // Code 9 is a placed stone: falling code 1 plus 8.
        einSpielfeld.feld[7][30] = 9;
        einSpielfeld.aktSpielstein = new Spielstein(1);
        einSpielfeld.nach_unten();
        BufferedImage bild = new BufferedImage(241, 451, BufferedImage.TYPE_INT_RGB);
        // Calling paint directly on the image's Graphics needs no visible window.
        einSpielfeldCanvas.paint(bild.getGraphics());
        // Mitte des Kästchens feld[x][y]
        int fallend = bild.getRGB(6 * 15 + 7, 2 * 15 + 7);
        int abgelegt = bild.getRGB(6 * 15 + 7, 29 * 15 + 7);
        // Pixel (7,7) is the centre of the empty cell feld[1][1]. Code 0 takes getBackground(), so
        // it must be yellow.
        assertEquals(Color.YELLOW.getRGB(), bild.getRGB(7, 7));
        assertEquals(SpielfeldCanvas.FARBEN[1].getRGB(), fallend);
        assertEquals(SpielfeldCanvas.FARBEN[9].getRGB(), abgelegt);
        assertNotEquals(fallend, abgelegt);
        assertNotEquals(Color.YELLOW.getRGB(), abgelegt);
    }
}
