package com.calreria.swingui.io;

import com.calreria.utilita.FileProperties;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**<p>Permette la scelta dei file da salvare, a seconda del filtro selezionato</p> */

public class SceltaFile
extends JFileChooser implements PropertyChangeListener, ActionListener{

    /**
     * Last non-null new and old values seen in selected-file events.
     */
    protected File nuovoFile;
    protected File vecchioFile;
    private static String FILTRIPROP = "filtri.properties";
    protected FiltroFile filtro;
    protected String fileProposto;

    public SceltaFile() {
        try {
            // The resource is looked up relative to this class's package. Each key is an extension
            // and its value the description shown. On IOException the chooser is left without
            // these filters.
            InputStream is = this.getClass().getResourceAsStream(FILTRIPROP);

            FileProperties prop = new FileProperties(is);
            Enumeration en = prop.getKeys();
            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();
                // Ends up holding the last filter added; showSaveDialog reassigns it anyway.
                filtro = new FiltroFile(key, prop.getChiave(key));
                addChoosableFileFilter(filtro);

            }
        }
        catch (IOException e) {
        }
        // With accept-all disabled, every selectable filter is a FiltroFile, which the casts in
        // propertyChange and showSaveDialog rely on.
        setAcceptAllFileFilterUsed(false);
        changeToParentDirectory(); //before adding any listeners
        addPropertyChangeListener(this);
        addActionListener(this);
    }

    /**
     * Imposta il nome da proporre per il file
     * @param nomeFileProposto String
     */
    public void setFile(String nomeFileProposto) {
        fileProposto = nomeFileProposto;
    }

    /**<p>Cambia il file da salvare in base al filtro attuale</p>
    * @param evt PropertyChangeEvent Cambiamento che ha generato la chiamata al metodo*/
    public void propertyChange(PropertyChangeEvent evt) {

        //leggo da dove ha origine il cambiamento e se questa origine e' quella che devo intercettare
        if (JFileChooser.FILE_FILTER_CHANGED_PROPERTY.equals(evt.getPropertyName())) {
            //estraggo il filtro dalla proprieta' e creo il nuovo file in base al file selezionato e al filtro impostato
            FiltroFile filtro = (FiltroFile) (super.getFileFilter());

            // Changes the extension of the last selected name to the new filter's:
            // "dati.csv" with filter "txt" gives "dati.txt", and "dati" gives "dati.txt". Only the
            // name is kept, not the directory.
            if (this.nuovoFile != null && filtro != null) {
                //estraggo il nome del file selezionato
                String nome = this.nuovoFile.getName();
                //nome del file che andro' a impostare
                String nuovoFile;
                //posizione del punto dell'estensione
                int pos = nome.lastIndexOf('.');
                if (pos != -1) {
                    // Keeps everything up to and including the last dot.
                    nuovoFile = nome.substring(0, nome.lastIndexOf('.') + 1);
                }
                else {
                    nuovoFile = nome + '.';
                }
                nuovoFile += filtro.filtro;

                // This fires SELECTED_FILE_CHANGED, which re-enters propertyChange and updates
                // nuovoFile and vecchioFile in the branch below.
                setSelectedFile(new File(nuovoFile));
                updateUI();
            }
        }
        else
        if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(evt.getPropertyName())) {
            File nuovo = (File) evt.getNewValue();
            File vecchio = (File) evt.getOldValue();

            // Null values are ignored so the fields keep the last real file.
            if (nuovo != null) {
                nuovoFile = nuovo;
            }
            if (vecchio != null) {
                vecchioFile = vecchio;
            }
        }
    }

    public void actionPerformed(ActionEvent evt) {
        // Only approve actions are examined. An existing target asks for a yes/no confirmation.
        if (evt.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
            File f = getSelectedFile();
            if (f == null) {
                System.out.println("[SceltaFile][actionPerformed]f == null");
            }

            if (f != null && f.exists()) {
                int result = JOptionPane.showConfirmDialog(null, "Il file esiste già. Sovrascriverlo ?",
                                 "Save As", JOptionPane.YES_NO_OPTION);

                // OK_OPTION and YES_OPTION share the value 0, so this tests for "yes". Any other
                // answer clears the chosen file: getName() gives null and nothing is saved.
                if (result != JOptionPane.OK_OPTION) {
                    nuovoFile = null;
                    return;
                }
            }
        }
    }

    /**
     * Overrides Component.getName. Returns the absolute path of the last non-null selected file,
     * or null before any selection.
     */
    public String getName() {
        if (nuovoFile != null) {
            return nuovoFile.getAbsolutePath();
        }
        else {
            return null;
        }
    }

    /**
     * <p>Imposta il nome del file proposto a seconda del filtro impostato
     * @param parent Component
     * @throws HeadlessException Eccezione generata in fase di esecuzione
     * @return int
     */
    public int showSaveDialog(Component parent) throws HeadlessException {
        // setFile should be called first; a null proposed name is concatenated as the text "null".
        filtro = (FiltroFile) getFileFilter();
        setSelectedFile(new File(fileProposto + '.' + filtro.getFiltro()));
        return super.showSaveDialog(parent);
    }
}
