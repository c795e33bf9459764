package lancer.sori_saju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.security.Permission;

/** Starts the app's screens as the host does, each test on a fresh copy of the database asset. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final File DB = new File("/data/data/lancer.sori_saju/databases/dbSAJU_TH2104.db");

    @Before
    @After
    public void freshDatabase() {
        DB.delete();
    }

    static myGlobal app() {
        return (myGlobal) RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher activity, as the host starts it. */
    static MainActivity startMain() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage("lancer.sori_saju");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What the newest speech engine said last. */
    static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    /** Sets the main screen's widgets, taps imgSaju and opens the chart it asks for. */
    static saju chart(boolean male, String calendar, int year, int month, int day, String slot) {
        MainActivity main = startMain();
        click(main, male ? R.id.rdoMale : R.id.rdoFemale);
        if (!calendar.equals("s")) {
            click(main, R.id.rdoMoon);
        }
        if (calendar.equals("y")) {
            click(main, R.id.chkYun);
        }
        ((DatePicker) main.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        Spinner slots = main.findViewById(R.id.spnTime);
        for (int i = 0; i < slots.getCount(); i++) {
            if (slots.getItemAtPosition(i).toString().startsWith(slot)) {
                slots.setSelection(i);
            }
        }
        click(main, R.id.imgSaju);
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Opens the chart; then its speech engine binds, as on a device: what was asked before is not heard. */
    static saju open(Intent intent) {
        saju chart = Robolectric.buildActivity(saju.class, intent).setup().get();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.clearLastSpokenText();
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return chart;
    }

    /** Taps an exit button twice: 취소 leaves the screen as it is, 종료 ends the process with status 0. */
    static void assertExitAsksFirst(Activity screen, int button) {
        click(screen, button);
        assertEquals("종료버튼을 터치했습니다.", spoken());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("정말로 종료 하시겠습니까?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertFalse(screen.isFinishing());
        click(screen, button);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Integer status = exitStatus(() -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        });
        assertEquals(Integer.valueOf(0), status);
        assertTrue(screen.isFinishing());
    }

    /** Runs a tap that may end the process; returns the status given to System.exit, or null. */
    @SuppressWarnings("removal")
    static Integer exitStatus(Runnable tap) {
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            tap.run();
        } catch (SecurityException stopped) {
            // System.exit was called and stopped here.
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
