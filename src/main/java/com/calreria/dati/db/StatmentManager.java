/*
 * Holds either a plain or a prepared statement, chosen by the runtime type of the object given to
 * the constructor. esegui runs it and keeps the result set and its column labels, which callers
 * then read through getResultSet and nomiColonne. close closes whichever statement was set. esegui
 * must come before nomiColonne, since totCol stays zero until a query runs.
 */
package com.calreria.dati.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class StatmentManager {        
    protected Statement stmt;                  
    protected PreparedStatement preStmt;   
    protected int tipoStmt;  
    protected ResultSet rs; 
    protected int totCol = 0;                
    protected Vector nomiCol = new Vector(30, 10);
    
    public final static int STMT = 0;   
    public final static int PREPSTMT = 1;     
    
    /**
     * PreparedStatement is checked first because it is a subtype of Statement; any other object
     * leaves both fields null and tipoStmt at its default 0, which is STMT.
     */
    public StatmentManager(Object stat) throws SQLException {
        if (stat instanceof PreparedStatement) {
            preStmt = (PreparedStatement)stat;  
            tipoStmt = PREPSTMT;            
        } else if(stat instanceof Statement) {
            stmt = (Statement)stat;     
            tipoStmt = STMT;
        }
    }
    
    public int getTipoStmt() {
        return tipoStmt;
    }
    
    /**<p>Imposta il parametro (per uno statement di tipo PreparedStatement) 
     * nel corrispondente istruzione di interrogazione al DB
     * @param param Oggetto da impostare come parametro nella query 
     * @param index Indice da impostare
     * @param tipoSql Enumerazine corrispondente al tipo java.sql.Types
     */
    public void setParam(Object param, int index, int tipoSql) throws SQLException {
        if(preStmt != null) {
            System.out.println("Parameter " + param);
            preStmt.setObject(index, param, tipoSql);
        }
    }
    
    /**
     * For a prepared statement qry is ignored and the bound parameters are used; if the matching
     * statement is null, rs keeps its earlier value, which is null before the first run.
     */
    public void esegui(String qry) throws SQLException {
        switch(tipoStmt) {
            case STMT:
                if(stmt != null)
                    rs=stmt.executeQuery(qry); 
                break;
                
            case PREPSTMT:
                if(preStmt != null)
                    rs=preStmt.executeQuery();
                break;
        }
        totCol=rs.getMetaData().getColumnCount();  
        setNomiCol(rs.getMetaData());
    }
    
    public void close() throws SQLException {
        switch(tipoStmt) {
            case STMT:
                stmt.close();
                break;
                
            case PREPSTMT:
                preStmt.close();
                break;
        }
    }
    
    protected void setNomiCol(ResultSetMetaData metaData) throws SQLException {
        totCol=metaData.getColumnCount();
        int i;
        // Existing slots are overwritten first, up to totCol; further names are then appended.
        for(i=0; i<nomiCol.size() && i<totCol; i++)
            nomiCol.setElementAt(metaData.getColumnLabel(i+1), i);  
            
        for(; i<totCol; i++)
            nomiCol.add(metaData.getColumnLabel(i+1));
            
    }
    
    /**
     * Copies only the first totCol labels, so longer lists left by a wider earlier query are cut:
     * after a 5-column query and then a 3-column one, the array has 3 names.
     */
    public String[] nomiColonne() {
        String nomi[]=new String[totCol];
        for(int i=0; i<totCol; i++)
            nomi[i]=(String)nomiCol.elementAt(i);
        return nomi;
    }
    
    public ResultSet getResultSet() {
        return rs;
    }    
}
