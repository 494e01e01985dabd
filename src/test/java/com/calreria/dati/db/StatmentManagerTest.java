/*
 * Tests StatmentManager over scrollable statements and the value comparison in AbstractPredicate.
 * Each database test opens its own Database on the Access file, wraps a prepared or plain
 * statement, runs queries and reads the ResultSet and column names. It closes the statement before
 * disconnecting. The last test calls the protected equalRowsByColumn directly, which it can do
 * because it is in the same package.
 */
package com.calreria.dati.db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calreria.utilita.PairStrObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.jupiter.api.Test;

class StatmentManagerTest {

    @Test
    void queryPreparataConParametro() throws Exception {
        Database db = new Database(Database.MSACCES);
        db.connetti("dati/annali.mdb", "", "");
        String qry = "select COMUNE, BACINO from stazioni where PROGR_PUNTO_COM = ?";
        StatmentManager stmt = new StatmentManager(db.prepareScrollStmt(qry));
        assertEquals(StatmentManager.PREPSTMT, stmt.getTipoStmt());
        // The parameter index starts at 1, as in JDBC, and the SQL type is given explicitly.
        // esegui then receives the same query text.
        stmt.setParam(Integer.valueOf(2), 1, Types.INTEGER);
        stmt.esegui(qry);
        ResultSet rs = stmt.getResultSet();
        assertTrue(rs.next());
        assertEquals("Dora Riparia", rs.getString(2));
        // PROGR_PUNTO_COM equal to 2 selects exactly one station.
        assertFalse(rs.next());
        assertEquals("COMUNE", stmt.nomiColonne()[0]);
        stmt.close();
        db.disconnetti();
    }

    @Test
    void unaQueryConMenoColonneSulloStessoStatementDaIsuoiNomi() throws Exception {
        Database db = new Database(Database.MSACCES);
        db.connetti("dati/annali.mdb", "", "");
        StatmentManager stmt = new StatmentManager(db.scrollStmt());
        stmt.esegui("select COMUNE, BACINO from stazioni");
        // The second query has one column, so nomiColonne must reflect only it and keep nothing of
        // the first query's two.
        stmt.esegui("select PROVINCIA from stazioni");
        assertArrayEquals(new String[] {"PROVINCIA"}, stmt.nomiColonne());
        stmt.close();
        // un commit che non riesce, qui a connessione chiusa, e' segnalato
        db.disconnetti();
        assertThrows(SQLException.class, () -> db.commit(true));
    }

    @Test
    void equalRowsByColumnConfrontaNumeriPerValoreENull() {
        AbstractPredicate pred = new FiltraRecords(new PairStrObject("X", "1"));
        // Numeric column types go through BigDecimal.compareTo, so "2.50" equals 2.5 whatever the
        // scale. With String the texts "2.50" and "2.5" differ. Two nulls are equal, and one null
        // never is.
        assertTrue(pred.equalRowsByColumn(Double.class, "2.50", Double.valueOf(2.5)));
        assertFalse(pred.equalRowsByColumn(String.class, "2.50", "2.5"));
        assertTrue(pred.equalRowsByColumn(String.class, null, null));
        assertFalse(pred.equalRowsByColumn(String.class, "a", null));
    }
}
