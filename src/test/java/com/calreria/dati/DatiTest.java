/*
 * Exercises the data layer against the project database. A single DBManager and the column-title
 * property file are opened once and shared by every test. Each test builds its own Records or
 * FilteredRowSet from a query on the stazioni table. The tests check query rows and column names,
 * filtering by textual or numeric values through getRecords, lookups in the last returned list,
 * field access on a Record, and the EscludiRecords filter.
 */
package com.calreria.dati;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calreria.dati.db.EscludiRecords;
import com.calreria.swingui.view.AnnaliPane;
import com.calreria.utilita.FileProperties;
import com.calreria.utilita.PairStrObject;

import java.util.List;
import java.util.Vector;

import javax.sql.rowset.FilteredRowSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Sul database del progetto, aperto da DBManager() attraverso il sostituto del driver JDBC-ODBC */
class DatiTest {
    private static DBManager db;
    private static FileProperties colonne;

    /**
     * Runs once for the class, so the connection and the titles are shared and the tests only read
     * from them.
     */
    @BeforeAll
    static void apri() throws Exception {
        db = new DBManager();
        colonne = new FileProperties(AnnaliPane.class.getResourceAsStream("stazioni.properties"));
    }

    /**
     * Selects seven columns, which is why the Record test expects seven labels and seven values.
     */
    private static Records stazioni() {
        return new Records(db.getCachedScrollResultSet(
            "select CODICE_ISTAT_COMUNE, PROGR_PUNTO_COM, COMUNE, PROVINCIA, BACINO, UTM_X, UTM_Y from stazioni"));
    }

    @Test
    void richiestaDatiDaLeRigheEINomiDelleColonne() {
        // Ordering by UTM_X puts Cuneo first; each row comes back as a Vector of the column
        // values, with the number kept as an Integer.
        List righe = db.richiestaDati("select COMUNE, UTM_X from stazioni order by UTM_X");
        assertEquals(6, righe.size());
        assertEquals(new Vector(List.of("Cuneo", 383000)), righe.get(0));
        assertArrayEquals(new String[] {"COMUNE", "UTM_X"}, db.nomiColonne());
        // una query sbagliata da null e lascia le colonne dell'ultima riuscita
        assertNull(db.richiestaDati("select NESSUNA from stazioni"));
        assertArrayEquals(new String[] {"COMUNE", "UTM_X"}, db.nomiColonne());
    }

    @Test
    void getRecordsFiltraPerValoreTestualeONumerico() throws Exception {
        Records recs = stazioni();
        assertTrue(recs.getRecords(new PairStrObject("BACINO", "Nessuno"), colonne).isEmpty());

        // The loop requires the three Tanaro records in strictly increasing order of their
        // toString text, which is their values joined by " - " in column order.
        List tanaro = recs.getRecords(new PairStrObject("BACINO", "Tanaro"), colonne);
        assertEquals(3, tanaro.size());
        for (int i = 1; i < 3; i++)
            assertTrue(tanaro.get(i - 1).toString().compareTo(tanaro.get(i).toString()) < 0);

        // colonna numerica, nome senza distinzione di maiuscole, due coppie insieme
        List secondo = recs.getRecords(new PairStrObject[] {new PairStrObject("progr_punto_com", "2"),
            new PairStrObject("COMUNE", "Torino")}, colonne);
        assertEquals(1, secondo.size());
        // Record.get matches column names ignoring case, so "BACINO" finds the field.
        assertEquals("Dora Riparia", ((Record) secondo.get(0)).get("BACINO").getSecond());
    }

    @Test
    void subListEIndexOfCercanoNellUltimaLista() throws Exception {
        Records recs = stazioni();
        List tanaro = recs.getRecords(new PairStrObject("BACINO", "Tanaro"), colonne);
        Record secondo = (Record) tanaro.get(1);
        // subList matches the record's toString text, and indexOf and lastIndexOf give positions 1
        // and 2, the same as in the list just returned by getRecords.
        assertEquals(List.of(secondo), recs.subList(secondo.toString()));
        assertEquals(1, recs.indexOf(secondo));
        assertEquals(2, recs.lastIndexOf(tanaro.get(2)));
    }

    @Test
    void recordPerNomeDiColonnaEPerTitolo() throws Exception {
        Record torino = stazioni().getRecord(new PairStrObject("PROGR_PUNTO_COM", "1"), colonne);
        assertEquals("Torino", torino.get("COMUNE").getSecond());
        // "UTM X" is not a column name, so it matches through the title read from
        // stazioni.properties, while getFirst still gives the column name UTM_X.
        assertEquals("396000", torino.get("UTM X").getSecond());
        assertEquals("UTM_X", torino.get("UTM X").getFirst());
        assertNull(torino.get("Nessuna"));
        assertEquals(7, torino.getLabels().length);
        // toString joins the seven values with " - ", so splitting gives seven parts when no value
        // is empty at the end or contains the separator.
        assertEquals(7, torino.toString().split(" - ").length);
    }

    @Test
    void getValoriDiUnaChiaveCheNonCeNonDaValori() {
        assertEquals(0, colonne.getValori("NESSUNA").length);
    }

    @Test
    void escludiRecordsTieneLeRigheDiversePoiTutteSeLaColonnaManca() throws Exception {
        FilteredRowSet frs = db.getCachedScrollResultSet("select PROVINCIA from stazioni");
        frs.setFilter(new EscludiRecords(new PairStrObject("PROVINCIA", "Torino")));
        // Two of the six stations are in Torino province and are excluded, which leaves four. A
        // filter on a column that is not in the rowset finds no column to compare and keeps all
        // six.
        assertEquals(4, conta(frs));
        frs.setFilter(new EscludiRecords(new PairStrObject("NESSUNA", "Torino")));
        assertEquals(6, conta(frs));
    }

    private static int conta(FilteredRowSet frs) throws Exception {
        int n = 0;
        // The cursor is rewound first because the previous count left it after the last row.
        frs.beforeFirst();
        while (frs.next()) n++;
        return n;
    }
}
