/*
 * Saves one small JTable to XML and to CSV with TableToFile in a temporary folder, then reads each
 * file back. The cells hold a comma, double quotes, a newline, an accented letter and a null, and
 * one column name has a space, so the escaping of each format is checked.
 */
package com.calreria.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/** Il salvataggio di una tabella in XML e in CSV, con nomi e valori che il formato deve proteggere */
class TableToFileTest {

    @TempDir
    File cartella;

    private static JTable tabella() {
        return new JTable(new DefaultTableModel(new Object[][] {{"Città, \"centro\"", 1.5}, {"Po\na valle", null}},
            new Object[] {"Stazione", "Portata media"}));
    }

    @Test
    void lXmlEBenFormatoAncheConUnoSpazioNelNomeDellaColonna() throws Exception {
        File xml = new File(cartella, "t.xml");
        new TableToFile(xml.getPath(), tabella()).doAction();
        // The DOM parse fails if the XML is malformed. The column "Portata media" is expected as
        // the element Portata_media, with the space replaced by an underscore.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
        assertEquals("Città, \"centro\"", doc.getElementsByTagName("Stazione").item(0).getTextContent());
        assertEquals("1.5", doc.getElementsByTagName("Portata_media").item(0).getTextContent());
    }

    @Test
    void ilCsvMetteTraVirgoletteICampiConSeparatoreVirgoletteOACapo() throws Exception {
        // anche con l'estensione in maiuscolo, che il filtro del salvataggio accetta
        File csv = new File(cartella, "T.CSV");
        new TableToFile(csv.getPath(), tabella()).doAction();
        // Fields that hold a comma, a quote or a newline are quoted, and inner quotes are doubled.
        // The null cell becomes an empty field after the last comma, and every line ends with \n.
        assertEquals("Stazione,Portata media\n\"Città, \"\"centro\"\"\",1.5\n\"Po\na valle\",\n",
            Files.readString(csv.toPath()));
    }
}
