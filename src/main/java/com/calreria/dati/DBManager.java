package com.calreria.dati;

import com.calreria.dati.db.Database;
import com.calreria.dati.db.ScrollResultSet;
import com.calreria.dati.db.StatmentManager;
import com.calreria.utilita.FileProperties;
import com.sun.rowset.FilteredRowSetImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.FilteredRowSet;

/**
 * Fornisce i dati per la connessione al DB. I dati vegono recuperati <br>
 * dal file FileProperties. Vengono inoltre preparate l'array delle colonne <br>
 * e quello dei dati da visualizzare in una JTable <br>
 */
public class DBManager {
    /**
     * The name has no leading slash, so getResourceAsStream looks for it in this class's package.
     */
    private static String FILEPROPERTIES = "database.properties";
    protected StatmentManager stmtHandle = null;
    protected int totCol = 0;
    protected String[] nomi = null;
    protected Database db=null;

    /**
     * A Database is created and connected only when the DB key is "MSACCESS"; for any other value
     * db stays null.
     */
    public DBManager() throws SQLException, ClassNotFoundException, IOException {
        InputStream is=this.getClass().getResourceAsStream(FILEPROPERTIES);
        FileProperties prop=new FileProperties(is);
        String tipoDB=prop.getChiave("DB");
        if(tipoDB.equals("MSACCESS")) {
            db=new Database(Database.MSACCES);
            db.connetti(prop.getChiave("NOMEDB"), prop.getChiave("USER"), prop.getChiave("PWD"));
        }
    }

    /**
     * Same as the default constructor, but dbURL is passed on so the database file is looked up
     * under that URL.
     */
    public DBManager(URL dbURL) throws SQLException, ClassNotFoundException, IOException {
        InputStream is=this.getClass().getResourceAsStream(FILEPROPERTIES);
        FileProperties prop=new FileProperties(is);
        String tipoDB=prop.getChiave("DB");
        if(tipoDB.equals("MSACCESS")) {
            db=new Database(Database.MSACCES, dbURL);
            db.connetti(prop.getChiave("NOMEDB"), prop.getChiave("USER"), prop.getChiave("PWD"));
        }
    }
    
    /**Restituisce la lista di Vector costituita di tipo Object<br>
     * a partire dalla query qry richiesta
     * @param qry Query come istruzione SQL select
     * @return La lista di Vector di Object
     */
    public List richiestaDati(String qry) {
        // Stays null if the query fails. Column names and count are then left from the last
        // successful call.
        List righe=null;
        try {
            stmtHandle=new StatmentManager(db.scrollStmt());
            stmtHandle.esegui(qry);
            // Kept in fields so that nomiColonne() reports the columns of the last query.
            nomi=stmtHandle.nomiColonne();
            totCol=nomi.length;
            ScrollResultSet scrs=new ScrollResultSet(stmtHandle.getResultSet());
            // All rows are copied into the list here, before the finally block closes the
            // statement and its result set.
            righe=scrs.getRighe();
        } catch (SQLException e) {
            System.out.println("[DatiManager][richiestaDati] query: " + qry+ "\nmessaggio: "+ e.getMessage());            
        } finally {
            try {
                // stmtHandle stays null if the first call fails before a statement is made.
                if(stmtHandle!=null) stmtHandle.close();
            } catch (SQLException e) {
                System.out.println("[DatiManager][richiestaDati][finally] " + e.getMessage());            
            }
        }
        return righe;
    }

    public String[] nomiColonne() {
        return nomi;
    }

    /**
     * <p>
     * Chiude la connessione al database
     */
    protected void finalize() throws Throwable {
        super.finalize();
        // The connection is closed when this object is garbage collected.
        db.disconnetti();
    }

    public boolean preparaQry(String qry) {
        try {
            // Closes and replaces the current stmtHandle. Returns false and logs the message on an SQL
            // error.
            if(stmtHandle!=null) stmtHandle.close();
            stmtHandle=new StatmentManager(db.prepareScrollStmt(qry));
        } catch (SQLException e) {
            System.out.println("[DatiManager][preparaQry] " + e.getMessage());            
            return false;
        }
        return true;
    }

    /**
     * <p>
     * @param qry Query di ricerca
     * @return ResultSet dei dati richiesti, nullo se si verifica un errore
     */
    public ResultSet getScrollResultSet(String qry) {
        // The statement is left open, because closing a Statement also closes its ResultSet.
        ResultSet rs=null;
        try {
            StatmentManager stmt=new StatmentManager(db.scrollStmt());
            stmt.esegui(qry);
            rs=stmt.getResultSet();
        } catch (SQLException se) {
            System.out.println("[DatiManager][getScrollResultSet] Query: "+ qry+ "\nErrore: "+ se.getMessage());    
            return null;
        }
        return rs;
    }

    public FilteredRowSet getCachedScrollResultSet(String qry) {
        FilteredRowSet crs=null;
        StatmentManager stmt=null;
        try {
            stmt=new StatmentManager(db.scrollStmt());
            stmt.esegui(qry);
            ResultSet rs=stmt.getResultSet();
            // The rows are copied into a disconnected rowset, so the result set and statement can
            // be closed before returning.
            crs=new FilteredRowSetImpl();
            crs.populate(rs);
            rs.close();
            stmt.close();
        } catch (SQLException se) {
            System.out.println("[DatiManager][getScrollResultSet] Query: "+ qry+ "\nErrore: "+ se.getMessage());    
            return null;
        } finally {
            // Also closes the statement when the query or populate fails.
            try {
                if(stmt!=null) stmt.close();
            } catch (SQLException e) {
                System.out.println("[DatiManager][getCachedScrollResultSet][finally] " + e.getMessage());
            }
        }
        return crs;
    }
}
