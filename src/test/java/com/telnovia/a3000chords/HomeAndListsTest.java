/*
 * Robolectric tests that drive the home screen, search field, settings popup, favourite-lists
 * dialog and favourites page through real views, then check the intents started, the settings and
 * lists stored, and the dialogs or toasts shown. Each test builds its own MainActivity (through
 * main) or Screen_ShowFav and lets the main looper run with idle before asserting, since list
 * filling, fragment swaps and dialog contents arrive through posted work. Stored lists are read
 * and written with common_functions; the tests that build Screen_ShowFav directly set App_World's
 * global context before working with lists.
 */
package com.telnovia.a3000chords;

import static com.telnovia.a3000chords.TestSupport.answer;
import static com.telnovia.a3000chords.TestSupport.find;
import static com.telnovia.a3000chords.TestSupport.latestDialogTitle;
import static com.telnovia.a3000chords.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovia.a3000chords.slv.SwipeListView;
import com.telnovia.a3000chords.theme2.MyRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeAndListsTest {
    /**
     * JUnit creates the class once per test method, so each test gets its own helper instance.
     */
    private final common_functions cf = new common_functions();

    /**
     * Takes the activity through setup (create, start, resume, visible) with the given intent,
     * where null means a plain launch. It then drains the main looper, so work posted during
     * startup has run before the caller asserts.
     */
    private MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /**
     * Pops the next recorded launch from the shadow's queue, so consecutive calls in one test see
     * successive launches. It gives null when nothing was started.
     */
    private static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void listHomeFiltersByTouchedLetterAndOpensTheChord() {
        MainActivity main = main(null);
        View labels = main.findViewById(R.id.labels);
        // y is 6.5/7 of the strip's height, the middle of its last seventh. The assertions expect
        // that touch to select G, the seventh of the letters A to G.
        labels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, labels.getHeight() * 6.5f / 7, 0));
        idle();
        RecyclerView list = main.findViewById(R.id.rvAnimals);
        MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) list.getAdapter();
        // The list must be narrowed to exactly the G chords, 99 of them, and no others.
        assertEquals(99, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) assertTrue(adapter.getItem(i).startsWith("G"));
        // Clicking a row must launch the chord screen with that row's name as display_chord.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(adapter.getItem(1), started(main).getStringExtra("display_chord"));
    }

    @Test
    public void treeHomeListsTheLetterAsCardsThatOpenTheirChord() throws Exception {
        // The theme is written before MainActivity is built, so the tree home is chosen at
        // startup. The unstarted activity only supplies write_setting with a Context.
        cf.write_setting(Robolectric.buildActivity(MainActivity.class).get(), "theme", "tree");
        MainActivity main = main(null);
        java.util.List<CC_Card> cards = new java.util.ArrayList<>();
        // Polls up to 100 rounds, each with 20 ms of real sleep and 50 ms of looper time, until 99
        // A cards are present. The list is rebuilt on each pass because the view tree can change
        // between rounds.
        for (int i = 0; i < 100 && cards.size() < 99; i++) {
            Thread.sleep(20);
            idle(50);
            cards.clear();
            // Cards are kept only if the first character of their title is A, which drops cards
            // for other letters.
            for (CC_Card card : find(main.getWindow().getDecorView(), CC_Card.class)) {
                if (((TextView) card.findViewById(R.id.titlex)).getText().charAt(0) == 'A') cards.add(card);
            }
        }
        assertEquals(99, cards.size());
        cards.get(2).performClick();
        assertEquals("A5", started(main).getStringExtra("display_chord"));

        // commitNow runs each transaction at once, so the view is destroyed after the detach and
        // recreated after the attach before the next line runs.
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.content_frame);
        fm.beginTransaction().detach(home).commitNow();   // its view goes and comes back
        fm.beginTransaction().attach(home).commitNow();
        assertEquals(Collections.singletonList(home), fm.getFragments());   // the letter pages belong to the home
        // Waits again until the recreated view holds at least 99 cards. The final check then needs
        // the first card to be the A title card again.
        for (int i = 0; i < 100 && find(home.getView(), CC_Card.class).size() < 99; i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertEquals("A", ((TextView) find(home.getView(), CC_Card.class).get(0).findViewById(R.id.titlex)).getText().toString());
    }

    @Test
    public void searchRewritesSpokenNamesAndOpensThePickedChord() {
        MainActivity main = main(null);
        AutoCompleteTextView search = main.findViewById(R.id.search_chord);
        View clear = main.findViewById(R.id.clean_icon);
        // The rewrite is checked straight after setText with no idle, so it must happen
        // synchronously within the text change. Non-empty text must also show the clear icon.
        search.setText("C sharp minor");
        assertEquals("C#minor", search.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing must hide the icon with GONE, not INVISIBLE.
        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());

        // A detached ListView carrying the field's adapter is passed as the AdapterView argument.
        // A listener that reads the clicked item through its parent then finds the suggestion at
        // that position.
        ListView picker = new ListView(main);
        picker.setAdapter(search.getAdapter());
        // The position comes from the query_suggestions array, which the adapter is expected to
        // present in the same order.
        int position = Arrays.asList(main.getResources().getStringArray(R.array.query_suggestions)).indexOf("F#m");
        search.getOnItemClickListener().onItemClick(picker, null, position, position);
        assertEquals("F#m", started(main).getStringExtra("display_chord"));
    }

    @Test
    public void settingsStoreMirrorThemeAndDarkMode() {
        MainActivity main = main(null);
        // Opening settings creates popUp_settings; its content view is then driven directly.
        main.findViewById(R.id.fab_settings).performClick();
        View popup = main.popUp_settings.getContentView();
        ((Switch) popup.findViewById(R.id.mirrorchords)).setChecked(true);
        // The switch must persist its state at once as the string true, and a ChordView built
        // afterwards must read it into lefthanded.
        assertEquals("true", cf.read_setting(main, "mirror"));
        assertTrue(new ChordView(main).lefthanded);

        ((RadioGroup) popup.findViewById(R.id.themes)).check(R.id.theme_tree);
        // Checking the tree theme swaps the fragment in content_frame; idle lets that transaction
        // commit before the check.
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_home_Tree);

        ((Switch) popup.findViewById(R.id.darkmode)).setChecked(true);
        assertEquals("true", cf.read_setting(main, "darkmode"));
        // The cast fails unless dark mode paints the decor background with a plain ColorDrawable,
        // and that drawable must be black.
        assertEquals(Color.BLACK, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void heartDialogCreatesOpensAndDeletesLists() {
        MainActivity main = main(null);
        main.findViewById(R.id.heart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.ed_getit);
        // Validation runs in this order: an empty name only toasts, and My Chords, present from
        // the start, is refused as a duplicate. A new name is then appended after the existing
        // lists in default.
        dialog.findViewById(R.id.expandbutton).performClick();
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Please enter a list name!", ShadowToast.getTextOfLatestToast());
        name.setText("My Chords");
        dialog.findViewById(R.id.add).performClick();
        assertEquals("List already exists!", ShadowToast.getTextOfLatestToast());
        name.setText("Songs");
        dialog.findViewById(R.id.add).performClick();
        assertEquals(Arrays.asList("My Chords", "Songs"), cf.mread_set("default"));

        // A second press of the expand button, with two lists now stored, must raise a dialog
        // titled Premium Feature!. That dialog is dismissed so the lists dialog is the one driven
        // next.
        dialog.findViewById(R.id.expandbutton).performClick();
        assertEquals("Premium Feature!", latestDialogTitle());
        ShadowDialog.getLatestDialog().dismiss();

        // A name of the form testtimer-N must schedule an alarm N seconds ahead. The wall clock is
        // read on both sides of the click, so with N = 30 the trigger must fall between
        // before+30000 and now+30000 ms.
        name.setText("testtimer-30");
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.add).performClick();
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        long at = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        assertTrue(at >= before + 30000 && at <= System.currentTimeMillis() + 30000);

        // idle lets the list lay out its rows. Row 1 is Songs, which must open the favourites
        // screen for that list.
        SwipeListView lists = dialog.findViewById(R.id.lv_fav_items);
        idle();
        shadowOf(lists).performItemClick(1);
        Intent fav = started(main);
        assertEquals("Songs", fav.getStringExtra("favlistname"));

        // The dialog is reopened so its rows reflect the stored sets; getChildAt needs the rows
        // laid out, hence idle.
        main.findViewById(R.id.heart).performClick();
        dialog = ShadowDialog.getLatestDialog();
        lists = dialog.findViewById(R.id.lv_fav_items);
        idle();
        View row = lists.getChildAt(1);
        // A long press reveals the row's delete button. Deleting asks for confirmation, and the
        // positive answer must remove Songs from both storage and the adapter.
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        row.findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("My Chords"), cf.mread_set("default"));
        assertEquals(1, lists.getAdapter().getCount());
    }

    @Test
    public void appLinksAndDynamicLinksOpenTheirScreens() {
        // Each deep link builds a fresh MainActivity. s=showchord with a chord must open the chord
        // screen, and s=rtm must open the ear training fragment.
        MainActivity main = main(new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?s=showchord&chord=Am")));
        assertEquals("Am", started(main).getStringExtra("display_chord"));
        main = main(new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?s=rtm")));
        assertEquals("fragment_ear_training_main", started(main).getStringExtra("fragment_to_load"));
        // The wrapper carries the real URI, encoded, in its link parameter. The app must unwrap it
        // and take the screen and display_chord from the inner query.
        Uri dynamic = Uri.parse("https://chords.page.link/?link=" + Uri.encode("https://chords.example/open?screen=fragment_showchord&display_chord=Bb7"));
        main = main(new Intent(Intent.ACTION_VIEW, dynamic));
        assertEquals("Bb7", started(main).getStringExtra("display_chord"));
    }

    @Test
    public void backOnHomeAsksBeforeExiting() {
        MainActivity main = main(null);
        // Back on the home must not finish the activity at once. Only the positive button of the
        // Confirm Exit? dialog finishes it; the negative one leaves it running.
        main.onBackPressed();
        assertEquals("Confirm Exit?", latestDialogTitle());
        assertFalse(main.isFinishing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void favouritesPageAddsDeletesAndSendsItsChords() {
        // default holds the names of all lists. Entries are a chord name plus a voicing index,
        // such as Am-5, and the screen must draw one ChordView per entry.
        cf.mwrite_set("default", Arrays.asList("My Chords"));
        App_World.setGlobalAppContext(RuntimeEnvironment.getApplication());
        cf.mwrite_set("My Chords", Arrays.asList("C-2", "Am-5"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen_ShowFav.class).putExtra("favlistname", "My Chords");
        Screen_ShowFav fav = Robolectric.buildActivity(Screen_ShowFav.class, intent).setup().get();
        idle();
        assertEquals(2, find(fav.findViewById(R.id.chord_area), ChordView.class).size());

        // The picker's view with id 2 is clicked. The first click must append G7-2 to My Chords,
        // and a repeat must report Already Exists!.
        fav.dialog_list_chords("G7", 480);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(2).performClick();
        assertEquals(Arrays.asList("C-2", "Am-5", "G7-2"), cf.mread_set("My Chords"));
        fav.dialog_list_chords("G7", 480);
        ShadowDialog.getLatestDialog().findViewById(2).performClick();
        assertEquals("Already Exists!", latestDialogTitle());

        // Clicking the view with id 5002 and confirming must take C-2 out of the stored list.
        fav.findViewById(5002).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(cf.mread_set("My Chords").contains("C-2"));

        // The simulator receives the list name as fav_list; chord training is gated behind the
        // premium dialog.
        fav.findViewById(R.id.favsimulator).performClick();
        Intent simulator = shadowOf(fav).getNextStartedActivity();
        assertEquals("My Chords", simulator.getStringExtra("fav_list"));
        fav.findViewById(R.id.favchordtraining).performClick();
        assertEquals("Premium Feature!", latestDialogTitle());
        assertNotNull(fav);
    }

    @Test
    public void saleIconShowsOnlyInsideTheOfferWindow() {
        // offer1 holds a start time in ms. The icon must be hidden with no setting and shown once
        // the start lies more than fromwhen ago (here with a 1000 ms margin). It must be hidden
        // again when the start lies more than fromwhen plus tillwhen ago. Each check builds a new
        // MainActivity, so the result comes from startup.
        MainActivity first = main(null);
        assertEquals(View.GONE, first.findViewById(R.id.saleicon).getVisibility());
        long started = System.currentTimeMillis() - common_functions.fromwhen - 1000;
        cf.write_setting(first, "offer1", Long.toString(started));
        assertEquals(View.VISIBLE, main(null).findViewById(R.id.saleicon).getVisibility());
        cf.write_setting(first, "offer1", Long.toString(started - common_functions.tillwhen));
        assertEquals(View.GONE, main(null).findViewById(R.id.saleicon).getVisibility());
    }

    @Test
    public void pdfExportGathersTheDiagramsOrSaysTheListIsEmpty() {
        App_World.setGlobalAppContext(RuntimeEnvironment.getApplication());
        // Empty is named in default but has no set of its own, and exporting it must show a dialog
        // containing Empty List!.
        cf.mwrite_set("default", Arrays.asList("My Chords", "Empty"));
        cf.mwrite_set("My Chords", Arrays.asList("C-2"));
        Screen_ShowFav empty = Robolectric.buildActivity(Screen_ShowFav.class,
                new Intent(RuntimeEnvironment.getApplication(), Screen_ShowFav.class).putExtra("favlistname", "Empty")).setup().get();
        idle();
        empty.export_pdf();
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Empty List!");

        Screen_ShowFav fav = Robolectric.buildActivity(Screen_ShowFav.class,
                new Intent(RuntimeEnvironment.getApplication(), Screen_ShowFav.class).putExtra("favlistname", "My Chords")).setup().get();
        idle();
        // Only that exception is caught. scaledbmp must still hold one bitmap, for the single
        // chord C-2, gathered before the document failed.
        try {
            fav.export_pdf();   // Robolectric's PdfDocument has no native document: startPage is where it stops
        } catch (IllegalStateException e) {
            assertEquals("document is closed!", e.getMessage());
        }
        assertEquals(1, fav.scaledbmp.size());
    }

    @Test
    public void actionMenuAndGridButtonOpenTheirScreens() {
        MainActivity main = main(null);
        // buttons and targets are parallel arrays: each button must start the fragment host with
        // the matching fragment_to_load. The simulator button instead starts
        // Screen_Guitar_Simulator directly.
        int[] buttons = {R.id.gridmenu, R.id.fab_about, R.id.fab_chord_training, R.id.fab_ear_training, R.id.fab_premium};
        String[] targets = {"fragment_grids", "fragment_about", "fragment_chord_training_main", "fragment_ear_training_main", "fragment_premium"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(targets[i], started(main).getStringExtra("fragment_to_load"));
        }
        main.findViewById(R.id.fab_simulator).performClick();
        assertEquals(Screen_Guitar_Simulator.class.getName(), started(main).getComponent().getClassName());
    }
}
