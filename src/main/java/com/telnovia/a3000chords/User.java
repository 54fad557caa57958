package com.telnovia.a3000chords;

import android.view.View;

/**
 * A favourite list's row in "Add to Fav List": its name and whether it holds the chord
 * (heartstate "visible", "invisible" or "gone", which sets the heart's visibility).
 */
public class User {
    private String name;
    private String heartstate;

    public User(String name, String heartstate) {
        this.name = name;
        this.heartstate = heartstate;
    }

    public String getName() {
        return name;
    }

    public String getheartstate() {
        return heartstate;
    }

    public void setheartstate(String heartstate) {
        this.heartstate = heartstate;
    }

    public int getvisibility() {
        switch (heartstate) {
            case "visible":
                return View.VISIBLE;
            case "gone":
                return View.GONE;
            default:
                return View.INVISIBLE;
        }
    }
}
