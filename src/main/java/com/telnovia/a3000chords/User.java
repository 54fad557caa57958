package com.telnovia.a3000chords;

import android.view.View;

/**
 * A favourite list's row in "Add to Fav List": its name and whether it holds the chord
 * (createdby "visible", "invisible" or "gone", which sets the heart's visibility).
 */
public class User {
    private String name;
    private String createdby;

    public User(String name, String createdby) {
        this.name = name;
        this.createdby = createdby;
    }

    public String getName() {
        return name;
    }

    public String getcreatedby() {
        return createdby;
    }

    public void setcreatedby(String createdby) {
        this.createdby = createdby;
    }

    public int getvisibility() {
        switch (createdby) {
            case "visible":
                return View.VISIBLE;
            case "gone":
                return View.GONE;
            default:
                return View.INVISIBLE;
        }
    }
}
