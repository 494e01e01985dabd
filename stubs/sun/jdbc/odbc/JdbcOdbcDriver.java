/*
 * Small replacement for the JDBC-ODBC bridge, which Java no longer ships. It takes the
 * "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=<file>" URLs that Database builds and
 * hands the connection on to UCanAccess, which reads and writes the Access file in pure Java.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
    private static final String PREFISSO = "jdbc:odbc:";
    private static final String DBQ = "DBQ=";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFISSO) && url.contains("Microsoft Access Driver")
            && url.contains(DBQ);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String file = url.substring(url.indexOf(DBQ) + DBQ.length());
        int fine = file.indexOf(';');
        if (fine >= 0) file = file.substring(0, fine);
        return DriverManager.getConnection("jdbc:ucanaccess://" + file, info);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
