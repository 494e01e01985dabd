package com.calreria.dati.db;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Incapsula le operazioni necessarie per la connessione al DB <br>
 */

public class Database {
    private Connection conn;
    private Statement stmt;
    private URL urlDB;
    private int db;

    /**
     * Codes for tipoDB. Only MSACCES has a branch that builds a connection string in connetti.
     */
    public final static int MSACCES=1;
    public final static int MSSQLServer=2;
    public final static int ORACLE=3;

    public Database(int tipoDB) {
        db=tipoDB;
    }

    public Database(int tipoDB, URL dbURL) {
        db=tipoDB;
        urlDB=dbURL;
        System.out.println(urlDB);
    }

    /**<p>
     * Stabilisce la connessione al database da utilizzare
     * @param strConn stringa di connessione
     * @param usr user del DB
     * @param pwd password del DB
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public void connetti(String strConn, String usr, String pwd)
                  throws SQLException, ClassNotFoundException {
        String myDB="";

        switch (db) {
        case MSACCES:
            try {
                String path=null;
                myDB="jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=";
                if(urlDB!=null) {
                    path=urlDB.getPath();
                    // On Windows, a network path in the URL is rewritten. "//srv/dir" becomes
                    // "\\\srv/dir" (three backslashes), and the substring below trims it to
                    // "\\srv/dir".
                    if(System.getProperty("os.name").startsWith("W") && path.startsWith("//")) {
                        StringBuffer str=new StringBuffer(path);
                        str.delete(0, 2);
                        str.insert(0, "\\\\\\");
                        path=str.toString();
                        System.out.println("path: "+path);
                    }
                    // Drops the first character, for example "/C:/dati" becomes "C:/dati". A '/'
                    // and the file name strConn are then appended.
                    path=path.substring(1);
                    path+='/';
                    myDB+=path;
                    myDB+=strConn;
                } else {
                    // Without a URL, strConn is resolved as a file path against the working
                    // directory.
                    path=new File(strConn).getCanonicalPath();
                    myDB+=path;
                }

                // Loads the JDBC-ODBC bridge driver. ClassNotFoundException is passed on to the
                // caller.
                Class.forName("sun.jdbc.odbc.JdbcOdbcDriver").newInstance();
            } catch (InstantiationException e) {
                System.out.println("[Database][connetti] " + e.getMessage());
            } catch (IllegalAccessException e) {
                System.out.println("[Database][connetti] " + e.getMessage());
            } catch (IOException e) {
                System.out.println("[Database][connetti] " + e.getMessage());
            }
            break;
        default:
            break;
        }

        System.out.println("stringa connessione: " + myDB);
        conn=DriverManager.getConnection(myDB, usr, pwd);
        // Auto-commit is off, so changes persist only through commit(true) or disconnetti(true).
        conn.setAutoCommit(false);
    }

    public Statement scrollStmt() throws SQLException {
        return conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    }

    public PreparedStatement prepareScrollStmt(String qry) throws SQLException {
        return conn.prepareStatement(qry,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    }


    /**<p> Esegue il commit o il rollback
     * @param bComm true per il commit<br>
     * false per il rollback
     */
    public void commit(boolean bComm) throws SQLException {
        // Errors from commit or rollback are passed on to the caller.
        if(bComm) {
            conn.commit();
        } else {
            conn.rollback();
        }
    }

    public void disconnetti() throws SQLException {
        try {
            conn.close();
        } catch (SQLException e) {
        }
    }

    public void disconnetti(boolean comm) throws SQLException {
        // Commits or rolls back before closing, depending on comm. If that fails, the exception is
        // thrown and the connection stays open.
        commit(comm);
        try {
            conn.close();
        } catch (SQLException e) {
        }
    }
}
