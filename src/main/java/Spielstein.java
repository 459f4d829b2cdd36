/**
 * Holds one piece as four cell coordinates plus a colour code, on the same column/row grid that
 * Spielfeld indexes. The constructor picks one of seven shapes near the top of the board, with
 * cell 1 as the pivot. verschieben shifts all four cells, and drehen turns cells 2 to 4 a quarter
 * turn around cell 1. Spielfeld tests each step on a Kopie before it applies the step to the real
 * piece.
 */
public class Spielstein {
    /**
     * Shape number 1 to 7, set by the constructor; Spielfeld adds 8 when the piece is laid down,
     * so 9 to 15 mark resting cells.
     */
    public int Farbcode;
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public int x3;
    public int y3;
    public int x4;
    public int y4;

    //Der Konstruktor erzeugt einen neuen Spielstein der Farbe i
    public Spielstein(int i) {
        // Any value other than 1 to 6 falls to default and gives the straight piece with code 7.
        // Every shape starts inside columns 6 to 9 and rows 1 to 4, within the board.
        switch (i) {
            //(1) L
            case 1:
                x1 = 7;
                y1 = 2;
                x2 = 7;
                y2 = 1;
                x3 = 7;
                y3 = 3;
                x4 = 8;
                y4 = 3;
                //Farbe
                Farbcode = 1;
                break;
            //(2) L (anders)
            case 2:
                x1 = 7;
                y1 = 2;
                x2 = 7;
                y2 = 1;
                x3 = 7;
                y3 = 3;
                x4 = 6;
                y4 = 3;
                //Farbe
                Farbcode = 2;
                break;
            //(3) Z (anders)
            case 3:
                x1 = 8;
                y1 = 2;
                x2 = 7;
                y2 = 1;
                x3 = 8;
                y3 = 1;
                x4 = 9;
                y4 = 2;
                //Farbe
                Farbcode = 3;
                break;
            //(4) Z
            case 4:
                x1 = 8;
                y1 = 2;
                x2 = 7;
                y2 = 2;
                x3 = 8;
                y3 = 1;
                x4 = 9;
                y4 = 1;
                //Farbe
                Farbcode = 4;
                break;
            //(5) T (anders)
            case 5:
                x1 = 7;
                y1 = 2;
                x2 = 7;
                y2 = 1;
                x3 = 6;
                y3 = 2;
                x4 = 8;
                y4 = 2;
                //Farbe
                Farbcode = 5;
                break;
            //(6) O (Würfel)
            case 6:
                x1 = 8;
                y1 = 1;
                x2 = 7;
                y2 = 1;
                x3 = 7;
                y3 = 2;
                x4 = 8;
                y4 = 2;
                //Farbe
                Farbcode = 6;
                break;
            //(7) I (gerader Stein)
            default:
                x1 = 7;
                y1 = 2;
                x2 = 7;
                y2 = 1;
                x3 = 7;
                y3 = 3;
                x4 = 7;
                y4 = 4;
                //Farbe
                Farbcode = 7;
                break;
        }
    }

    //verschiebt den Stein um x Schritte auf der X-Achse und um y Schritte auf der Y-Achse
    public void verschieben(int x, int y) {
        x1 += x;
        y1 += y;
        x2 += x;
        y2 += y;
        x3 += x;
        y3 += y;
        x4 += x;
        y4 += y;
    }

    // Berechnet den neuen x Koord
    int Xkoorddrehen(int y) {
        // Together with Ykoorddrehen this turns a point around (x1, y1): new x = x1 + (y - y1),
        // new y = y1 - (x - x1).
        return x1 + y - y1;
    }

    //Berechnet den neuen y Koord
    int Ykoorddrehen(int x) {
        return y1 - x + x1;
    }

    //dreht einen Spielstein
    public void drehen() {
        int x;
        int y;
        // Both values are computed from the old x2 and y2 before either one is overwritten.
        // Example for shape 1 with pivot (7,2): (7,1), above the pivot, becomes (6,2), to its
        // left, and (8,3) becomes (8,1).
        x = Xkoorddrehen(y2);
        y = Ykoorddrehen(x2);
        x2 = x;
        y2 = y;

        x = Xkoorddrehen(y3);
        y = Ykoorddrehen(x3);
        x3 = x;
        y3 = y;

        x = Xkoorddrehen(y4);
        y = Ykoorddrehen(x4);
        x4 = x;
        y4 = y;
    }

    //Kopieren (verschieben / drehen überprüfen)
    public Spielstein Kopie() {
        // The constructor sets a start position, and the lines below overwrite it with this
        // piece's current cells, so moving the copy leaves this piece unchanged.
        Spielstein einSpielstein = new Spielstein(Farbcode);
        einSpielstein.x1 = x1;
        einSpielstein.y1 = y1;
        einSpielstein.x2 = x2;
        einSpielstein.y2 = y2;
        einSpielstein.x3 = x3;
        einSpielstein.y3 = y3;
        einSpielstein.x4 = x4;
        einSpielstein.y4 = y4;
        return einSpielstein;
    }

}
