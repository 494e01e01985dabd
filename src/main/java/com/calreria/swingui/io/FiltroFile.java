package com.calreria.swingui.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**<p>Filtro generico per file
 */
public class FiltroFile extends FileFilter {
    //filtro da applicare
    protected String filtro;
    //descrizione del filtro
    protected String desc;


    public FiltroFile(String estens, String descrizione) {
        filtro = estens;
        desc = descrizione;
    }

    /**<p>Accetta solo il file con estensione passata nel costruttore</p>
    * @param nomeFile File selezionato
    * @return boolean true se il file e' giusto, false altrimenti*/
    public boolean accept(File nomeFile) {
        // Directories are always accepted so the user can navigate into them.
        if (nomeFile.isDirectory())
            return true;
        String nome = nomeFile.getName();
        int i = nome.lastIndexOf('.');
        if (i != -1){
            // Only the text after the last dot is lowercased, so filtro must be lowercase to
            // match: "dati.CSV" matches "csv". Names without a dot are rejected.
            String ext = nome.substring(i + 1).toLowerCase();
            return ext.equals(filtro);
        }
        else
            return false;
    }

    public String getDescription() {
        return desc;
    }

    public String getFiltro(){
        return filtro;
    }
}
