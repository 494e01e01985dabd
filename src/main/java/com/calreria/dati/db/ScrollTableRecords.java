/*
 * Extends TableRecords with positioned access to a query's rows: a range, a single row, the total
 * row count, and moving the cursor.
 */
package com.calreria.dati.db;

import java.sql.SQLException;
import java.util.Vector;

public interface ScrollTableRecords extends TableRecords {
    public Vector getRighe(int start, int end) throws SQLException;
    
    public int getTotRighe() throws SQLException;
    
    public Vector getRiga(int index) throws SQLException;

    public void posiziona(int index) throws SQLException ;
}
