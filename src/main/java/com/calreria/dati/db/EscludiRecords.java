package com.calreria.dati.db;

import com.calreria.utilita.PairIDObject;
import com.calreria.utilita.PairStrObject;

import java.sql.SQLException;
import java.util.Vector;

import javax.sql.RowSet;
import javax.sql.rowset.CachedRowSet;

/**
 * Keeps a row unless it matches every given pair; this is the inverse of FiltraRecords.
 */
public class EscludiRecords extends AbstractPredicate {
     public EscludiRecords(PairStrObject[] pairVal) {
        super(pairVal);
    }

    /**
     * <p>Filtra il CachedRowSet tenendo la riga soltanto se
     * non corrisponde ai valori selezionati
     */
    public EscludiRecords(PairStrObject pairVal) {
        super(pairVal);
    }

    /**
     * <p>Filtra il CachedRowSet, altre informazioni in AbstractPredicate
     */
    public boolean evaluate(RowSet rowSet) {
        // Becomes true only if every found column matches, and the loop stops at the first
        // mismatch.
        boolean result=false;
        CachedRowSet crs=(CachedRowSet)rowSet;
        try {
            colJavaType=sqlToJavaType(crs.getMetaData());
            Vector cols=trovaColonne(crs.getMetaData());
            for(int i=0; i<cols.size(); i++) {
                int idxCol=((PairIDObject)cols.get(i)).getID();
                PairStrObject strObj=(PairStrObject)((PairIDObject)cols.get(i)).getObject();
                result=equalRowsByColumn(colJavaType[idxCol], strObj.getValue(), crs.getObject(idxCol+1));
                if(!result) break;
            }
        } catch (SQLException e) {
            // An SQL error counts as no match, so the row is kept.
            result=false;
        }
        // With no matching columns result stays false, so the row is kept.
        return !result;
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
