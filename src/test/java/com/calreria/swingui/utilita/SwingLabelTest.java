/*
 * Two SwingLabel objects built on the same field pair but showing different text must be equal and
 * hash alike, so a HashSet keeps only one of them.
 */
package com.calreria.swingui.utilita;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calreria.utilita.PairString;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class SwingLabelTest {

    @Test
    void etichetteDelloStessoCampoSonoUgualiAncheInUnHashSet() {
        SwingLabel torino = new SwingLabel(new PairString("COMUNE", "Comune"), "Torino");
        SwingLabel cuneo = new SwingLabel(new PairString("COMUNE", "Comune"), "Cuneo");
        assertEquals(torino, cuneo);
        assertEquals(1, new HashSet(List.of(torino, cuneo)).size());
    }
}
