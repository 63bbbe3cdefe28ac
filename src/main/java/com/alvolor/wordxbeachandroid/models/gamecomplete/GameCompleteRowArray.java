/*
 * Wraps a copied list of game-complete rows, giving indexed access, a count and in-place sorting
 * by each row's order through OrderComparator.
 */
package com.alvolor.wordxbeachandroid.models.gamecomplete;

import com.alvolor.wordxbeachandroid.helpers.OrderComparator;

import java.util.ArrayList;
import java.util.Collections;

public class GameCompleteRowArray {

    public final ArrayList rows;

    public GameCompleteRowArray(ArrayList<GameCompleteRow> rows){
        // Because the list is copied, sort() reorders only this wrapper and not the caller's list.
        this.rows = new ArrayList(rows);
    }

    public GameCompleteRow gameCompleteRowAtIndex(int index){
        return (GameCompleteRow) rows.get(index);
    }

    public int getLength() {
        return rows.size();
    }

    public void sort() {
        OrderComparator orderComparator = new OrderComparator();
        Collections.sort(this.rows, orderComparator);
    }
}
