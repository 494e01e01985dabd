package com.calreria.dati.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Positioned access needs a scrollable result set, such as the one from Database.scrollStmt().
 */
public class ScrollResultSet implements ScrollTableRecords {
    protected ResultSet rs;
    protected int numCol;

    public ScrollResultSet(ResultSet result) throws SQLException {
        rs=result;
        numCol=result.getMetaData().getColumnCount();
    }
    
    /**<p>Restituisce la riga alla posizione index come Vector
     * dei valori delle colonne
     */
    public Vector getRiga(int index) throws SQLException {
        Vector riga;
        int i;
        
        posiziona(index);
        riga=new Vector(numCol);
        for(i=1; i<=numCol; i++) {
            riga.addElement(rs.getObject(i));
        }
        return riga;
    }

    /**<p>Restituisce tutti i records della query
     * come una lista di Vector
     */
    public List getRighe() throws SQLException {
        Vector riga;
        int i;
        List righe=new LinkedList();
        
        // Rewinds first, so all rows are read wherever the cursor was.
        rs.beforeFirst();
        while(rs.next()) {
            riga=new Vector(numCol);
            for(i=1; i<=numCol; i++) {
                riga.addElement(rs.getObject(i));
            }
            righe.add(riga);
        }    
        return righe;
    }
    
    /**<p>Dato un cursore start e la dimensione (end - start) 
     * del rowset richiesto, restituisce un Vector contenente i dati<br>
     * se end>totale righe il Vector conterr&agrave; i dati validi
     */
    public Vector getRighe(int start, int end) throws SQLException {
        Vector riga;
        Vector righe=new Vector(end-start);
        int i, c;
        
        posiziona(start);
        
        for(i=start; i<end; i++) {
            riga=new Vector(numCol);
            for(c=1; c<=numCol; c++) {
                riga.add(rs.getObject(c));
            }
            righe.add(riga);
            if(!rs.next()) {
                break;
            }
        }
        return righe;
    }
    
    /**
     * Leaves the cursor on the last row. Returns -1 when there are no rows.
     */
    public int getTotRighe() throws SQLException {
        if(rs.last())
            return rs.getRow();
        return -1;
    }
    
    public void posiziona(int index) throws SQLException {
        rs.absolute(index);
    }    
}
