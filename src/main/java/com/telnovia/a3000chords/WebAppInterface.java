/*
 * Acts as the bridge that a WebView page calls as play("name-index") to sound one chord. play
 * splits the text at "-" and picks a chord table by the first letter of the name: A to E from DB1,
 * F and G from DB2. It then passes the row's entry at the index to play_code. play_code sounds
 * anything only once SoundManager reports every sound loaded. It reads the code in character pairs
 * at positions 10, 8, 6, 4, 2 and 0, one pair for each of six string sound arrays. Methods marked
 * @JavascriptInterface run on a WebView background thread, and loadchord and fetch_row keep their
 * values between calls.
 */
package com.telnovia.a3000chords;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.telnovia.a3000chords.db.DB1;
import com.telnovia.a3000chords.db.DB2;

/** JavaScript bridge that lets web pages play chords */
public class WebAppInterface {
    private Activity activity;
    /**
     * Overwritten with every non-null string passed to play, even one that then plays nothing.
     */
    String loadchord="C-2";
    /**
     * Holds the last looked-up row between calls. A name not starting with A to G clears it, so
     * nothing plays.
     */
    private String[] fetch_row = { "Hello", "World"};

    public WebAppInterface(Activity activity) {
        this.activity = activity;
    }

    /** Play a chord given as "name-index" from the web page */
    @JavascriptInterface
    public void play(String chord) {
        if (chord == null) {
            return;
        }
        loadchord=chord;
        // "C-2" splits into ["C", "2"]; "C-2-x" gives three parts, and only the first two are
        // used.
        String[] parts = loadchord.split("-");
        // A string without "-" yields one part, so nothing plays.
        if (parts.length < 2) {
            return;
        }
        String name=parts[0];
        int index;
        try {
            // "2" becomes index 2; a non-numeric part such as "two" returns early and leaves
            // fetch_row unchanged.
            index=Integer.valueOf(parts[1]);
        } catch (NumberFormatException e) {
            return;
        }

        // Only the first letter chooses the table, while the whole name is the key, so "C#m" is
        // looked up in chord_C.
        if(name.startsWith("A")){
            fetch_row= DB1.chord_A.get(name);
        }
        else if(name.startsWith("B")){
            fetch_row= DB1.chord_B.get(name);
        }
        else if(name.startsWith("C")){
            fetch_row= DB1.chord_C.get(name);
        }
        else if(name.startsWith("D")){
            fetch_row= DB1.chord_D.get(name);
        }
        else if(name.startsWith("E")){
            fetch_row= DB1.chord_E.get(name);
        }
        else if(name.startsWith("F")){
            fetch_row= DB2.chord_F.get(name);
        }
        else if(name.startsWith("G")){
            fetch_row= DB2.chord_G.get(name);
        }
        else {
            // Any other first letter, or an empty name, clears the row so nothing plays.
            fetch_row= null;
        }

        // The index must fall inside the row; for a row of 3 entries, index 3 returns here.
        if (fetch_row == null || index < 0 || index >= fetch_row.length || fetch_row[index] == null) {
            return;
        }
        play_code(fetch_row[index]);
    }

    /**
     * fetch must have at least 12 characters, since positions 0 to 11 are read; a shorter code
     * throws StringIndexOutOfBoundsException.
     */
    public void play_code(String fetch){

        // Until every sound has loaded, a call does nothing and gives no feedback.
        if(SoundManager.loadstatus_counter==SoundManager.total_sounds)
        {
            // play if selected string true with fret

            if(!String.valueOf(fetch.charAt(10)).equals("x")){
                // A pair starting with "0" uses its second digit as the index, so "05" plays
                // string_e1_id[5].
                if(String.valueOf(fetch.charAt(10)).equals("0"))
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(fetch.charAt(11))]);
                else
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(fetch.charAt(10)+fetch.charAt(11))]);
            }
            // The pairs play from position 10 down to 0, so the e1 sound comes first and the e
            // sound last.
            if(!String.valueOf(fetch.charAt(8)).equals("x")){
                if(String.valueOf(fetch.charAt(8)).equals("0"))
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(fetch.charAt(9))]);
                else
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(fetch.charAt(8)+fetch.charAt(9))]);
            }
            if(!String.valueOf(fetch.charAt(6)).equals("x")){
                if(String.valueOf(fetch.charAt(6)).equals("0"))
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(fetch.charAt(7))]);
                else
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(fetch.charAt(6)+fetch.charAt(7))]);
            }
            if(!String.valueOf(fetch.charAt(4)).equals("x")){
                if(String.valueOf(fetch.charAt(4)).equals("0"))
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(fetch.charAt(5))]);
                else
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(fetch.charAt(4)+fetch.charAt(5))]);
            }
            if(!String.valueOf(fetch.charAt(2)).equals("x")){
                if(String.valueOf(fetch.charAt(2)).equals("0"))
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(fetch.charAt(3))]);
                else
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(fetch.charAt(2)+fetch.charAt(3))]);
            }
            // The pair at positions 0 and 1 plays last, on string_e_id.
            if(!String.valueOf(fetch.charAt(0)).equals("x")){
                if(String.valueOf(fetch.charAt(0)).equals("0"))
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(fetch.charAt(1))]);
                else
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(fetch.charAt(0)+fetch.charAt(1))]);
            }
        }
    }
}
