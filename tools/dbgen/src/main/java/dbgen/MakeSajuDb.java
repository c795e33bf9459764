package dbgen;

import net.time4j.Moment;
import net.time4j.PlainDate;
import net.time4j.PlainTimestamp;
import net.time4j.calendar.KoreanCalendar;
import net.time4j.calendar.SolarTerm;
import net.time4j.scale.TimeScale;
import net.time4j.tz.OffsetSign;
import net.time4j.tz.ZonalOffset;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes dbSAJU_TH2104.db, the database asset that myDBHelper copies and MainActivity, saju and
 * setting query. time4j does the calendar work: KoreanCalendar gives the Korean lunar date and leap
 * months, SolarTerm.of(Moment) the 24 solar terms, each found to the second by bisection and
 * rounded to the minute in UTC+9. The small tables follow the stem and branch rules.
 */
public final class MakeSajuDb {

    static final String[] STEMS = {"갑", "을", "병", "정", "무", "기", "경", "신", "임", "계"};
    static final String[] STEM_HANJA = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    static final String[] BRANCHES = {"자", "축", "인", "묘", "진", "사", "오", "미", "신", "유", "술", "해"};
    static final String[] BRANCH_HANJA = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /** Element of stem i is ELEMENTS[i / 2]; each element produces the next one. */
    static final String[] ELEMENTS = {"목", "화", "토", "금", "수"};
    /** Main hidden stem of each branch, 자 … 해: a branch takes its element, sign and ten god. */
    static final int[] MAIN_STEM = {9, 5, 0, 1, 4, 2, 3, 5, 6, 7, 4, 8};
    /** Term names by solar longitude / 15, from 춘분 at 0°. */
    static final String[] TERM_NAMES = {"춘분", "청명", "곡우", "입하", "소만", "망종", "하지", "소서", "대서",
            "입추", "처서", "백로", "추분", "한로", "상강", "입동", "소설", "대설", "동지", "소한", "대한", "입춘", "우수", "경칩"};
    /** By relation of the other element to the day's (same, produced, controlled, controlling, producing), same sign first. */
    static final String[][] TEN_GODS = {{"比肩", "劫財"}, {"食神", "傷官"}, {"偏財", "正財"}, {"偏官", "正官"}, {"偏印", "正印"}};
    static final String[] STAGES = {"長生", "沐浴", "冠帶(帶)", "建祿(冠)", "帝旺", "衰", "病", "死", "墓", "胞(絶)", "胎", "養"};
    /** Branch of each stem's 長生; yang stems run forward from it, yin stems backward. */
    static final int[] CHANGSHENG = {11, 6, 2, 9, 2, 9, 5, 0, 8, 3};

    static final ZonalOffset KST = ZonalOffset.ofHours(OffsetSign.AHEAD_OF_UTC, 9);
    static final int FIRST_YEAR = 1922;
    static final int LAST_YEAR = 2031;

    /** One solar term: the UTC+9 day and minute of its moment and its solar longitude. */
    record Term(PlainDate day, String time, int longitude) {
        String name() {
            return TERM_NAMES[longitude / 15];
        }

        /** The twelve 절 that open a month pillar sit at 315° + 30° k, k = 0 for 입춘 (寅月). */
        boolean opensMonth() {
            return (longitude + 45) % 30 == 0;
        }

        int monthIndex() {
            return ((longitude - 315 + 360) % 360) / 30;
        }
    }

    public static void main(String[] args) throws SQLException {
        File out = new File(args.length > 0 ? args[0] : "src/main/assets/dbSAJU_TH2104.db");
        out.getParentFile().mkdirs();
        if (out.exists() && !out.delete()) {
            throw new IllegalStateException("cannot replace " + out);
        }
        // From November of the year before, so that 1922.01.01 already has its month pillar.
        List<Term> terms = solarTerms(PlainDate.of(FIRST_YEAR - 1, 11, 1), PlainDate.of(LAST_YEAR + 1, 1, 1));
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + out.getPath())) {
            db.setAutoCommit(false);
            try (Statement st = db.createStatement()) {
                st.executeUpdate("CREATE TABLE tblCAL (_id INTEGER PRIMARY KEY, sun_day TEXT, moon_day TEXT, yun TEXT,"
                        + " y_ganji TEXT, m_ganji TEXT, gabja TEXT)");
                st.executeUpdate("CREATE TABLE tblJUL (sun_day TEXT, jul_name TEXT, jul_time TEXT)");
                st.executeUpdate("CREATE TABLE tblGANJI (gan_ji TEXT, g_code TEXT, um_yang TEXT, o_hang TEXT, dw_code INTEGER, gubun TEXT)");
                st.executeUpdate("CREATE TABLE tblYUKSIN (ilju TEXT, sa_ju TEXT, yuksin TEXT, gubun TEXT)");
                st.executeUpdate("CREATE TABLE tblTT (il_gan TEXT, si_ji TEXT, t_gan TEXT)");
                st.executeUpdate("CREATE TABLE tblPOTAE (il_gan TEXT, ji TEXT, po_tae TEXT)");
                st.executeUpdate("CREATE TABLE tblOPT (_id INTEGER PRIMARY KEY, opt_time TEXT, opt_guin TEXT, opt_cho TEXT)");
                st.executeUpdate("CREATE INDEX idxCalSun ON tblCAL (sun_day)");
                st.executeUpdate("CREATE INDEX idxCalMoon ON tblCAL (moon_day)");
                st.executeUpdate("CREATE INDEX idxJul ON tblJUL (sun_day)");
            }
            writeCalendar(db, terms);
            writeTerms(db, terms);
            writeStemTables(db);
            try (PreparedStatement ps = db.prepareStatement("INSERT INTO tblOPT (_id, opt_time) VALUES (?, ?)")) {
                ps.setInt(1, 1);
                ps.setString(2, "S");
                ps.executeUpdate();
            }
            db.commit();
        }
        System.out.println("wrote " + out + " (" + terms.size() + " solar terms)");
    }

    /** Every term whose moment falls on a day from first up to, not including, end. */
    static List<Term> solarTerms(PlainDate first, PlainDate end) {
        List<Term> terms = new ArrayList<>();
        long dayStart = midnight(first);
        SolarTerm current = SolarTerm.of(at(dayStart));
        for (PlainDate day = first; day.isBefore(end); day = day.plus(1, net.time4j.CalendarUnit.DAYS)) {
            long nextStart = dayStart + 86400;
            SolarTerm next = SolarTerm.of(at(nextStart));
            if (next != current) {
                long lo = dayStart;
                long hi = nextStart;
                while (hi - lo > 1) {
                    long mid = (lo + hi) / 2;
                    if (SolarTerm.of(at(mid)) == current) {
                        lo = mid;
                    } else {
                        hi = mid;
                    }
                }
                long minute = Math.floorDiv(hi + 30, 60) * 60;
                PlainTimestamp local = at(minute).toZonalTimestamp(KST);
                String time = String.format("%02d:%02d", local.getHour(), local.getMinute());
                terms.add(new Term(local.getCalendarDate(), time, next.getSolarLongitude()));
                current = next;
            }
            dayStart = nextStart;
        }
        return terms;
    }

    static Moment at(long posixSeconds) {
        return Moment.of(posixSeconds, TimeScale.POSIX);
    }

    static long midnight(PlainDate day) {
        return day.atStartOfDay().at(KST).getPosixTime();
    }

    static String text(PlainDate day) {
        return String.format("%04d.%02d.%02d", day.getYear(), day.getMonth(), day.getDayOfMonth());
    }

    static String ganji(int stem, int branch) {
        return STEMS[Math.floorMod(stem, 10)] + BRANCHES[Math.floorMod(branch, 12)];
    }

    /**
     * One row a day, _id 1 for 1922.01.01. The year pillar turns on the day of 입춘 and the month
     * pillar on the day of each 절; gabja is the year of the 입춘 that opened the year pillar.
     */
    static void writeCalendar(Connection db, List<Term> terms) throws SQLException {
        Map<PlainDate, Term> byDay = new HashMap<>();
        for (Term t : terms) {
            byDay.put(t.day(), t);
        }
        int gabja = FIRST_YEAR - 1;
        int month = 0;
        PlainDate first = PlainDate.of(FIRST_YEAR, 1, 1);
        PlainDate end = PlainDate.of(LAST_YEAR + 1, 1, 1);
        int id = 0;
        try (PreparedStatement ps = db.prepareStatement("INSERT INTO tblCAL VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            for (PlainDate day = terms.get(0).day(); day.isBefore(end); day = day.plus(1, net.time4j.CalendarUnit.DAYS)) {
                Term t = byDay.get(day);
                if (t != null && t.opensMonth()) {
                    month = t.monthIndex();
                    if (month == 0) {
                        gabja = day.getYear();
                    }
                }
                if (day.isBefore(first)) {
                    continue;
                }
                KoreanCalendar lunar = day.transform(KoreanCalendar.class);
                int yearStem = gabja - 4;
                ps.setInt(1, ++id);
                ps.setString(2, text(day));
                ps.setString(3, String.format("%04d.%02d.%02d", lunar.getInt(KoreanCalendar.YEAR_OF_ERA) - 2333,
                        lunar.getMonth().getNumber(), lunar.getDayOfMonth()));
                ps.setString(4, lunar.getMonth().isLeap() ? "Y" : "N");
                ps.setString(5, ganji(yearStem, gabja - 4));
                ps.setString(6, ganji(yearStem * 2 + 2 + month, 2 + month));
                ps.setString(7, Integer.toString(gabja));
                ps.addBatch();
            }
            ps.executeBatch();
        }
    }

    static void writeTerms(Connection db, List<Term> terms) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement("INSERT INTO tblJUL VALUES (?, ?, ?)")) {
            for (Term t : terms) {
                if (t.day().getYear() >= FIRST_YEAR && t.day().getYear() <= LAST_YEAR) {
                    ps.setString(1, text(t.day()));
                    ps.setString(2, t.name());
                    ps.setString(3, t.time());
                    ps.addBatch();
                }
            }
            ps.executeBatch();
        }
    }

    static String tenGod(int dayStem, int other) {
        int relation = Math.floorMod(other / 2 - dayStem / 2, 5);
        return TEN_GODS[relation][dayStem % 2 == other % 2 ? 0 : 1];
    }

    /** tblGANJI, tblYUKSIN, tblTT and tblPOTAE; gubun '1' is a stem, '2' a branch. */
    static void writeStemTables(Connection db) throws SQLException {
        try (PreparedStatement ganji = db.prepareStatement("INSERT INTO tblGANJI VALUES (?, ?, ?, ?, ?, ?)");
             PreparedStatement yuksin = db.prepareStatement("INSERT INTO tblYUKSIN VALUES (?, ?, ?, ?)");
             PreparedStatement tt = db.prepareStatement("INSERT INTO tblTT VALUES (?, ?, ?)");
             PreparedStatement potae = db.prepareStatement("INSERT INTO tblPOTAE VALUES (?, ?, ?)")) {
            for (int s = 0; s < 10; s++) {
                addGanji(ganji, STEMS[s], STEM_HANJA[s], s, s + 1, "1");
            }
            for (int b = 0; b < 12; b++) {
                addGanji(ganji, BRANCHES[b], BRANCH_HANJA[b], MAIN_STEM[b], b + 1, "2");
            }
            for (int d = 0; d < 10; d++) {
                for (int s = 0; s < 10; s++) {
                    add(yuksin, STEMS[d], STEMS[s], tenGod(d, s), "1");
                }
                for (int b = 0; b < 12; b++) {
                    add(yuksin, STEMS[d], BRANCHES[b], tenGod(d, MAIN_STEM[b]), "2");
                    // 자시 of 갑·기 days is 갑자, of 을·경 병자, and so on two stems a day stem.
                    add(tt, STEMS[d], BRANCHES[b], STEMS[(d % 5 * 2 + b) % 10]);
                    int step = d % 2 == 0 ? b - CHANGSHENG[d] : CHANGSHENG[d] - b;
                    add(potae, STEMS[d], BRANCHES[b], STAGES[Math.floorMod(step, 12)]);
                }
            }
            ganji.executeBatch();
            yuksin.executeBatch();
            tt.executeBatch();
            potae.executeBatch();
        }
    }

    static void addGanji(PreparedStatement ps, String name, String hanja, int stem, int code, String gubun) throws SQLException {
        ps.setString(1, name);
        ps.setString(2, hanja);
        ps.setString(3, stem % 2 == 0 ? "양" : "음");
        ps.setString(4, ELEMENTS[stem / 2]);
        ps.setInt(5, code);
        ps.setString(6, gubun);
        ps.addBatch();
    }

    static void add(PreparedStatement ps, String... values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
        }
        ps.addBatch();
    }
}
