/*
 * Drives the main window as a user would, on the project database. Each test opens a new Finestra
 * on the event thread, and every window is disposed afterwards. edt runs a step and then waits for
 * anything the step queued. aspetta polls the showing windows for a component such as an option
 * pane, a chooser or a popup, and rispondi closes an option pane with a chosen answer. The tests
 * select a station in the tree, then check the labels, maps, tables, clipboard copy, CSV and XML
 * saving, the about text, the map click and look-and-feel changes.
 */
package com.calreria.swingui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calreria.dati.Record;
import com.calreria.swingui.image.ImageLabel;
import com.calreria.swingui.io.FiltroFile;
import com.calreria.swingui.io.SceltaFile;
import com.calreria.swingui.tabella.SwingTable;
import com.calreria.swingui.utilita.SwingLabel;
import com.calreria.utilita.PairStrObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** I lavori della finestra, come li fa l'utente, sul database del progetto (sotto Xvfb) */
class AnnaliPaneTest {
    private Finestra finestra;
    private AnnaliPane pane;

    @TempDir
    File cartella;

    /**
     * Like Runnable, but may throw checked exceptions, which edt rethrows wrapped in
     * RuntimeException.
     */
    interface Passo {
        void esegui() throws Exception;
    }

    /** Esegue sul thread degli eventi e aspetta che abbia finito anche cio' che ha accodato */
    private static void edt(Passo passo) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                passo.esegui();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The empty task is queued after any events the step posted, so their work is also done
        // before the test goes on.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Aspetta che una finestra mostri un componente del tipo dato */
    private static <T extends Component> T aspetta(Class<T> tipo) throws Exception {
        // A one-element array, because the lambda cannot assign to a local variable.
        Object[] trovato = new Object[1];
        // Up to 100 tries 100 ms apart, about ten seconds. Each try searches every showing window
        // on the event thread and keeps the first match.
        for (int i = 0; i < 100 && trovato[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && trovato[0] == null) trovato[0] = cerca(w, tipo);
            });
        }
        assertNotNull(trovato[0], "non compare " + tipo.getSimpleName());
        return tipo.cast(trovato[0]);
    }

    private static Component cerca(Component c, Class tipo) {
        // A depth-first search that can also return the starting component itself.
        if (tipo.isInstance(c)) return c;
        if (c instanceof Container)
            for (Component figlio : ((Container) c).getComponents()) {
                Component t = cerca(figlio, tipo);
                if (t != null) return t;
            }
        return null;
    }

    /** Chiude un messaggio o una domanda con la risposta data e ne restituisce il testo */
    private static String rispondi(int risposta) throws Exception {
        JOptionPane op = aspetta(JOptionPane.class);
        String messaggio = op.getMessage().toString();
        // Setting the value closes the pane's dialog with that answer, as pressing the button
        // would.
        edt(() -> op.setValue(risposta));
        return messaggio;
    }

    private static String appunti() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @BeforeEach
    void apri() throws Exception {
        edt(() -> {
            finestra = new Finestra("Annali");
            pane = finestra.panelApp;
            finestra.setVisible(true);
        });
    }

    @AfterEach
    void chiudi() throws Exception {
        edt(() -> {
            // Disposes dialogs and popups a test left open, so that aspetta in the next test does
            // not find stale components.
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /**
     * The root has one child per grouping column, and each of those has one child per distinct
     * value. The value node is returned, or null if it is missing.
     */
    private DefaultMutableTreeNode gruppo(String colonna, String valore) {
        DefaultMutableTreeNode radice = pane.stazTree.getRoot();
        for (int i = 0; i < radice.getChildCount(); i++) {
            DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) radice.getChildAt(i);
            if (nodo.getUserObject().equals(colonna))
                for (int c = 0; c < nodo.getChildCount(); c++)
                    if (((DefaultMutableTreeNode) nodo.getChildAt(c)).getUserObject().equals(valore))
                        return (DefaultMutableTreeNode) nodo.getChildAt(c);
        }
        return null;
    }

    private void seleziona(DefaultMutableTreeNode nodo) throws Exception {
        edt(() -> pane.stazTree.getTree().setSelectionPath(new TreePath(nodo.getPath())));
    }

    /** Sceglie la stazione di Torino sul Po */
    private Record scegliTorino() throws Exception {
        // The Torino group holds two stations. The leaf whose BACINO is Po is selected, and
        // selecting it is what fills the pane.
        DefaultMutableTreeNode torino = gruppo("Provincia", "Torino");
        for (int i = 0; i < torino.getChildCount(); i++) {
            DefaultMutableTreeNode foglia = (DefaultMutableTreeNode) torino.getChildAt(i);
            if (((Record) foglia.getUserObject()).get("BACINO").getSecond().equals("Po")) {
                seleziona(foglia);
                return (Record) foglia.getUserObject();
            }
        }
        return null;
    }

    private SwingTable tabella(int tab) {
        // Index 0 is the monthly table and index 1 the daily one, as the descriptions checked
        // below show.
        return (SwingTable) pane.tbTabbed.get(tab);
    }

    private String etichetta(String nome) {
        // findLabel gives the position in arLabel of the label for that column name.
        return ((SwingLabel) pane.arLabel.get(pane.findLabel(nome))).getText();
    }

    /**
     * Paints the component into an offscreen image and scans every pixel for pure yellow, which
     * the tests use to detect the mark of the chosen station.
     */
    private static boolean haPuntoGiallo(JComponent comp) {
        BufferedImage img = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_RGB);
        comp.paint(img.getGraphics());
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (img.getRGB(x, y) == Color.YELLOW.getRGB()) return true;
        return false;
    }

    @Test
    void lAlberoRaggruppaLeStazioniPerOgniColonnaDiElementi() {
        DefaultMutableTreeNode radice = pane.stazTree.getRoot();
        // Two grouping columns. Provinces come in order with Alessandria first, Torino has two
        // stations and Tanaro three, and the leaves hold Record objects.
        assertEquals(2, radice.getChildCount());
        DefaultMutableTreeNode province = (DefaultMutableTreeNode) radice.getChildAt(0);
        assertEquals("Provincia", province.getUserObject());
        assertEquals(5, province.getChildCount());
        assertEquals("Alessandria", ((DefaultMutableTreeNode) province.getChildAt(0)).getUserObject());
        assertEquals(2, gruppo("Provincia", "Torino").getChildCount());
        DefaultMutableTreeNode tanaro = gruppo("Bacino", "Tanaro");
        assertEquals(3, tanaro.getChildCount());
        assertTrue(((DefaultMutableTreeNode) tanaro.getChildAt(0)).getUserObject() instanceof Record);
    }

    @Test
    void laStazioneSceltaRiempieEtichetteMappeETabelle() throws Exception {
        // Before any choice the label shows "Sconosciuto" and no yellow mark is drawn.
        assertEquals("Sconosciuto", etichetta("COMUNE"));
        assertFalse(haPuntoGiallo(pane.imageScaled));
        scegliTorino();
        assertEquals("Torino", etichetta("COMUNE"));
        assertEquals("Po", etichetta("BACINO"));
        assertTrue(haPuntoGiallo(pane.imageScaled));
        assertTrue(haPuntoGiallo(pane.imagePane));
        // The monthly table has four rows and the daily one twelve. The daily description joins
        // the town, the table name and the year.
        assertEquals(4, tabella(0).getRowCount());
        assertEquals(12, tabella(1).getRowCount());
        assertEquals("Torino_giornalieri_2004", tabella(1).getDescrizione());
        // un gruppo lascia la stazione mostrata
        seleziona(gruppo("Bacino", "Tanaro"));
        assertEquals("Po", etichetta("BACINO"));
        assertEquals(4, tabella(0).getRowCount());
    }

    @Test
    void senzaLImmagineDellaMappaLaStazioneSceltaCaricaLeTabelle() throws Exception {
        // The map image is moved out of the resource folder while the window is rebuilt, and it is
        // put back in the finally block so later tests find it even if construction fails.
        Path mappa = Paths.get(AnnaliPane.class.getResource("piemonte.png").toURI());
        Path via = cartella.toPath().resolve("piemonte.png");
        Files.move(mappa, via);
        try {
            edt(() -> {
                finestra.dispose();
                finestra = new Finestra("Annali");
                pane = finestra.panelApp;
            });
        } finally {
            Files.move(via, mappa);
        }
        scegliTorino();
        assertEquals("Torino", etichetta("COMUNE"));
        assertEquals(12, tabella(1).getRowCount());
    }

    @Test
    void unAltroAnnoRicaricaLeTabelleAnnuali() throws Exception {
        scegliTorino();
        // The first pair in vecRadioButton holds the 2003 button as its value. Clicking it reruns
        // the yearly queries on giornalieri_2003.
        JRadioButton anno2003 = (JRadioButton) ((PairStrObject) pane.vecRadioButton.get(0)).getValue();
        edt(() -> anno2003.doClick());
        SwingTable giornalieri = tabella(1);
        assertEquals("Torino_giornalieri_2003", giornalieri.getDescrizione());
        assertTrue(giornalieri.getQuery().contains("from giornalieri_2003 "));
        assertEquals(12, giornalieri.getRowCount());
        assertTrue(giornalieri.getValueAt(0, 0).toString().startsWith("2003-01-15"));
        // la scheda mostrata resta quella dei mensili: la copia resta su di essa
        edt(() -> {
            tabella(0).changeSelection(0, 0, false, false);
            pane.cpClipAct.doAction();
        });
        // A single selected cell is copied as its text followed by a newline.
        assertEquals("2003\n", appunti());
    }

    @Test
    void laCopiaVaNegliAppuntiOSegnalaUnaSelezioneNonValida() throws Exception {
        scegliTorino();
        SwingTable mensili = tabella(0);
        // Two rows by two columns: cells are separated by a tab and each row ends with a newline.
        String atteso = "2003\tPortata massima\n2003\tPortata media\n";
        // Ctrl+C sulla tabella
        edt(() -> {
            mensili.changeSelection(0, 0, false, false);
            // The extend flag grows the selection from (0,0) to a 2 by 2 block ending at (1,1).
            mensili.changeSelection(1, 1, false, true);
            // Ctrl+C pressed on the table triggers its copy binding.
            mensili.dispatchEvent(new KeyEvent(mensili, KeyEvent.KEY_PRESSED, 0,
                InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, 'c'));
        });
        assertEquals(atteso, appunti());
        // il menu del tasto destro della tabella
        edt(() -> {
            // The clipboard is emptied first, so the later check proves the popup item wrote it
            // again.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new java.awt.datatransfer.StringSelection(""), null);
            // A right click at (5,5) opens the popup, whose first item copies.
            mensili.dispatchEvent(new MouseEvent(mensili, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1,
                false, MouseEvent.BUTTON3));
        });
        JPopupMenu menu = aspetta(JPopupMenu.class);
        edt(() -> ((JMenuItem) menu.getComponent(0)).doClick());
        assertEquals(atteso, appunti());
        // il pulsante di copia, con una selezione che non e' un blocco; i decimali con la virgola
        edt(() -> mensili.changeSelection(0, 4, true, false));
        // invokeLater is used instead of edt because the action shows a modal dialog, which would
        // block invokeAndWait until it is answered.
        SwingUtilities.invokeLater(() -> pane.cpClipAct.doAction());
        assertEquals("Selezione non valida", rispondi(JOptionPane.OK_OPTION));
        assertEquals("", appunti());
        edt(() -> {
            mensili.changeSelection(2, 2, false, false);
            pane.cpClipAct.doAction();
        });
        // Numbers are copied with a comma as the decimal separator.
        assertEquals(mensili.getValueAt(2, 2).toString().replace('.', ',') + "\n", appunti());
        // colonne scelte ma nessuna riga: non c'e' niente da copiare
        edt(() -> {
            mensili.clearSelection();
            mensili.setColumnSelectionInterval(0, 1);
            pane.cpClipAct.doAction();
        });
        assertEquals("", appunti());
    }

    @Test
    void cambiareTabPuntaCopiaESalvataggioAllaTabellaMostrata() throws Exception {
        scegliTorino();
        edt(() -> {
            // After switching to tab 1, copy and save work on the daily table. The first copied
            // cell shows the date as a timestamp with the decimal comma.
            pane.tabbedPane.setSelectedIndex(1);
            tabella(1).selectAll();
            pane.cpClipAct.doAction();
        });
        assertEquals(12, appunti().split("\n").length);
        assertTrue(appunti().startsWith("2004-01-15 00:00:00,0\t"));
        SwingUtilities.invokeLater(() -> pane.svFileAct.doAction());
        SceltaFile chooser = aspetta(SceltaFile.class);
        // The proposed file name is the table description plus the extension of the current
        // filter.
        assertTrue(chooser.getSelectedFile().getName().startsWith("Torino_giornalieri_2004."));
        // un nome che ha gia' l'estensione dell'altro filtro la tiene quando l'utente sceglie quel filtro
        edt(() -> {
            for (javax.swing.filechooser.FileFilter f : chooser.getChoosableFileFilters())
                if (f != chooser.getFileFilter()) {
                    // The name already carries the other filter's extension before the switch, and
                    // the chooser must keep it unchanged.
                    String nome = "altro." + ((FiltroFile) f).getFiltro();
                    chooser.setSelectedFile(new File(cartella, nome));
                    chooser.setFileFilter(f);
                    assertEquals(nome, chooser.getSelectedFile().getName());
                    break;
                }
        });
        edt(() -> chooser.cancelSelection());
    }

    /** Apre il salvataggio dall'azione data, porta il file proposto nella cartella e salva */
    private File salva(Runnable azione, String estensione) throws Exception {
        // The action is queued because the chooser is modal. The step picks the filter for the
        // extension, moves the proposed name into the temporary folder and queues the approval,
        // and edt's final wait lets that approval run before the file is returned.
        SwingUtilities.invokeLater(azione);
        SceltaFile chooser = aspetta(SceltaFile.class);
        File[] file = new File[1];
        edt(() -> {
            for (javax.swing.filechooser.FileFilter f : chooser.getChoosableFileFilters())
                if (((FiltroFile) f).getFiltro().equals(estensione)) chooser.setFileFilter(f);
            file[0] = new File(cartella, chooser.getSelectedFile().getName());
            chooser.setSelectedFile(file[0]);
            SwingUtilities.invokeLater(() -> chooser.approveSelection());
        });
        return file[0];
    }

    @Test
    void ilSalvataggioScriveCsvOXmlEChiedePrimaDiSovrascrivere() throws Exception {
        scegliTorino();
        // The first item of the first menu saves the table as svFileAct does.
        JMenuItem esporta = finestra.getJMenuBar().getMenu(0).getItem(0);
        File xml = salva(() -> esporta.doClick(), "xml");
        assertEquals("Torino_mensili.xml", xml.getName());
        String testo = Files.readString(xml.toPath());
        // The four monthly rows each appear as a riga element, and the cells become elements named
        // after the columns.
        assertEquals(4, testo.split("<riga>").length - 1);
        assertTrue(testo.contains("<Anno>2003</Anno>"));

        File csv = salva(() -> pane.svFileAct.doAction(), "csv");
        assertEquals("Torino_mensili.csv", csv.getName());
        List<String> righe = Files.readAllLines(csv.toPath());
        // A header line plus four data lines.
        assertEquals(5, righe.size());
        assertTrue(righe.get(0).startsWith("Anno,Parametro,Gennaio,"));

        // a un file che esiste gia' si risponde No: resta com'era
        Files.writeString(csv.toPath(), "vecchio");
        salva(() -> pane.svFileAct.doAction(), "csv");
        // The file exists, so a confirmation is asked. Answering No leaves the old content in
        // place.
        assertTrue(rispondi(JOptionPane.NO_OPTION).startsWith("Il file esiste"));
        assertEquals("vecchio", Files.readString(csv.toPath()));
        // una cartella che non c'e': il file non si scrive e l'utente lo sa
        SwingUtilities.invokeLater(() -> pane.svFileAct.doAction());
        SceltaFile scelta = aspetta(SceltaFile.class);
        edt(() -> {
            // The subfolder does not exist, so writing fails and an error message is shown.
            scelta.setSelectedFile(new File(cartella, "manca/" + csv.getName()));
            SwingUtilities.invokeLater(() -> scelta.approveSelection());
        });
        assertTrue(rispondi(JOptionPane.OK_OPTION).startsWith("Errore durante la scrittura di "));
        // Annulla non salva
        Files.delete(csv.toPath());
        SwingUtilities.invokeLater(() -> pane.svFileAct.doAction());
        SceltaFile chooser = aspetta(SceltaFile.class);
        edt(() -> {
            chooser.setSelectedFile(csv);
            chooser.cancelSelection();
        });
        assertFalse(csv.exists());
    }

    @Test
    void ilPulsanteDiAiutoMostraAboutTxt() throws Exception {
        SwingUtilities.invokeLater(() -> pane.aboutAct.doAction());
        assertTrue(rispondi(JOptionPane.OK_OPTION).startsWith("Annali idrologici\n"));
        // anche dal jar del programma
        File jar = new File(cartella, "annali.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (String nome : new String[] {"about.txt", "com/calreria/io/AnnaliAction.class",
                "com/calreria/swingui/action/AboutAction.class"}) {
                out.putNextEntry(new JarEntry(nome));
                out.write(AnnaliPane.class.getResourceAsStream("/" + nome).readAllBytes());
            }
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ClassLoader.getPlatformClassLoader());
        Action about = (Action) loader.loadClass("com.calreria.swingui.action.AboutAction")
            .getConstructor(String.class, String.class).newInstance("about", "about");
        SwingUtilities.invokeLater(() -> about.actionPerformed(null));
        assertTrue(rispondi(JOptionPane.OK_OPTION).startsWith("Annali idrologici\n"));
    }

    @Test
    void unClickSullaMappaApreLaMappaAScalaPiena() throws Exception {
        // The full-scale map is not showing until the small map is clicked.
        assertFalse(pane.imageScaled.isShowing());
        ImageLabel mappa = (ImageLabel) cerca(pane.imagePane, ImageLabel.class);
        edt(() -> mappa.dispatchEvent(new MouseEvent(mappa, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1,
            false, MouseEvent.BUTTON1)));
        assertTrue(pane.imageScaled.isShowing());
    }

    @Test
    void ogniLookAndFeelApreLaFinestra() throws Exception {
        // Every look-and-feel constant must open a window whose content pane is AnnaliPane. With
        // the Windows constant the current look and feel is expected to stay as it was, and Motif
        // is expected to switch to CDE/Motif.
        int[] lookAndFeel = {Finestra.METAL, Finestra.CROSS, Finestra.MOTIF, Finestra.GTK, Finestra.WINDOWS};
        for (int laf : lookAndFeel) {
            String prima = UIManager.getLookAndFeel().getName();
            edt(() -> {
                Finestra f = new Finestra("Annali", laf);
                f.setVisible(true);
                assertTrue(f.getContentPane() instanceof AnnaliPane);
                f.dispose();
            });
            if (laf == Finestra.WINDOWS) assertEquals(prima, UIManager.getLookAndFeel().getName());
            if (laf == Finestra.MOTIF) assertEquals("CDE/Motif", UIManager.getLookAndFeel().getName());
        }
        // Metal is set again so that later tests do not run under the last look and feel tried.
        UIManager.setLookAndFeel(new javax.swing.plaf.metal.MetalLookAndFeel());
    }
}
