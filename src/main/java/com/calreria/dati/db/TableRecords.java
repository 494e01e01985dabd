package com.calreria.dati.db;

import java.sql.SQLException;
import java.util.List;

/**
 * A source whose whole result can be read as a list of row Vectors.
 */
public interface TableRecords {

    /**<p>Restituisce tutti i records della query
     * come una lista di Vector
     */
    public List getRighe() throws SQLException;
}
