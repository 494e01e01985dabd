package com.calreria.dati.db;

import com.calreria.utilita.PairIDObject;
import com.calreria.utilita.PairStrObject;

import java.sql.SQLException;
import java.util.Vector;

import javax.sql.RowSet;
import javax.sql.rowset.CachedRowSet;

/**
 * Predicate that keeps only the rows matching every given pair.
 */
public class FiltraRecords extends AbstractPredicate {

    public FiltraRecords(PairStrObject[] pairVal) {
        super(pairVal);
    }

    /**
     * <p>Filtra il CachedRowSet tenendo la riga solo se
     * corrisponde ai valori selezionati
     */
    public FiltraRecords(PairStrObject pairVal) {
        super(pairVal);
    }
    
    /**<p> Ricerca i dati appartenenti al valore pairVal.<br>
     * Vengono considerate tutte le coppie di valori da ricercare;<br>
     * la posizione delle righe trovate viene aggiunta a idxNuovo
     *<p>*/
    public boolean evaluate(RowSet rowSet) {
        boolean result=false;
        CachedRowSet crs=(CachedRowSet)rowSet;
        try {
            colJavaType=sqlToJavaType(crs.getMetaData());          
            Vector cols=trovaColonne(crs.getMetaData());
            int numCols=cols.size();
            // If no requested column exists in the rowset, every row is rejected.
            if(numCols==0) return false;
            for(int i=0; i<numCols; i++) {
                int idxCol=((PairIDObject)cols.get(i)).getID();
                PairStrObject strObj=(PairStrObject)((PairIDObject)cols.get(i)).getObject();
                result=equalRowsByColumn(colJavaType[idxCol], strObj.getValue(), crs.getObject(idxCol+1));
                // Stops at the first column that does not match.
                if(!result) break;
            }
            if(result) {
                // The row number of each accepted row is added to idxNuovo.
                idxNuovo.add(new Integer(crs.getRow()));
            }
            return result;
        } catch (SQLException e) {
            // An SQL error rejects the row.
            result=false;
        }
        return result;
    }

    /**
     * <p> Non utilizzato: restituisce sempre false
     */
    public boolean evaluate(Object value, String columnName) throws SQLException {
        return false;
    }

    /**
     * <p> Non utilizzato: restituisce sempre false
     */
    public boolean evaluate(Object value, int column) throws SQLException {
        return false;
    }

}
