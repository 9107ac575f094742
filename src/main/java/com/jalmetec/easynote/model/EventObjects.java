package com.jalmetec.easynote.model;

import java.util.Date;

/**
 * One reminder, as the calendar marks it: the day it is set for.
 */
public class EventObjects {

    private Date date;

    public EventObjects(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
