/*
 * Drives the chart screen (saju) end to end under Robolectric. Each test sets the main screen's
 * widgets through ScreenTest.chart, which taps imgSaju and opens the chart that was started. It
 * then checks the texts, drawables, toasts and speech the chart produces. The expected pillars,
 * stages and ten gods match the tables MakeSajuDb writes into the database asset. Speech checks
 * read the newest TextToSpeech instance, so they see only what the chart said after its engine
 * reported success.
 */
package lancer.sori_saju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class ChartTest extends ScreenTest {
    /**
     * Age counts the birth year as one: with YEAR 2025 this is 2025 + 1 - 1990 = 36. It is kept as
     * a string because it is spliced into expected texts.
     */
    static final String AGE_1990 = "" + (MainScreenTest.YEAR + 1 - 1990);

    /**
     * Compares resource entry names rather than raw ids, so a failure names both drawables. The
     * shadow gives the id the ImageView's drawable was loaded from.
     */
    static void assertImage(saju chart, int view, int drawable) {
        ImageView image = chart.findViewById(view);
        assertEquals(chart.getResources().getResourceEntryName(drawable),
                chart.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
    }

    /**
     * Pairs views[i] with texts[i]. texts needs at least views.length entries, and any extra ones
     * are ignored.
     */
    static void assertTexts(saju chart, int[] views, String... texts) {
        for (int i = 0; i < views.length; i++) {
            assertEquals(texts[i], text(chart, views[i]));
        }
    }

    @Test
    public void solarBirthShowsAndSpeaksTheWholeChart() {
        saju chart = chart(true, "s", 1990, 3, 17, "丑時");
        assertEquals("양력 : 1990.03.17  (토) 乾命 " + AGE_1990 + " 歲   ", text(chart, R.id.edtYang));
        assertEquals("음력 : 1990.02.21 평달", text(chart, R.id.edtSex));
        assertEquals("乾명... " + AGE_1990 + "세... 순행운이며 경오년.. 기묘월..신사일..기축시.. 입니다.", spoken());
        // The drawable numbers follow each pillar's 1-based stem and branch position: the year 경오
        // gives big_gan_07 and big_ji_07, and the hour 기축 gives big_gan_06 and big_ji_02.
        assertImage(chart, R.id.iygan, R.drawable.big_gan_07);
        assertImage(chart, R.id.iyji, R.drawable.big_ji_07);
        assertImage(chart, R.id.imgan, R.drawable.big_gan_06);
        assertImage(chart, R.id.imji, R.drawable.big_ji_04);
        assertImage(chart, R.id.idgan, R.drawable.big_gan_08);
        assertImage(chart, R.id.idji, R.drawable.big_ji_06);
        assertImage(chart, R.id.itgan, R.drawable.big_gan_06);
        assertImage(chart, R.id.itji, R.drawable.big_ji_02);
        assertImage(chart, R.id.ajY, R.drawable.aj7);
        assertImage(chart, R.id.ajT, R.drawable.aj2);
        // Each entry is sign, element and ten god relative to the day stem 신. The year stem 경 is
        // metal like 신 but of the other sign, so tenGod(7, 6) takes relation floorMod(3 - 3, 5) =
        // 0 and column 1, which is 劫財.
        assertTexts(chart, new int[] {R.id.imsi_test, R.id.imsi_test2, R.id.mgs, R.id.mjs, R.id.dgs, R.id.djs, R.id.tgs, R.id.tjs},
                "+ 금[劫財]", "- 화[偏官]", "- 토[偏印]", "- 목[偏財]", "- 금[我身]", "+ 화[正官]", "- 토[偏印]", "- 토[偏印]");
        // A male born in the yang year 경오 runs forward; the female chart of the same year in the
        // next test runs backward.
        assertEquals("順行運", text(chart, R.id.edtYsun));
        assertImage(chart, R.id.imgDg1, R.drawable.dwnum6);
        assertImage(chart, R.id.imgDg2, R.drawable.shg7);
        assertImage(chart, R.id.imgDg3, R.drawable.shj5);
        // Written as escapes so each code point is compared exactly.
        assertTexts(chart, new int[] {R.id.ySal, R.id.mSal, R.id.dSal, R.id.tSal},
                "\uf98e\u6bba", "\u707d\u6bba", "\u5730\u6bba", "\u83ef\u84cb\u6bba");
        // For day stem 신, CHANGSHENG gives 자 and a yin stem counts backward. Year branch 오 is step
        // 0 - 6 = -6, floorMod 6, which is 病. Hour branch 축 is step -1, floorMod 11, which is 養.
        assertTexts(chart, new int[] {R.id.ptY, R.id.ptM, R.id.ptD, R.id.ptT}, "病", "胞(絶)", "死", "養");
        // The trailing spaces belong to the expected texts; only the year column shows a 貴人 here.
        assertTexts(chart, new int[] {R.id.guinY, R.id.guinM, R.id.guinD, R.id.guinT}, "天乙貴人 ", " ", " ", " ");
        assertTexts(chart, new int[] {R.id.nabY, R.id.nabM, R.id.nabD, R.id.nabT},
                "\u8def\u508d\u571f", "\u57ce\u982d\u571f", "\u767d\uf927\uf90a", "\u9739\u9742\u706b");
    }

    @Test
    public void lunarAndLeapMonthBirthsFindTheirSolarDay() {
        // This is the lunar date of the solar chart above, so the solar day found must again be
        // 1990.03.17; the female choice gives 坤命.
        saju lunar = chart(false, "m", 1990, 2, 21, "丑時");
        assertEquals("양력 : 1990.03.17  (토) 坤命 " + AGE_1990 + " 歲   ", text(lunar, R.id.edtYang));
        assertEquals("음력 : 1990.02.21 평달", text(lunar, R.id.edtSex));
        assertEquals("逆行運", text(lunar, R.id.edtYsun));
        assertImage(lunar, R.id.imgDg1, R.drawable.dwnum4);
        assertImage(lunar, R.id.imgDg2, R.drawable.yhg5);
        assertImage(lunar, R.id.imgDg3, R.drawable.yhj3);
        // Leap calendar: day 1 of the lunar leap second month of 2023 resolves to solar
        // 2023.03.22. The prefix check leaves out the age, which depends on the current year.
        saju leap = chart(true, "y", 2023, 2, 1, "子時");
        assertTrue(text(leap, R.id.edtYang), text(leap, R.id.edtYang).startsWith("양력 : 2023.03.22  (수) 乾命 "));
        assertEquals("음력 : 2023.02.01 윤달", text(leap, R.id.edtSex));
        // 계묘 is a yin year, so this male chart runs backward.
        assertTrue(spoken(), spoken().endsWith("역행운이며 계묘년.. 을묘월..기묘일..갑자시.. 입니다."));
    }

    @Test
    public void solarTermDayToastsAndMovesThePillarsBackForAnEarlierSlot() {
        // 2024.03.05 is 경칩 day, with the term at 11:22. 子時 falls before the term, so the month
        // pillar stays 병인, while 午時 falls after it and gets 정묘. The day pillar stays 무진. The hour
        // stems follow tblTT: day stem 무 starts 자 at stem (4 % 5 * 2 + 0) % 10 = 8, which is 임,
        // and 오 at (8 + 6) % 10 = 4, which is 무.
        chart(true, "s", 2024, 3, 5, "子時");
        assertEquals("경칩 절입일 입니다.\n절입시각은 11:22 입니다. ", ShadowToast.getTextOfLatestToast());
        assertTrue(spoken(), spoken().contains("갑진년.. 병인월..무진일..임자시"));
        chart(true, "s", 2024, 3, 5, "午時");
        assertTrue(spoken(), spoken().contains("갑진년.. 정묘월..무진일..무오시"));
        // 子時 on 입춘 day is before the 17:27 term time, so the year and month pillars remain 계묘 and
        // 을축. A female in a yin year runs forward.
        saju ipchun = chart(false, "s", 2024, 2, 4, "子時");
        assertTrue(spoken(), spoken().endsWith("순행운이며 계묘년.. 을축월..무술일..임자시.. 입니다."));
        assertImage(ipchun, R.id.imgDg1, R.drawable.dwnum1);
    }

    @Test
    public void calendarRowsGiveWeekdaysPillarsAndTermTimes() {
        // 1922.01.01 is the first row MakeSajuDb writes to tblCAL, and 2000.01.01 fell on a
        // Saturday. Both dates check the weekday and that the year and month pillars still belong
        // to the period before 입춘.
        saju first = chart(true, "s", 1922, 1, 1, "子時");
        assertTrue(text(first, R.id.edtYang).startsWith("양력 : 1922.01.01  (일)"));
        assertTrue(spoken(), spoken().contains("신유년.. 경자월..기사일"));
        saju y2k = chart(true, "s", 2000, 1, 1, "子時");
        assertTrue(text(y2k, R.id.edtYang).startsWith("양력 : 2000.01.01  (토)"));
        assertTrue(spoken(), spoken().contains("기묘년.. 병자월..무오일"));
        // The day before 입춘 is still 계묘 year and 을축 month. On 입춘 day, 酉時 starts after 17:27, so
        // both pillars turn to 갑진 and 병인.
        chart(true, "s", 2024, 2, 3, "酉時");
        assertTrue(spoken(), spoken().contains("계묘년.. 을축월"));
        chart(true, "s", 2024, 2, 4, "酉時");
        assertEquals("입춘 절입일 입니다.\n절입시각은 17:27 입니다. ", ShadowToast.getTextOfLatestToast());
        assertTrue(spoken(), spoken().contains("갑진년.. 병인월"));
    }

    @Test
    public void datesOutsideTheCalendarAreRefused() {
        // The two dates just outside 1922 to 2030 are refused, as are a lunar date and a
        // leap-month date the calendar lacks.
        String range = "이 프로그램 범위밖의 날짜 입니다. 1922년~2030년 사이의 날짜를 선택하시기 바랍니다. ";
        assertRefused(chart(true, "s", 1921, 12, 31, "子時"), range);
        assertRefused(chart(true, "s", 2031, 1, 1, "子時"), range);
        assertRefused(chart(true, "m", 1990, 1, 30, "子時"), "달력에 없는 음력날짜 입니다. 날짜를 확인하시기 바랍니다. ");
        assertRefused(chart(true, "y", 1990, 2, 1, "子時"), "달력에 없는 윤달날짜 입니다. 날짜를 확인하시기 바랍니다. ");
    }

    /**
     * A refused chart toasts the reason and finishes itself.
     */
    static void assertRefused(saju chart, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(chart.isFinishing());
    }

    @Test
    public void tapsReadTheChartAloud() {
        saju chart = chart(true, "s", 1990, 3, 17, "丑時");
        String whole = spoken();
        String tenGods = "육친관계는 일간.. 신 기준으로 년간..경...劫財 ..년지..오...偏官.. 월간..기...偏印..월지..묘...偏財..일간.. 신...아신....일지.. 사...正官..시간..기...偏印..시지..축...偏印..입니다. ";
        String stages = "12운성은 년지.. 오...病.. 월지.. 묘...胞(絶).. 일지.. 사...死.. 시지.. 축...養..이며..납음오행은 년주.. 경오...\u8def\u508d\u571f.. 월주.. 기묘...\u57ce\u982d\u571f.. 일주.. 신사...\u767d\uf927\uf90a.. 시주.. 기축...\u9739\u9742\u706b..입니다.";
        String luck = "대운은..6..대운..순행운..입니다.";
        // btnList repeats the whole chart. Each pillar image reads the ten gods, each stage or nab
        // text reads stages and 납음, and each luck image reads the luck line.
        int[] views = {R.id.btnList, R.id.iygan, R.id.imgan, R.id.idgan, R.id.itgan, R.id.iyji, R.id.imji, R.id.idji, R.id.itji,
                R.id.ptY, R.id.ptM, R.id.ptD, R.id.ptT, R.id.nabY, R.id.nabM, R.id.nabD, R.id.nabT, R.id.imgDg1, R.id.imgDg2, R.id.imgDg3};
        String[] said = {whole, tenGods, tenGods, tenGods, tenGods, tenGods, tenGods, tenGods, tenGods,
                stages, stages, stages, stages, stages, stages, stages, stages, luck, luck, luck};
        for (int i = 0; i < views.length; i++) {
            // Cleared before each tap so spoken() returns only what that tap said; otherwise a
            // silent tap would still match the previous text.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
            click(chart, views[i]);
            assertEquals(said[i], spoken());
        }
    }

    @Test
    public void backButtonReturnsToTheFirstScreen() {
        saju chart = chart(true, "s", 1990, 3, 17, "丑時");
        // btnB speaks, finishes the chart and starts MainActivity.
        click(chart, R.id.btnB);
        assertEquals("첫 화면", spoken());
        assertTrue(chart.isFinishing());
        Intent next = shadowOf(chart).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitAsksFirstAndEndsOnlyOnConfirm() {
        assertExitAsksFirst(chart(true, "s", 1990, 3, 17, "丑時"), R.id.btnU);
    }
}
