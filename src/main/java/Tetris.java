/*
 * Builds the game window and connects its buttons, its keys and a Swing timer to one Spielfeld;
 * main starts it. The Spielfeld is created first and handed to the SpielfeldCanvas, so both work
 * on the same board. Each timer tick calls nach_unten and then refreshes the score label, while
 * the buttons and keys call the same Spielfeld methods directly. Starten places the first piece
 * and starts the timer, Anhalten or Pause stop the timer, and Weiter or Enter restart it. Every
 * button handler hands focus back to the canvas, because only the canvas has the key listener.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * JFrame is Serializable, and this silences the warning about the missing serialVersionUID.
 */
@SuppressWarnings("serial")
public class Tetris extends JFrame {
    // Objekt erzeugen
    private Spielfeld einSpielfeld = new Spielfeld();
    // Feld erzeugen + spielfeld
    private SpielfeldCanvas einSpielfeldCanvas = new SpielfeldCanvas(einSpielfeld);
    private JButton JBAnhalten = new JButton();
    private JButton jBBeenden = new JButton();
    /**
     * Only the timer tick updates this label, so points scored through keys or buttons show up at
     * the next tick.
     */
    private JLabel jLPunkte = new JLabel();
    private JButton jBUnten = new JButton();
    private JButton jBLinks = new JButton();
    private JButton jBRechts = new JButton();
    private JButton jBDrehen = new JButton();
    private JButton jBFallen = new JButton();
    private JButton jBStein = new JButton();
    /**
     * Delay between ticks in milliseconds; 500 gives two automatic steps down per second. The
     * value is read only once, when the timer is built, so changing it later does not affect the
     * running timer.
     */
    private int Tempo = 500;
    /**
     * The window and key listeners that stop or start this timer are registered before it is
     * assigned. They only run once events arrive, and by then the constructor has set the timer.
     */
    private Timer einTimer;
    private JButton jBStarten = new JButton();
    private JButton jBWeiter = new JButton();


    /**
     * Swing runs this on the event dispatch thread, the same thread that handles buttons and keys,
     * so timer steps and user input never change the board at the same time. Punkte is read after
     * nach_unten, so a row cleared in this step is already counted.
     */
    ActionListener Fallen = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            einSpielfeld.nach_unten();
            jLPunkte.setText("Punkte: " + einSpielfeld.Punkte);
        }
    };

    /**
     * Places every component at fixed pixel bounds, registers the listeners, creates the timer and
     * shows the window. The timer is not started here.
     */
    public Tetris(String title) {
        // Der Konstruktor der Oberklasse wird aufgerufen:
        super(title);

        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                // Stopping the timer before dispose stops further ticks from calling into the
                // board after the frame is released.
                einTimer.stop();
                dispose();

            }
        });


        // Die Gröesse des Fensters in Pixeln (bxh)
        int w = 481;
        int h = 512;

        //Groesse des Fensters mit setSize(breite, hoehe) setzen
        setSize(w, h);

        //Referenz auf die contentPane des Frames erhalten
        Container cp = getContentPane();

        //Layout-Manager ausschalten
        cp.setLayout(null);

        //Hier wird das Spielfeld (Spielfeld-Canvas) in den Frame aufgenommen
        einSpielfeldCanvas.setBounds(5, 5, 241, 451);
        // The canvas has no layout manager, so these bounds alone set its position and size.
        einSpielfeldCanvas.setBackground(Color.YELLOW);
        //Die Komponente SpielfeldCanvas in die contentPane einfügen
        cp.add(einSpielfeldCanvas);

        //Hier wird die Anzeige der Punktzahl im Frame aufgenommen
        jLPunkte.setBounds(264, 200, 195, 20);
        // Shows no number until the first timer tick writes the score.
        jLPunkte.setText("Punkte:");
        jLPunkte.setFont(new Font("Dialog", Font.PLAIN, 13));
        //Die Komponente LPunkte in die contentPane einfügen
        cp.add(jLPunkte);

        //Hier der Anhaltebutton
        JBAnhalten.setBounds(264, 256, 91, 25);
        JBAnhalten.setText("Anhalten");
        JBAnhalten.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(JBAnhalten);
        // Each button forwards its click to a public handler method below, where the actual game
        // call is made.
        JBAnhalten.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JBAnhalten_ActionPerformed(evt);
            }
        });
        // Hier der Beendenbutton
        jBBeenden.setBounds(368, 416, 91, 25);
        jBBeenden.setText("Beenden");
        jBBeenden.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBBeenden);
        jBBeenden.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBBeenden_ActionPerformed(evt);
            }
        });
        // Hier der Runterfahren-Button
        jBUnten.setBounds(264, 376, 91, 25);
        jBUnten.setText("Unten");
        jBUnten.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBUnten);
        jBUnten.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBUnten_ActionPerformed(evt);
            }
        });
        // Hier der Links-Button
        jBLinks.setBounds(264, 336, 91, 25);
        jBLinks.setText("Links");
        jBLinks.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBLinks);
        jBLinks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBLinks_ActionPerformed(evt);
            }
        });
        // Hier der Rechts-Button
        jBRechts.setBounds(368, 336, 91, 25);
        jBRechts.setText("Rechts");
        jBRechts.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBRechts);
        jBRechts.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBRechts_ActionPerformed(evt);
            }
        });
        // hier der Drehen-Button
        jBDrehen.setBounds(368, 296, 91, 25);
        jBDrehen.setText("Drehen");
        jBDrehen.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBDrehen);
        jBDrehen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBDrehen_ActionPerformed(evt);
            }
        });
        //hier der Fallen-Button
        jBFallen.setBounds(368, 376, 91, 25);
        jBFallen.setText("Fallen");
        jBFallen.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBFallen);
        jBFallen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBFallen_ActionPerformed(evt);
            }
        });
        //Hier der Stein-Button
        jBStein.setBounds(264, 296, 91, 25);
        jBStein.setText("Stein");
        jBStein.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBStein);
        jBStein.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBStein_ActionPerformed(evt);
            }
        });
        // Die Buttonfunktionen werden an den jeweiligen Tasten simuliert
        einSpielfeldCanvas.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                // Each test checks a different key code, so at most one branch runs per key press,
                // and other keys are ignored.
                int key = event.getKeyCode();
                // Abfrage nach der betätigten Taste
                if (key == KeyEvent.VK_S) {
                    // Same call as the Stein button: a new random piece replaces aktSpielstein.
                    einSpielfeld.neuerStein();
                }
                if (key == KeyEvent.VK_LEFT) {
                    einSpielfeld.nach_links();
                }
                if (key == KeyEvent.VK_RIGHT) {
                    einSpielfeld.nach_rechts();
                }
                if (key == KeyEvent.VK_DOWN) {
                    einSpielfeld.nach_unten();
                }
                if (key == KeyEvent.VK_UP) {
                    einSpielfeld.drehen();
                }
                if (key == KeyEvent.VK_SPACE) {
                    einSpielfeld.fallen();
                }
                if (key == KeyEvent.VK_PAUSE) {
                    // Pause and Enter only stop and restart the timer; the arrow keys and space
                    // still move the piece while the timer is stopped.
                    einTimer.stop();
                }
                if (key == KeyEvent.VK_ENTER) {
                    einTimer.start();
                }
            }
        });
        // Hier der Starten-Button
        jBStarten.setBounds(264, 416, 91, 25);
        jBStarten.setText("Starten");
        jBStarten.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBStarten);
        jBStarten.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBStarten_ActionPerformed(evt);
            }
        });
        // Timer wird initialisiert
        einTimer = new Timer(Tempo, Fallen);

        // hier der Weiter-Button
        jBWeiter.setBounds(368, 256, 91, 25);
        jBWeiter.setText("Weiter");
        jBWeiter.setFont(new Font("Dialog", Font.PLAIN, 13));
        cp.add(jBWeiter);
        jBWeiter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jBWeiter_ActionPerformed(evt);
            }
        });

        //Das Fenster mit setResizable(false) nicht in der Größe veränderbar machen
        setResizable(false);
        //und das Fenster einblenden
        setVisible(true);

        // Tastaturbearbeitung für Tetris starten
        einSpielfeldCanvas.requestFocusInWindow();
    }

    public void JBAnhalten_ActionPerformed(ActionEvent evt) {
        einTimer.stop();
        // A click moves keyboard focus to the button, and handing it back to the canvas keeps the
        // keys working.
        einSpielfeldCanvas.requestFocusInWindow();
    }

    public void jBBeenden_ActionPerformed(ActionEvent evt) {
        // Ends the JVM at once, while closing the window only stops the timer and disposes the
        // frame.
        System.exit(0);
    }

    public void jBUnten_ActionPerformed(ActionEvent evt) {
        einSpielfeld.nach_unten();
        einSpielfeldCanvas.requestFocusInWindow();
    }

    public void jBLinks_ActionPerformed(ActionEvent evt) {
        einSpielfeld.nach_links();
        einSpielfeldCanvas.requestFocusInWindow();
    }

    public void jBRechts_ActionPerformed(ActionEvent evt) {
        einSpielfeld.nach_rechts();
        einSpielfeldCanvas.requestFocusInWindow();
    }

    public void jBDrehen_ActionPerformed(ActionEvent evt) {
        einSpielfeld.drehen();
        einSpielfeldCanvas.requestFocusInWindow();
    }

    public void jBFallen_ActionPerformed(ActionEvent evt) {
        einSpielfeld.fallen();
        einSpielfeldCanvas.requestFocusInWindow();
    }

    public void jBStein_ActionPerformed(ActionEvent evt) {
        einSpielfeld.neuerStein();
        einSpielfeldCanvas.requestFocusInWindow();
    }

    /**
     * A piece is placed before the timer starts, because each tick moves aktSpielstein. neu is not
     * called here, so cells and points from an earlier game stay on the board.
     */
    public void jBStarten_ActionPerformed(ActionEvent evt) {
        einSpielfeld.neuerStein();
        einSpielfeldCanvas.requestFocusInWindow();
        einTimer.start();
    }

    /**
     * Restarts the timer without creating a piece, so the current piece keeps falling from where
     * it stopped.
     */
    public void jBWeiter_ActionPerformed(ActionEvent evt) {
        einTimer.start();
        einSpielfeldCanvas.requestFocusInWindow();
    }

    public static void main(String[] args) {
        // Building the frame is enough, because the constructor makes the window visible itself.
        new Tetris("Tetris");
    }

}
