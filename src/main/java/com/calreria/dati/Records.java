package com.calreria.dati;

import com.calreria.dati.db.FiltraRecords;
import com.calreria.utilita.FileProperties;
import com.calreria.utilita.PairStrObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.sql.rowset.FilteredRowSet;
import javax.sql.rowset.Predicate;

/** Questo classe, accede a CachedRowSet e ottiene una List di records richiesti.
 *  In pi&ugrave; attraverso i metodi subList e indexOf (con o senza l'uso del comparator)
 *  effettua delle ricerche di stringhe sulla lista, per restituire i records richiesti.
 */
public class Records {
    /**
     * Binary search in indexOf and lastIndexOf needs this list sorted by the same comparator they
     * are given.
     */
    protected List stazioni;
    protected Comparator comp;
    protected String stazkey;
    protected int start,end;
    protected FilteredRowSet records;
    
    /**
     * comp, used by the one-argument indexOf, lastIndexOf and subList, orders by the text of
     * toString, so a key may be a Record or its text.
     */
    public Records(FilteredRowSet recs) {
        records=recs;
        stazioni=new ArrayList(500);
        stazkey=null;
        comp=new Comparator() {
            public int compare(Object o1, Object o2) {
                return o1.toString().compareTo(o2.toString());
            }
        };
    }
    
    /** Estrae dal cashedrowset il record che ha il valore pairVal impostato
     *  @param pairVal coppia (nome campo, valore) da leggere dal database
     *  @param fileProp File di propriet&agrave;
     */
    public Record getRecord(PairStrObject pairVal, FileProperties fileProp) throws SQLException{
        Record rec;
        PairStrObject[] pair=new PairStrObject[1];
        pair[0]=pairVal;
        List l=getRecords(pair, fileProp);
        // Returns the first match in toString order. Throws IndexOutOfBoundsException when no row
        // matches.
        rec=(Record)l.get(0);
        return rec;
    }
     
    public List getRecords(PairStrObject pairVal, FileProperties fileProp) throws SQLException {
        PairStrObject[] pair=new PairStrObject[1];
        pair[0]=pairVal; 
        return getRecords(pair, fileProp);
    }
    
    public List getRecords(PairStrObject[] pairVal, FileProperties fileProp) throws SQLException {
        List lista=new ArrayList();
        Predicate pred=new FiltraRecords(pairVal);
        Record staz;
        // The cursor is rewound before the filter is set, so the loop visits every matching row.
        records.beforeFirst(); 
        records.setFilter(pred);
       
        while(records.next()) {
            staz=new Record(records.getOriginalRow(), fileProp);
            lista.add(staz);
        }
        // The filter is removed so that later reads of records see all rows again.
        records.setFilter(null);
        
       	// Matches are ordered by the text of Record.toString(), and kept for indexOf and subList.
       	Collections.sort(lista, comp);
        stazioni=lista;
        return lista;
    }

    /**
     * Expects elem to be present. binarySearch may land on any of several equal elements, so the
     * loop walks back to the first one.
     */
    public int indexOf(Object elem, Comparator compar) {
        int pos;        
        Object elemTrovato;

        pos=Collections.binarySearch(stazioni, elem, compar);
        // Checked first so that the backward walk never reads index -1.
        if(compar.compare(stazioni.get(0), elem)==0) {
            return 0;
        }
        
        do {     
            pos--;
            elemTrovato=stazioni.get(pos);
        } while(compar.compare(elemTrovato, elem)==0);
    
        return pos+1;
    }
    
    /**
     * Mirrors indexOf. It walks forward to the last equal element, and checks the last index first
     * so that it never reads past the end.
     */
    public int lastIndexOf(Object elem, Comparator compar) {
        int pos;        
        Object elemTrovato;
        int last=stazioni.size()-1;

        pos=Collections.binarySearch(stazioni, elem, compar);
        if(compar.compare(stazioni.get(last), elem)==0) {
            return last;
        }
        
        do {     
            pos++;
            elemTrovato=stazioni.get(pos);
        } while(compar.compare(elemTrovato, elem)==0);
    
        return pos-1;
    }
    
    public List subList(Object elem, Comparator compar) {
        start=indexOf(elem, compar);
        end=lastIndexOf(elem, compar);
        // end is inclusive, hence end+1. The result is a view backed by stazioni.
        return stazioni.subList(start,end+1);
    }
    
    public List subList(Object elem) {
        return subList(elem, comp);
    }
    
    public int indexOf(Object elem) {
        return indexOf(elem, comp);
    }

    public int lastIndexOf(Object elem) {
        return lastIndexOf(elem, comp);
    }

}
