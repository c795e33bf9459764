/*
 * Tests the main screen: startup defaults, the solar, lunar and leap-month choice, the chart
 * request built from the widgets, the spoken-sentence path through the speech recognizer, and the
 * exit dialog. Each test starts MainActivity from the launcher intent through ScreenTest, so the
 * stored options come from a fresh copy of the database asset. Results are read from the Intent
 * the screen starts next and from the last spoken text.
 */
package lancer.sori_saju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainScreenTest extends ScreenTest {
    /**
     * Read once when the class loads. Ages below are YEAR + 1 - birth year, counting the birth
     * year as one.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void startReadsOptionsAndTodaysLunarYearAndOffersTheCurrentSlot() {
        MainActivity main = startMain();
        // S is the option the database asset ships with.
        assertEquals("S", app().opt_time);
        Calendar now = Calendar.getInstance();
        // Today's lunar year lags the solar year in January and February.
        assertTrue(app().u_yyyy, app().u_yyyy.equals("" + YEAR) || app().u_yyyy.equals("" + (YEAR - 1)));
        assertTrue(((RadioButton) main.findViewById(R.id.rdoMale)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rdoSun)).isChecked());
        Spinner slots = main.findViewById(R.id.spnTime);
        assertEquals(12, slots.getCount());
        String first = slots.getItemAtPosition(0).toString();
        // Under option S each slot ends at minute 32, e.g. 丑時(01:33-03:32).
        assertTrue(first, first.endsWith(":32)"));
        // A minute either side is allowed, so the test still passes if the clock ticks across a
        // slot boundary between start and this check.
        assertTrue(first, holds(first, now, -1) || holds(first, now, 0) || holds(first, now, 1));
    }

    /** Whether a label such as 丑時(01:33-03:32) holds the time of day moved by some minutes. */
    static boolean holds(String label, Calendar time, int minutes) {
        // Takes the HH:MM-HH:MM text between the parentheses.
        String range = label.substring(label.indexOf('(') + 1, label.indexOf(')'));
        int start = minutes(range.substring(0, 5));
        int end = minutes(range.substring(6, 11));
        int at = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE) + minutes;
        // floorMod lets the range wrap past midnight. For 子時(23:33-01:32), start is 1413 and end
        // is 92, so 00:10 gives 37 <= 119 and holds, while 12:00 gives 747 and does not. It also
        // absorbs an at value of -1 or 1440 produced by the shift.
        return Math.floorMod(at - start, 1440) <= Math.floorMod(end - start, 1440);
    }

    static int minutes(String hhmm) {
        // Parses HH:MM; substring(3) is the minutes after the colon.
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    @Test
    public void calendarChoiceSetsSolarLunarOrLeapMonth() {
        MainActivity main = startMain();
        CheckBox leap = main.findViewById(R.id.chkYun);
        // smy is s for solar, m for lunar and y for leap month. The leap box is enabled only under
        // lunar and is cleared again when solar is picked.
        assertEquals("s", main.smy);
        assertFalse(leap.isEnabled());
        click(main, R.id.rdoMoon);
        assertEquals("m", main.smy);
        assertFalse(((RadioButton) main.findViewById(R.id.rdoSun)).isChecked());
        assertTrue(leap.isEnabled());
        click(main, R.id.chkYun);
        assertEquals("y", main.smy);
        click(main, R.id.chkYun);
        assertEquals("m", main.smy);
        click(main, R.id.rdoSun);
        assertEquals("s", main.smy);
        assertFalse(((RadioButton) main.findViewById(R.id.rdoMoon)).isChecked());
        assertFalse(leap.isChecked());
        assertFalse(leap.isEnabled());
    }

    @Test
    public void chartButtonSendsTheBirthFromTheWidgets() {
        MainActivity main = startMain();
        click(main, R.id.rdoFemale);
        click(main, R.id.rdoMoon);
        ((DatePicker) main.findViewById(R.id.datePicker)).updateDate(1990, 2, 17);
        Spinner slots = main.findViewById(R.id.spnTime);
        slots.setSelection(3);
        String slot = slots.getItemAtPosition(3).toString();
        click(main, R.id.imgSaju);
        assertEquals("현재 상태로 포국합니다.", spoken());
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(saju.class.getName(), sent.getComponent().getClassName());
        // The female lunar choice sends f and m, and the slot is sent as its full label.
        assertExtras(sent, "f", "m", "1990.03.17", "" + (YEAR + 1 - 1990), slot);
        assertEquals("1990.03.17", app().ori_ymd);
    }

    static void assertExtras(Intent sent, String sex, String calendar, String date, String age, String slot) {
        Bundle extras = sent.getExtras();
        assertEquals(sex, extras.getString("vSex"));
        assertEquals(calendar, extras.getString("vSmy"));
        assertEquals(date, extras.getString("vYymmdd"));
        assertEquals(age, extras.getString("vAge"));
        assertEquals(slot, extras.getString("vSpn"));
    }

    /** Taps action_mike and hands the recognizer's result back; returns the screen started next. */
    static Intent say(MainActivity main, String sentence) {
        click(main, R.id.action_mike);
        // Tapping the mic asks the recognizer for a result with request code 0.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The request is also recorded as a plain started activity. Dropping it here lets the last
        // line return only what the result starts.
        shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(0, asked.requestCode);
        // A second candidate follows the sentence; the expected extras show that the first is the
        // one read.
        ArrayList<String> heard = new ArrayList<>(List.of(sentence, "다른 후보"));
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // Returns null when the result started nothing, as for a sentence that could not be read.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void spokenSentenceWithSlotNameOpensTheChart() {
        MainActivity main = startMain();
        Intent sent = say(main, "남자 양력 2005년 3월 17일 묘시");
        assertExtras(sent, "m", "s", "2005.03.17", "" + (YEAR + 1 - 2005), "卯時(05:33-07:32)");
        assertEquals("2005.03.17", sent.getExtras().getString("now_ymd"));
        // The heard text is spoken back without spaces, with month and day padded to two digits.
        assertEquals("남자양력2005년03월17일묘시", spoken());
        // The sentence also set the widgets, so a plain tap on imgSaju sends the same date and
        // age.
        click(main, R.id.imgSaju);
        Bundle again = shadowOf(main).getNextStartedActivity().getExtras();
        assertEquals("2005.03.17 " + (YEAR + 1 - 2005), again.getString("vYymmdd") + " " + again.getString("vAge"));
    }

    @Test
    public void spokenSentenceWithHourAndMinutesOpensTheChart() {
        MainActivity main = startMain();
        // 15:20 falls in 未時(13:33-15:32).
        assertExtras(say(main, "여자 음력 1990년 3월 17일 15시 20분"), "f", "m", "1990.03.17", "" + (YEAR + 1 - 1990), "未時(13:33-15:32)");
        assertEquals("여자음력1990년03월17일15시20분", spoken());
        // 오후 turns 11시 5분 into 23:05, which falls in 亥時, and 윤달 selects the leap calendar, y.
        assertExtras(say(main, "남자 윤달 1990년 5월 9일 오후 11시 5분"), "m", "y", "1990.05.09", "" + (YEAR + 1 - 1990), "亥時(21:33-23:32)");
        assertEquals("남자윤달1990년05월09일23시05분", spoken());
        assertExtras(say(main, "남자 양력 1990년 12월 21일 01시 45분"), "m", "s", "1990.12.21", "" + (YEAR + 1 - 1990), "丑時(01:33-03:32)");
    }

    @Test
    public void sentenceOfAnotherShapeSpeaksHelp() {
        MainActivity main = startMain();
        // Refused shapes: no day, the year written in words, and the hour and minutes written in
        // words.
        for (String heard : new String[] {"남자 양력 1990년 3월", "남자 양력 이천오십년 3월 17일 묘시", "남자 양력 1990년 3월 17일 열시 십오분"}) {
            assertNull(say(main, heard));
            assertTrue(spoken(), spoken().startsWith("정상적으로 인식하지 못 했습니다."));
        }
    }

    @Test
    public void exitAsksFirstAndEndsOnlyOnConfirm() {
        assertExitAsksFirst(startMain(), R.id.imgExit);
    }
}
