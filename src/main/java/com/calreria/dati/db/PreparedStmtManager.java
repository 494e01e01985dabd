/*
 * Wraps a prepared statement: eseguiPreparedQuery binds the given code as the first parameter and
 * runs the query, returning its result set, and close then releases the statement while discarding
 * any SQLException.
 */
package com.calreria.dati.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PreparedStmtManager {
    private Statement stmt;
    private PreparedStatement preStmt;
        
    public PreparedStmtManager(PreparedStatement stat) throws SQLException {
        preStmt=stat;
    }
    
    public ResultSet eseguiPreparedQuery(String codStaz) throws SQLException {
        ResultSet rs;
        String qry=new String();
        
        qry="select parametro, gennaio,febbraio, marzo, aprile, maggio, giugno, luglio, agosto, settembre, ottobre, novembre, dicembre, anno from mensili "
                   + "where codstaz = ?";
        
        // Binds codStaz to parameter 1, so the statement must have been prepared with at least one
        // placeholder.
        preStmt.setString(1, codStaz);
        rs=preStmt.executeQuery();
     
        return rs;
    }

    public void close() {
        try {
            if(stmt==null) {
                preStmt.close();
            } else {
                stmt.close();
            }
        } catch (SQLException e) {
        }
    }

}
