/*
 * Holds one calendar day's date and whether it is selected; toogleDateSelected assigns the given
 * flag rather than flipping it.
 */
package com.alvolor.wordxbeachandroid.models;

import java.util.Date;

public class CalendarData {

    public Date date;
    public boolean dateSelected;

    public Date getDate() {
        return date;
    }

    public boolean isDateSelected() {
        return dateSelected;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void toogleDateSelected(boolean dateSelected) {
        this.dateSelected = dateSelected;
    }

}
