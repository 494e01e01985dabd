package com.calreria.dati.db;

import com.calreria.utilita.PairIDObject;
import com.calreria.utilita.PairStrObject;

import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.rowset.Predicate;

/**
 * Base dei filtri sui CachedRowSet. Tiene le coppie (nome colonna, valore cercato) e fornisce
 * il confronto di una riga con quei valori.
 */
public abstract class AbstractPredicate implements Predicate {
    protected PairStrObject[] valori;
    //tipo java di ogni colonna, per indice a partire da 0
    protected Class[] colJavaType;
    //numeri delle righe accettate
    protected Vector idxNuovo=new Vector();

    public AbstractPredicate(PairStrObject[] pairVal) {
        valori=pairVal;
    }

    public AbstractPredicate(PairStrObject pairVal) {
        this(new PairStrObject[] {pairVal});
    }

    /**<p>Restituisce la classe java dei valori di ogni colonna
     */
    protected Class[] sqlToJavaType(ResultSetMetaData metaData) throws SQLException {
        Class[] tipi=new Class[metaData.getColumnCount()];
        for(int i=0; i<tipi.length; i++) {
            try {
                tipi[i]=Class.forName(metaData.getColumnClassName(i+1));
            } catch (ClassNotFoundException e) {
                tipi[i]=Object.class;
            }
        }
        return tipi;
    }

    /**<p>Per ogni coppia la cui colonna esiste nel rowset (senza distinguere maiuscole)
     * restituisce PairIDObject(indice della colonna a partire da 0, coppia)
     */
    protected Vector trovaColonne(ResultSetMetaData metaData) throws SQLException {
        Vector cols=new Vector();
        int totCol=metaData.getColumnCount();
        for(int p=0; p<valori.length; p++) {
            for(int i=1; i<=totCol; i++) {
                if(metaData.getColumnName(i).equalsIgnoreCase(valori[p].getDesc())) {
                    cols.add(new PairIDObject(i-1, valori[p]));
                    break;
                }
            }
        }
        return cols;
    }

    /**<p>Vero se il valore della riga corrisponde a quello cercato: i numeri si confrontano
     * per valore con il testo cercato, due null sono uguali
     */
    protected boolean equalRowsByColumn(Class tipo, Object valore, Object valoreRiga) {
        if(valore==null || valoreRiga==null)
            return valore==valoreRiga;
        if(Number.class.isAssignableFrom(tipo))
            return new BigDecimal(valore.toString()).compareTo(new BigDecimal(valoreRiga.toString()))==0;
        return valore.toString().equals(valoreRiga.toString());
    }
}
