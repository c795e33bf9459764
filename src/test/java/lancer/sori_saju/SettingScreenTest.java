/*
 * Tests the settings screen reached from the main screen's imgSet. It checks which time option the
 * screen shows and what it says on each choice. It also checks that imgSave writes tblOPT and
 * restarts the main screen with the new options, and that imgExit leaves the stored options alone.
 */
package lancer.sori_saju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingScreenTest extends ScreenTest {

    /** Taps imgSet on a freshly started main screen and opens the settings it asks for. */
    static setting openSettings() {
        MainActivity main = startMain();
        click(main, R.id.imgSet);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(setting.class.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(setting.class, asked).setup().get();
    }

    static boolean checked(setting screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void showsTheSavedTimeChoiceAndSpeaksANewOne() {
        setting screen = openSettings();
        assertTrue(checked(screen, R.id.rdoS));
        click(screen, R.id.rdoD);
        assertEquals("동경표준시를 선택했습니다.", spoken());
        click(screen, R.id.rdoS);
        assertEquals("서울표준시를 선택했습니다.", spoken());
        // With opt_time blank, the screen falls back to rdoD. The screen is built here without an
        // intent.
        app().opt_time = "";
        setting other = Robolectric.buildActivity(setting.class).setup().get();
        assertTrue(checked(other, R.id.rdoD));
    }

    @Test
    public void saveWritesTheOptionsAndTheNextMainScreenUsesThem() {
        setting screen = openSettings();
        click(screen, R.id.rdoD);
        click(screen, R.id.rdoJul);
        click(screen, R.id.rdoOld);
        click(screen, R.id.imgSave);
        assertEquals("환경설정이 정상적으로 저장 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        try (SQLiteDatabase db = new myDBHelper(screen).getReadableDatabase();
             Cursor row = db.rawQuery("SELECT opt_time, opt_guin, opt_cho FROM tblOPT WHERE _id = 1", null)) {
            row.moveToFirst();
            // The choices rdoD, rdoJul and rdoOld are stored as D, Y and N in opt_time, opt_guin
            // and opt_cho of row 1.
            assertEquals("D Y N", row.getString(0) + " " + row.getString(1) + " " + row.getString(2));
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("D", app().opt_time);
        Spinner slots = main.findViewById(R.id.spnTime);
        String first = slots.getItemAtPosition(0).toString();
        // Under option D the slots end on the hour, whereas under S they end at minute 32.
        assertTrue(first, first.endsWith(":00)"));
    }

    @Test
    public void exitLeavesWithoutSaving() {
        setting screen = openSettings();
        click(screen, R.id.rdoD);
        // Exit finishes without writing, so a new main screen still reads S from the database.
        click(screen, R.id.imgExit);
        assertTrue(screen.isFinishing());
        startMain();
        assertEquals("S", app().opt_time);
    }
}
