/*
 * Immutable card record holding a drawable resource id for the poster, a title and an overview
 * text, which MovieAdapter reads when binding a card.
 */
package com.telnovia.a3000chords;

public class Movie {

    private String title;
    private String overview;
    private int poster;

    public Movie(int poster, String title, String overview) {
        this.poster=poster;
        this.title=title;
        this.overview=overview;
    }

    public int getPoster() {
        return poster;
    }

    public String getOverview() {
        return overview;
    }

    public String getTitle() {
        return title;
    }
}
