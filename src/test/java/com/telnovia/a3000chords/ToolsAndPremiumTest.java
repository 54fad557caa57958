/*
 * Drives the grid's tool pages (metronome and guitar tuner), the premium screen, the
 * purchase-offer alarm and the messaging service through Robolectric and checks what each shows,
 * plays or stores. The metronome and tuner tests mix real sleeps, which let background timers and
 * the audio dispatcher run, with idling the main looper, which delivers the UI updates they post.
 * The tuner hears a sine tone fed into ShadowAudioRecord, and premium state comes from purchases
 * handed to BillingClient. The static tuner controller and the shadowed audio and billing state
 * outlive a single call, so the @After step clears the shared parts.
 */
package com.telnovia.a3000chords;

import static com.telnovia.a3000chords.TestSupport.find;
import static com.telnovia.a3000chords.TestSupport.idle;
import static com.telnovia.a3000chords.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import be.tarsos.dsp.AudioDispatcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.telnovia.a3000chords.firebase.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsAndPremiumTest {
    /**
     * Reads and writes the app's stored settings, such as "premium" and "offer1", for the
     * assertions.
     */
    private final common_functions cf = new common_functions();

    /**
     * Runs after every test so purchases owned through ownForTest and the tone set by sing() do
     * not leak into the next test.
     */
    @After
    public void forgetPurchases() {
        BillingClient.resetForTest();
        ShadowAudioRecord.clearSource();
    }

    /**
     * Builds Screen2 on the grid fragment and takes it to resumed with setup(); the idle lets
     * posted layout and fragment work finish before cards are searched.
     */
    private static ActivityController<Screen2> grid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen2.class).putExtra("fragment_to_load", "fragment_grids");
        ActivityController<Screen2> controller = Robolectric.buildActivity(Screen2.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * The card's label is a TextView whose own parent may not be clickable, so the walk goes up to
     * the first ancestor with a click listener, which is the card itself; the page that click
     * commits is read from R.id.container.
     */
    private static Fragment open(Screen2 screen, String card) {
        ViewParent p = withText(screen.getWindow().getDecorView(), card).getParent();
        while (!((View) p).hasOnClickListeners()) p = p.getParent();
        ((View) p).performClick();
        idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Beats are progress + 1 and tempo is progress + 40, so progress 2 and 200 give three beats at
     * 240 bpm. One tick every 250 ms over 1150 ms is 5 ticks from time 0, and the test allows 4 to
     * 6 for timer jitter.
     */
    @Test
    public void metronomeTicksAtTheTempoStressingBeatOneAndStopsWhenLeft() throws Exception {
        ActivityController<Screen2> controller = grid();
        Fragment_Metronome metronome = (Fragment_Metronome) open(controller.get(), "Metronome");
        View view = metronome.getView();
        TestSupport.loadSounds();
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        pool.clearPlayed();
        ((SeekBar) view.findViewById(R.id.sb_beats)).setProgress(2);
        assertEquals(3, find(view.findViewById(R.id.panellayout), TextView.class).size());
        ((SeekBar) view.findViewById(R.id.sb_tempo)).setProgress(200);
        assertEquals("240", ((TextView) view.findViewById(R.id.value_tempo)).getText().toString());
        ((CheckBox) view.findViewById(R.id.stressfirst)).setChecked(true);
        Button start = view.findViewById(R.id.start);
        start.performClick();
        assertEquals("Stop", start.getText().toString());
        Thread.sleep(1150);   // a beat every 250 ms, three to the bar, the first of each strong
        idle(10);
        // Only the sound pool's record counts ticks; it was cleared after loading so the load
        // itself is not counted.
        int strong = pool.getResourcePlaybacks(R.raw.tick_strong).size(), weak = pool.getResourcePlaybacks(R.raw.tick_weak).size();
        assertTrue(strong + weak >= 4 && strong + weak <= 6);
        // With the first of every three strong, strong is n rounded up over 3: for 5 ticks, ticks
        // 1 and 4, and (5 + 2) / 3 = 2.
        assertEquals((strong + weak + 2) / 3, strong);
        // Beat circles have ids 5000 + index, and the last tick lights index (n - 1) % 3; for 5
        // ticks that is index 1, circle 5000 + 1.
        int lit = (strong + weak - 1) % 3;
        assertEquals(R.drawable.circle_red, shadowOf(view.findViewById(5000 + lit).getBackground()).getCreatedFromResId());
        start.performClick();
        assertEquals("Start", start.getText().toString());
        // Stopping resets the display, so the first circle goes back to grey.
        assertEquals(R.drawable.circle_grey, shadowOf(view.findViewById(5000).getBackground()).getCreatedFromResId());

        ((SeekBar) view.findViewById(R.id.sb_beats)).setProgress(7);
        start.performClick();
        Thread.sleep(600);
        idle(10);
        Thread.sleep(400);   // a tick is waiting to run as the bar drops to a single beat
        ((SeekBar) view.findViewById(R.id.sb_beats)).setProgress(0);
        idle(10);
        assertEquals(R.drawable.circle_red, shadowOf(view.findViewById(5000).getBackground()).getCreatedFromResId());

        FragmentManager fm = controller.get().getSupportFragmentManager();
        fm.beginTransaction().detach(metronome).commitNow();   // its view goes while it stays attached
        // The timer field is cleared when the view is destroyed, even though the fragment stays
        // attached.
        assertNull(metronome.timer);
        fm.beginTransaction().attach(metronome).commitNow();
        ((Button) metronome.getView().findViewById(R.id.start)).performClick();
        // Restarted on the new view, then the activity is torn down; the timer must be cleared on
        // this path too.
        controller.pause().stop().destroy();
        assertNull(metronome.timer);
    }

    /**
     * Replaces the microphone with a sine of the given frequency at 22050 samples per second and
     * amplitude 12000. Each sample is written low byte first, so 0x1234 gives 0x34 then 0x12,
     * which is little-endian 16-bit PCM. The sample counter lives in the source, so the wave stays
     * continuous across reads; an odd last byte is left unwritten, yet the full size is returned.
     */
    private static void sing(double hertz) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short v = (short) (12000 * Math.sin(2 * Math.PI * hertz * sample++ / 22050));
                    buffer[i] = (byte) v;
                    buffer[i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    /**
     * Kept between calls so the next tune() can destroy the previous tuner screen before a new one
     * opens the microphone.
     */
    private static ActivityController<Screen2> tuner;

    private static GaugeView tune(double hertz) throws Exception {
        if (tuner != null) tuner.pause().stop().destroy();
        sing(hertz);
        tuner = grid();
        Screen2 screen = tuner.get();
        Fragment page = open(screen, "Guitar Tuner");
        // Waits up to 40 rounds of 50 ms for the first frequency reading, then 200 ms more so the
        // gauge reflects more than one buffer.
        for (int i = 0; i < 40 && ((TextView) page.getView().findViewById(R.id.freq)).getText().length() == 0; i++) {
            Thread.sleep(50);
            idle(10);
        }
        Thread.sleep(200);
        idle(10);
        return page.getView().findViewById(R.id.gauge_view);
    }

    @Test
    public void tunerNamesTheStringOfTheSungPitchAndOnlyInsideItsWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 110 Hz is read as the A string, at gauge value about 28.56.
        GaugeView gauge = tune(110);
        FragmentManager fm = tuner.get().getSupportFragmentManager();
        Fragment_Guitar_Tuner page = (Fragment_Guitar_Tuner) fm.findFragmentById(R.id.container);
        AudioDispatcher first = page.dispatcher;
        fm.beginTransaction().detach(page).commitNow();   // the view goes while the tuner stays attached
        // Detaching destroys the view, and the dispatcher that view started must stop; reattaching
        // must start a new running one.
        assertTrue(first.isStopped());
        Thread.sleep(50);
        idle(10);
        fm.beginTransaction().attach(page).commitNow();
        idle(10);
        assertFalse(page.dispatcher.isStopped());
        assertEquals("A", gauge.getntext());
        assertEquals(28.56f, gauge.getTargetValue(), 0.5f);
        assertEquals(110f, Float.parseFloat(((TextView) ((View) gauge.getParent()).findViewById(R.id.freq)).getText().toString()), 1f);

        // 125 Hz is outside every string's window, so the gauge names no string.
        gauge = tune(125);
        assertEquals("-", gauge.getntext());
        assertEquals(34.3f, gauge.getTargetValue(), 0.6f);
        tuner.pause().stop().destroy();
        tuner = null;
    }

    @Test
    public void tunerWithoutMicrophonePermissionSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Screen2 screen = grid().get();
        Fragment tuner = open(screen, "Guitar Tuner");
        // Delivers a denied result directly, as Robolectric shows no permission prompt to answer.
        tuner.onRequestPermissionsResult(123, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No Mic Permission", ((TextView) tuner.getView().findViewById(R.id.freq)).getText().toString());
    }

    /**
     * A Purchase built from its JSON form: the given product id, purchased state, a fixed token,
     * already acknowledged, and an empty signature.
     */
    private static Purchase purchase(String sku) throws Exception {
        return new Purchase("{\"productIds\":[\"" + sku + "\"],\"purchaseState\":1,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "");
    }

    private static Screen2 premiumScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen2.class).putExtra("fragment_to_load", "fragment_premium");
        Screen2 screen = Robolectric.buildActivity(Screen2.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * With no purchase, MainActivity stores "false", the lifetime offer is visible, and clicking
     * it does not grant premium. Once the billing client owns the "premium" product, a new
     * MainActivity stores "true" and the premium page hides the offer.
     */
    @Test
    public void premiumIsWhatTheBillingClientReportsAtStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("false", cf.read_setting(main, "premium"));
        Screen2 free = premiumScreen();
        assertEquals(View.VISIBLE, free.findViewById(R.id.lifetime_panel).getVisibility());
        free.findViewById(R.id.lifetime_panel).performClick();
        idle();
        assertEquals("false", cf.read_setting(free, "premium"));

        BillingClient.ownForTest(purchase("premium"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("true", cf.read_setting(main, "premium"));
        Screen2 paid = premiumScreen();
        assertEquals("You are a premium user.", ((TextView) paid.findViewById(R.id.premiummsg)).getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.lifetime_panel).getVisibility());
    }

    @Test
    public void testersSeeRevokeAndTheInstallationId() {
        // Set before mwrite_set, which runs here before any screen is built.
        App_World.setGlobalAppContext(RuntimeEnvironment.getApplication());
        // Marks this install as a tester through the "My Chords" set, which makes the premium page
        // show revoke and the ids.
        cf.mwrite_set("default", Arrays.asList("My Chords", "testrevoke"));
        Screen2 screen = premiumScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.revoke).getVisibility());
        EditText installation = screen.findViewById(R.id.iam_display);
        // The installation id fills 22 characters, while no messaging token has arrived, so its
        // field stays empty.
        assertEquals(22, installation.getText().length());
        assertEquals(0, ((EditText) screen.findViewById(R.id.fcmid_display)).getText().length());
    }

    @Test
    public void firstStartSchedulesTheOfferWhoseNotificationOpensPremium() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        long offer = Long.parseLong(cf.read_setting(main, "offer1"));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // First start stores the offer time in "offer1" and schedules the alarm fromwhen after it.
        assertEquals(offer + common_functions.fromwhen, alarm.triggerAtTime);

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A boot broadcast must post nothing by itself; only the alarm's own operation does.
        new PurchaseNotiReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        alarm.operation.send();
        idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification offerNote = posted.get(0);
        assertEquals(common_functions.ntitle, shadowOf(offerNote).getContentTitle().toString());
        assertEquals(common_functions.nmsg, shadowOf(offerNote).getContentText().toString());
        // Opening MainActivity with the notification's intent must forward to Screen2 on the
        // premium page.
        Intent tap = shadowOf(offerNote.contentIntent).getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle();
        assertEquals("fragment_premium", shadowOf(opened).getNextStartedActivity().getStringExtra("fragment_to_load"));
    }

    @Test
    public void messagingServiceIsRegisteredAndTakesANewToken() {
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // The manifest must route the Firebase messaging action to this service.
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token");
        assertNotNull(service);
    }
}
