package com.calreria.dati;

import com.calreria.utilita.FileProperties;
import com.calreria.utilita.PairString;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Un record della tabella anagrafica. Per ogni campo tiene la coppia (nome colonna, valore
 * come testo) e il titolo della colonna letto dal file di propriet&agrave; delle colonne.
 */
public class Record {
    protected PairString[] campi;
    protected String[] titoli;

    /**
     * @param riga ResultSet di una sola riga, con il cursore prima della riga
     * @param fileProp File di propriet&agrave;: chiave = colonna, valore = titolo
     */
    public Record(ResultSet riga, FileProperties fileProp) throws SQLException {
        ResultSetMetaData meta=riga.getMetaData();
        int totCol=meta.getColumnCount();
        campi=new PairString[totCol];
        titoli=new String[totCol];
        riga.next();
        for(int i=0; i<totCol; i++) {
            String colonna=meta.getColumnName(i+1).toUpperCase();
            Object valore=riga.getObject(i+1);
            campi[i]=new PairString(colonna, valore==null ? "" : valore.toString());
            titoli[i]=fileProp.getChiave(colonna);
        }
    }

    /**
     * Restituisce il campo con il nome di colonna o il titolo passato, null se non c'&egrave;
     */
    public PairString get(String nome) {
        for(int i=0; i<campi.length; i++) {
            if(campi[i].getFirst().equalsIgnoreCase(nome) || nome.equals(titoli[i]))
                return campi[i];
        }
        return null;
    }

    public PairString[] getLabels() {
        return campi;
    }

    /**
     * I valori dei campi nell'ordine delle colonne, separati da " - "
     */
    public String toString() {
        StringBuffer str=new StringBuffer();
        for(int i=0; i<campi.length; i++) {
            if(i>0) str.append(" - ");
            str.append(campi[i].getSecond());
        }
        return str.toString();
    }
}
