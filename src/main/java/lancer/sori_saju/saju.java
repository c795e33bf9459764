/*
 * Turns a birth date, calendar kind, sex, age and hour label into a four-pillar chart in one pass
 * of onCreate. A tblCAL row, or one rebuilt from the nearest earlier row, supplies the year and
 * month ganji and a running day index _id, and the weekday and the day stem and branch come from
 * _id modulo 7, 10 and 12. A solar term that begins later on the birth date steps the month back,
 * and before 입춘 the year as well. Each later lookup keys on values set by earlier steps, so the
 * steps must keep their order. Results go into instance fields, the database closes once the last
 * table is read, and the listeners and onInit read only those fields, while each of the three
 * early returns finishes the activity before any listener is set.
 */
package lancer.sori_saju;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.Locale;

/**
 * Shows the four pillars for one birth. onCreate reads the birth data from the intent extras,
 * looks up the calendar, solar term, ganji, ten-god and twelve-stage tables, fills the views and
 * wires click handlers that read parts of the result aloud through TextToSpeech. The handlers only
 * speak strings computed in onCreate.
 *
 * Implementing OnInitListener lets this activity be passed to a TextToSpeech constructor and
 * receive onInit with the engine's status; speech requests should wait for a successful status.
 */
public class saju extends Activity
						implements TextToSpeech.OnInitListener {

	/**
	 * Helper whose getReadableDatabase supplies sqlDB. A new one is created on each run of
	 * onCreate.
	 */
	myDBHelper myHelper;
	/**
	 * Shared by every table lookup in onCreate. It is closed right after the child-count queries,
	 * so nothing after that point may query it, the click listeners included. The exits for a
	 * missing lunar or leap date close it before finishing; the year-range exit returns before it
	 * is opened.
	 */
	SQLiteDatabase sqlDB;

	/**
	 * Created at the top of onCreate with this activity as its init listener. Every click handler
	 * speaks through it, onInit sets its language, and onDestroy shuts it down.
	 */
	private TextToSpeech repeatTTS;

	/**
	 * mgs and mjs, dgs and djs, and tgs and tjs receive the sign, element and bracketed ten-god
	 * text for the month, day and hour stem and branch.
	 */
	TextView 	mgs, mjs, dgs, djs, ygs, yjs, tgs, tjs;
	String 		jDesc, pDesc, qDesc, oDesc;
	/**
	 * itgan, idgan, iygan, itji, idji and iyji show the hour, day and year stem and branch images
	 * (big_gan_01 to 10, big_ji_01 to 12) and also act as buttons for the ten-god readout. btnB,
	 * btnU and btnList are the home, exit and read-all buttons.
	 */
	ImageView 	imgExit, itgan, idgan, itji, idji, iygan, iyji, btnB, btnK, btnG, btnU, btnJ, btnY,
				btnList, btnSave;
	TextView 	imsi;

	/**
	 * yySal, mmSal, ddSal and ttSal show the twelve-sal name for the year, month, day and hour
	 * branch. imsi_test and imsi_test2 show the year stem and year branch text.
	 */
	TextView ttSal, mmSal, ddSal, yySal, imsi_test, imsi_test2;

	/**
	 * guinY to guinT show the 天乙貴人 and 羊刃 markers per branch, nabY to nabT the nabum names, and
	 * ptY to ptT the day stem's twelve stage on each branch. edtYang shows the solar line, edtSex
	 * the lunar date with its month kind, and edtYsun the luck direction.
	 */
	TextView guinY, guinM, guinD, guinT, nabY, nabM, nabD, nabT, ptY, ptM, ptD, ptT, edtYun, edtSex, edtYang, edtUm, edtYsun, edtYoil;
	/**
	 * imgDg1 to imgDg3 show the luck start number and the first luck stem and branch. imgan and
	 * imji show the month stem and branch images and also trigger the ten-god readout.
	 */
	ImageView imgan, imgDg1, imgDg2, imgDg3, imji, imgSaju, imgList, imgKimun, imgJami, imgJig, imgNak, imgYukim, imgYukhyo, imgSet;
    /**
     * Per-branch picture for the hour, month, year and day branch, chosen in the same branch
     * switch as the big_ji images: aj1 for 자 through aj12 for 해.
     */
    ImageView ajM, ajT, ajY, ajD;
	
	/*
	 *참조표출-연수자리 
	 * 각 자리의 십신을 저장
	 */
	String ys_yg;  //연(년)-연간
	String ys_yj;  //연(년)-연지 
	String ys_mg;  //월(월)-월간 
	String ys_mj;  //월(월)-월지 
	String ys_dj;	//일(일)-일지
	String ys_tg;  //시(시)-시간 
	String ys_tj;	//시(시)-시지
	
	/***************************
	 * 십신찾기 필요한 변수값 
	 ***************************/
	String d_jsin;	//일간의 지지 십신값 
	/**
	 * Bracketed ten-god strings such as [比肩] for the year, month and hour stem and branch. Each is
	 * built next to the matching view text, and d_jsin holds the day-branch one.
	 */
	String y_gsin;
	String y_jsin;
	String m_gsin;
	String m_jsin;
	String t_gsin;
	String t_jsin;
	
	/***************************
	 * 간지 보유값  
	 ***************************/
	String yGan;
	/**
	 * Each holds one Hangul character. yGan and yJi are the two characters of the year ganji, mGan
	 * and mJi those of the month ganji, tGan comes from tblTT, and dGan and dJi come from _id. The
	 * hour branch is kept in spn.
	 */
	String yJi;
	String mGan;
	String mJi;
	String tGan;
	String tJi;
	String dGan;
	String dJi;
	
	/***************************
	 * 납음 비교변수 
	 ***************************/
	String nabumY = "";
	/**
	 * All four are reset to empty again just before the nabum switches. A pillar string that is
	 * not in the table therefore leaves its name empty, not null, both in the view and in speech.
	 */
	String nabumM = "";
	String nabumD = "";
	String nabumT = "";
	
	/***************************
	 * 포태 보유값 
	 ***************************/
	String yYin;
	/**
	 * yYin to tYin hold the 羊刃 marker for the year, month, day and hour branch. When the day stem
	 * and that branch are not one of the five listed pairs they hold a single space.
	 */
	String mYin;
	String dYin;
	String tYin;
	
	/***************************
	 * 구인 보유값  
	 ***************************/
	String yGuin;
	/**
	 * Hold 天乙貴人 or an empty string for each branch, tested against the day stem. Each is joined
	 * with the matching 羊刃 field for the guin views.
	 */
	String mGuin;
	String dGuin;
	String tGuin;
	
	/**
	 * Solar text with its prefix, e.g. '양력 : 2020.05.05'.
	 */
	String sun_yang_ruk;
    String um_ruk;//음력 날짜와 평달/윤달
	String yang_ruk;//양력 날짜, 요일, 성별, 나이
	
	/**
	 * Same text as sun_yang_ruk. The bare date without the prefix is the local t_yang, which keys
	 * tblJUL.
	 */
	String t_Yang;
	/**
	 * Taken unchanged from the vAge extra and shown and spoken exactly as given. It is never
	 * parsed.
	 */
	String age;
	/**
	 * dw_1 is the luck start number from the day count. dw_2 and dw_3 are the wrapped stem
	 * position (1 to 10) and branch position (1 to 12) picked for the first luck pillar. Only dw_1
	 * appears in the spoken luck line.
	 */
	String dw_1;
	String dw_2;
	String dw_3;
	
	String hourIDX=""; 	//시지 순번
	
	/**
	 * Two-character pillar strings: stem plus branch for the year, month and day, and tGan plus
	 * spn for the hour. They key the nabum switches and are spoken as they are.
	 */
	String descYGanji="";
	String descMGanji="";
	String descDGanji="";
	String descTGanji="";
	
	String rSy = "";	//대운 방향 : 순행운 또는 역행운
	String smy;	//달력 구분 : s 양력, m 음력, y 윤달
	String spn;	//시주 라벨, 이후 한글 시지
	
	/**
	 * Ten-god tallies. Seven of the eight positions add one each (every position except the day
	 * stem), so after onCreate cntBK through cntPI sum to 7. A ten-god that is missing or not in
	 * the list counts toward cntPI.
	 */
	int cntBK = 0;
	int cntKJ = 0;
	int cntSK = 0;
	int cntSS = 0;
	int cntJJ = 0;
	int cntPJ = 0;
	int cntJK = 0;
	int cntPK = 0;
	int cntJI = 0;
	int cntPI = 0;
	/**
	 * Five-element tallies for 목, 화, 토, 금 and the rest. Each of the eight stems and branches adds
	 * one, so the five sum to 8. Any element string other than the first four, including an empty
	 * one from a missing row, counts toward cntS.
	 */
	int cntM = 0;
	int cntH = 0;
	int cntT = 0;
	int cntK = 0;
	int cntS = 0;
	
	/**
	 * Twelve-stage names of the day stem read against the year, month, day and hour branch in
	 * tblPOTAE. Each stays null when its lookup finds no row.
	 */
	String pt_d;
	String pt_y;
	String pt_m;
	String pt_t;
	
	/**
	 * Copied from myGlobal in onCreate. The exact value 'S' selects hour slots that start at :33.
	 * Any other value selects slots that start at :01, both for the hour labels and for placing
	 * the solar-term moment.
	 */
	String opt_time="";
	
///소리 변수값 
	String v_Age;
	/**
	 * The raw value 'm' from the vSex extra becomes 乾 and any other value becomes 坤. The luck
	 * direction and the shown and spoken lines all use the converted form.
	 */
	String vSex;
	/**
	 * Name and HH:mm time of the solar term from tblJUL. They are set only when the birth date is
	 * itself a term date, and imsi_julgi is also the key for the before-entry check.
	 */
	String imsi_julgi;
	String imsi_time;
	
	
	/*****
	 * 자녀 수 풀이(일간 기준, 시간 기준)와 입력 날짜
	 */
	String cNum;
	/**
	 * Child-count texts from the day stem's stage and the hour stem's stage on the hour branch.
	 * cNum ends up holding the two joined.
	 */
	String cNum2;
	String datS;
	/**
	 * Date from the vYymmdd extra, split on dots into year, month and day. It is the direct key
	 * for tblCAL, so its text form must match the stored sun_day and moon_day values.
	 */
	String ymd;	

    /**
     * Runs the whole computation once, in this order: read the extras, check the year, map the
     * hour label to a branch, find the calendar row and day index, move the month back when a term
     * begins later that day, derive each pillar attribute, close the database, then register the
     * listeners. The extras vSex, vSmy, vYymmdd and vSpn must be present, since a null value
     * throws at its first use. An exception before the listener block leaves every view without a
     * handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saju);

        // Keeps the display awake while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // TTS object; its language is set in onInit, once the engine is ready.
        repeatTTS = new TextToSpeech(this, this);

        // The application object must be a myGlobal, otherwise the cast throws ClassCastException.
        // opt_time must not be null, because equals is called on it when the hour label is mapped.
        myGlobal appGlobal = (myGlobal) getApplication();
        opt_time = appGlobal.opt_time;

        // UI variable connect
        edtYang = findViewById(R.id.edtYang);
        // Every view that the code below writes to or gives a listener is bound here. A view left
        // unbound stays null, and the first setText, setImageResource or setOnClickListener on it
        // throws.
        edtSex = findViewById(R.id.edtSex);
        edtYsun = findViewById(R.id.edtYsun);

        imgDg1 = findViewById(R.id.imgDg1);
        imgDg2 = findViewById(R.id.imgDg2);
        imgDg3 = findViewById(R.id.imgDg3);

        mgs = findViewById(R.id.mgs);
        dgs = findViewById(R.id.dgs);
        tgs = findViewById(R.id.tgs);
        mjs = findViewById(R.id.mjs);
        djs = findViewById(R.id.djs);
        tjs = findViewById(R.id.tjs);

        itgan = findViewById(R.id.itgan);
        idgan = findViewById(R.id.idgan);
        imgan = findViewById(R.id.imgan);
        iygan = findViewById(R.id.iygan);

        itji = findViewById(R.id.itji);
        idji = findViewById(R.id.idji);
        imji = findViewById(R.id.imji);
        iyji = findViewById(R.id.iyji);

        imsi_test = findViewById(R.id.imsi_test);
        imsi_test2 = findViewById(R.id.imsi_test2);

        ajT = findViewById(R.id.ajT);
        ajD = findViewById(R.id.ajD);
        ajM = findViewById(R.id.ajM);
        ajY = findViewById(R.id.ajY);

        yySal = findViewById(R.id.ySal);
        mmSal = findViewById(R.id.mSal);
        ddSal = findViewById(R.id.dSal);
        ttSal = findViewById(R.id.tSal);

        ptY = findViewById(R.id.ptY);
        ptM = findViewById(R.id.ptM);
        ptD = findViewById(R.id.ptD);
        ptT = findViewById(R.id.ptT);

        guinY = findViewById(R.id.guinY);
        guinM = findViewById(R.id.guinM);
        guinD = findViewById(R.id.guinD);
        guinT = findViewById(R.id.guinT);

        nabY = findViewById(R.id.nabY);
        nabM = findViewById(R.id.nabM);
        nabD = findViewById(R.id.nabD);
        nabT = findViewById(R.id.nabT);

        btnB = findViewById(R.id.btnB);
        btnU = findViewById(R.id.btnU);
        btnList = findViewById(R.id.btnList);
        imsi = findViewById(R.id.imsi);

        //************* RECEIVE DATA GET PUT***********

        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, and each read below would then
        // throw.
        Bundle extras = intent.getExtras();
        vSex = extras.getString("vSex");
        if (vSex.equals("m")) {
            vSex = "乾";
        } else {
            vSex = "坤";
        }

        smy = extras.getString("vSmy");
        ymd = extras.getString("vYymmdd");

        // Element 0 is the year, 1 the month and 2 the day, e.g. '2020.05.05' gives 2020, 05 and
        // 05. parseInt on these needs plain digits.
        String[] ymdParts = ymd.split("\\.");

        // Only the year is range-checked here. Month and day are checked only by the table lookups
        // and the fallback paths below. The return after finish ends onCreate before the database
        // is opened and before any listener exists.
        if (Integer.parseInt(ymdParts[0]) > 2030 || Integer.parseInt(ymdParts[0]) < 1922 ) {

            Toast.makeText(saju.this, "이 프로그램 범위밖의 날짜 입니다. 1922년~2030년 사이의 날짜를 선택하시기 바랍니다. ", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The age text is not checked and goes into the display line and speech as is.
        age = extras.getString("vAge");

        // Label as chosen by the user, e.g. '卯時(05:33-07:32)'. The block below replaces it with a
        // Hangul branch.
        spn = intent.getExtras().getString("vSpn");

        // Labels must match exactly after trim, and the accepted list depends on opt_time. A match
        // replaces spn with the Hangul branch that serves as key in tblTT, tblGANJI, tblYUKSIN and
        // tblPOTAE. Example: "卯時(05:33-07:32)" gives 묘 and hourIDX "4". A label with no match
        // leaves both spn and hourIDX unchanged.
        if (opt_time.equals("S")) {

            if (spn.trim().equals("子時(23:33-01:32)")) {
                spn = "자";
                hourIDX = "1";
            } else if (spn.trim().equals("丑時(01:33-03:32)")) {
                spn = "축";
                hourIDX = "2";
            } else if (spn.trim().equals("寅時(03:33-05:32)")) {
                spn = "인";
                hourIDX = "3";
            } else if (spn.trim().equals("卯時(05:33-07:32)")) {
                spn = "묘";
                hourIDX = "4";
            } else if (spn.trim().equals("辰時(07:33-09:32)")) {
                spn = "진";
                hourIDX = "5";
            } else if (spn.trim().equals("巳時(09:33-11:32)")) {
                spn = "사";
                hourIDX = "6";
            } else if (spn.trim().equals("午時(11:33-13:32)")) {
                spn = "오";
                hourIDX = "7";
            } else if (spn.trim().equals("未時(13:33-15:32)")) {
                spn = "미";
                hourIDX = "8";
            } else if (spn.trim().equals("申時(15:33-17:32)")) {
                spn = "신";
                hourIDX = "9";
            } else if (spn.trim().equals("酉時(17:33-19:32)")) {
                spn = "유";
                hourIDX = "10";
            } else if (spn.trim().equals("戌時(19:33-21:32)")) {
                spn = "술";
                hourIDX = "11";
            } else if (spn.trim().equals("亥時(21:33-23:32)")) {
                spn = "해";
                hourIDX = "12";
            }
        } else {
            // With any opt_time other than S, the labels have slots from :01 to :00 two hours
            // later. A label from the S list does not match here and leaves spn and hourIDX
            // unchanged.
            if (spn.trim().equals("子時(23:01-01:00)")) {
                spn = "자";
                hourIDX = "1";
            } else if (spn.trim().equals("丑時(01:01-03:00)")) {
                spn = "축";
                hourIDX = "2";
            } else if (spn.trim().equals("寅時(03:01-05:00)")) {
                spn = "인";
                hourIDX = "3";
            } else if (spn.trim().equals("卯時(05:01-07:00)")) {
                spn = "묘";
                hourIDX = "4";
            } else if (spn.trim().equals("辰時(07:01-09:00)")) {
                spn = "진";
                hourIDX = "5";
            } else if (spn.trim().equals("巳時(09:01-11:00)")) {
                spn = "사";
                hourIDX = "6";
            } else if (spn.trim().equals("午時(11:01-13:00)")) {
                spn = "오";
                hourIDX = "7";
            } else if (spn.trim().equals("未時(13:01-15:00)")) {
                spn = "미";
                hourIDX = "8";
            } else if (spn.trim().equals("申時(15:01-17:00)")) {
                spn = "신";
                hourIDX = "9";
            } else if (spn.trim().equals("酉時(17:01-19:00)")) {
                spn = "유";
                hourIDX = "10";
            } else if (spn.trim().equals("戌時(19:01-21:00)")) {
                spn = "술";
                hourIDX = "11";
            } else if (spn.trim().equals("亥時(21:01-23:00)")) {
                spn = "해";
                hourIDX = "12";
            }
        }

        //******************* DATABASE OPEN *******************//

        myHelper = new myDBHelper(this);
        // A readable handle is enough, because this activity only reads the tables.
        sqlDB = myHelper.getReadableDatabase();

        //****************************************//
        // 양력, 음력, 평달/윤달, 년/월 간지, 갑자 ******//
        //****************************************//
        dGan = "";
        // Reset here and filled later from _id, after the calendar branches have fixed its final
        // value.
        dJi = "";

        // Filled by one of the three calendar branches. _id is the row's day index, yangText and
        // umText carry the 양력 and 음력 prefixes, and smBal names the month kind.
        String _id = "";
        String yangText = "";
        String umText = "";
        String smBal = "";
        String gabja = "";
        String yGanji = "";
        String mGanji = "";

        // smy picks the calendar of ymd: s is solar, m an ordinary lunar month, y a leap lunar
        // month. Any other value leaves these locals empty, and the split of yangText further down
        // then throws.
        if (smy.equals("s")) {
            //양력 날짜의 정보를 구함
            Cursor cursor = sqlDB.rawQuery("SELECT * FROM tblCAL WHERE sun_day = ?", new String[]{ymd});
            // Columns are read by position: 0 into _id, 1 the solar date, 2 the lunar date, 3 the
            // leap flag ('N' gives 평달), 4 the year ganji, 5 the month ganji, 6 gabja. With several
            // matching rows the last one wins.
            while (cursor.moveToNext()) {
                _id = cursor.getString(0);
                yangText = "양력 : " + cursor.getString(1);
                umText = "음력 : " + cursor.getString(2);
                smBal = cursor.getString(3).equals("N") ? "평달" : "윤달";
                yGanji = cursor.getString(4);
                mGanji = cursor.getString(5);
                gabja = cursor.getString(6);
            }

            // A solar date that is not in tblCAL is rebuilt from the nearest earlier row. The
            // day-of-month difference is added to that row's lunar day and to its _id.
            if (cursor.getCount() == 0) {
                //양력날짜의 정보가 없는 경우 바로 전 날짜의 정보로 계산함.
                Cursor cursor1 = sqlDB.rawQuery("SELECT * FROM tblCAL  WHERE sun_day < ? order by sun_day desc limit 1 ", new String[]{ymd});
                // sun_day is compared as text, which follows date order only while dates are
                // stored zero-padded as yyyy.MM.dd. Sorting descending with limit 1 gives the
                // latest earlier row. With no such row prevId stays empty and parseInt throws.
                String prevId = "";
                while (cursor1.moveToNext()) {
                    prevId = cursor1.getString(0);
                    yangText = "양력 : " + cursor1.getString(1);
                    umText = "음력 : " + cursor1.getString(2);
                    smBal = cursor1.getString(3).equals("N") ? "평달" : "윤달";
                    yGanji = cursor1.getString(4);
                    mGanji = cursor1.getString(5);
                    gabja = cursor1.getString(6);
                }

                // Splitting on dots leaves the prefix in element 0: '음력 : 2020.04.11' gives '음력 :
                // 2020', '04' and '11', so element 2 is the day.
                String[] arUm = umText.split("\\.");
                String[] arY = yangText.split("\\.");

                //입력날짜와 추출날짜의 일의 차를 구함.
                int diff = Integer.parseInt(ymdParts[2]) - Integer.parseInt(arY[2]);
                int currD = Integer.parseInt(arUm[2]) + diff;
                _id = Integer.toString(Integer.parseInt(prevId) + diff);
                String dd = Integer.toString(currD);
                // Pads one-digit days, so 7 becomes 07 and the rebuilt date keeps a two-digit day.
                if (currD < 10) {
                    dd = "0" + dd;
                }

                // The solar line uses the input date itself. umText reuses arUm[0], which still
                // carries the 음력 prefix.
                yangText = "양력 : " + ymd;
                umText = arUm[0] + "." + arUm[1] + "." + dd;
            }

        } else if (smy.equals("m")) {
            // 음력(평달) 날짜의 정보를 구함
            Cursor cursor = sqlDB.rawQuery("SELECT * FROM tblCAL WHERE moon_day = ? and yun = 'N' ", new String[]{ymd});
            // Only ordinary-month rows (yun 'N') are searched, so a leap-month row with the same
            // moon_day text is never picked here.
            while (cursor.moveToNext()) {
                _id = cursor.getString(0);
                yangText = "양력 : " + cursor.getString(1);
                umText = "음력 : " + cursor.getString(2);
                yGanji = cursor.getString(4);
                mGanji = cursor.getString(5);
                gabja = cursor.getString(6);
                smBal = "평달";
            }

            if (cursor.getCount() == 0) {
                //음력날짜의 정보가 없는 경우 바로 전 날짜의 정보로 계산함.
                Cursor cursor1 = sqlDB.rawQuery("SELECT * FROM tblCAL  WHERE moon_day < ? and yun = 'N' order by moon_day desc limit 1 ", new String[]{ymd});
                // prevYang and prevUm start as the empty locals and are replaced by the row's raw
                // dates, which have no prefixes. The search for the nearest earlier lunar row uses
                // the same text order as the solar fallback.
                String prevId = "";
                String prevYang = yangText;
                String prevUm = umText;
                while (cursor1.moveToNext()) {
                    prevId = cursor1.getString(0);
                    prevYang = cursor1.getString(1);
                    prevUm = cursor1.getString(2);
                    yGanji = cursor1.getString(4);
                    mGanji = cursor1.getString(5);
                    gabja = cursor1.getString(6);
                    smBal = "평달";
                }

                String[] arUm = prevUm.split("\\.");
                String[] arY = prevYang.split("\\.");

                //입력날짜와 추출날짜의 일의 차를 구함.
                int diff = Integer.parseInt(ymdParts[2]) - Integer.parseInt(arUm[2]);
                int currD = Integer.parseInt(arY[2]) + diff;
                String newId = Integer.toString(Integer.parseInt(prevId) + diff);
                String dd = Integer.toString(currD);
                if (currD < 10) {
                    dd = "0" + dd;
                }

                //입력한 년.월의 마지막 음력 날짜를 구해 범위를 확인함.
                String ym = ymdParts[0] + "." + ymdParts[1];
                Cursor cLast = sqlDB.rawQuery("SELECT max(moon_day) as mmd FROM tblCAL WHERE substr(moon_day,1,7) = ?", new String[]{ym});
                String lastMoonDay = "";
                while (cLast.moveToNext()) {
                    lastMoonDay = cLast.getString(0);
                }

                // Both dates become plain digit strings, so 2020.04.30 becomes 20200430 and the
                // integer comparison follows date order.
                String[] lastParts = lastMoonDay.split("\\.");
                String inputDay = ymdParts[0] + ymdParts[1] + ymdParts[2] ;
                String lastDay = lastParts[0] + lastParts[1] + lastParts[2];

                // The database is closed here because this return skips the close further down.
                if (Integer.parseInt(inputDay) > Integer.parseInt(lastDay)) {
                    Toast.makeText(saju.this, "달력에 없는 음력날짜 입니다. 날짜를 확인하시기 바랍니다. ", Toast.LENGTH_LONG).show();
                    sqlDB.close();
                    finish();
                    return;
                }

                // yangText takes year and month from the nearest earlier row and the day just
                // computed. umText is the input date with its prefix.
                yangText = "양력 : " + arY[0] + "." + arY[1] + "." + dd;
                umText = "음력 : " + ymdParts[0] + "." + ymdParts[1] + "." + ymdParts[2];
                _id = newId;
            }

        } else if (smy.equals("y")) {
            // 음력(윤달) 날짜의 정보를 구함
            try {
                // The leap-month lookup has no fallback: it needs an exact moon_day match whose
                // yun is 'Y'.
                Cursor cursor = sqlDB.rawQuery("SELECT * FROM tblCAL WHERE moon_day = ? AND yun ='Y'", new String[]{ymd});
                String sunDay = "";
                while (cursor.moveToNext()) {
                    _id = cursor.getString(0);
                    // The solar date is kept bare in sunDay and gets its prefix below.
                    sunDay = cursor.getString(1);
                    umText = "음력 : " + cursor.getString(2);
                    smBal = "윤달";
                    yGanji = cursor.getString(4);
                    mGanji = cursor.getString(5);
                    gabja = cursor.getString(6);
                }

                // With no matching row sunDay stays empty. split then returns a single element,
                // sunParts[1] throws, and the catch turns that into the message that the leap date
                // is not in the calendar.
                String[] sunParts = sunDay.split("\\.");
                yangText = "양력 : " + sunParts[0] + "." + sunParts[1] + "." + sunParts[2];
                umText = "음력 : " + ymdParts[0] + "." + ymdParts[1] + "." + ymdParts[2];
            } catch (Exception e) {
                Toast.makeText(saju.this, "달력에 없는 윤달날짜 입니다. 날짜를 확인하시기 바랍니다. ", Toast.LENGTH_LONG).show();
                sqlDB.close();
                finish();
                return;
            }
        }

        // Each branch above leaves yangText as '양력 : ' plus a date. Splitting on the colon and
        // trimming element 1 gives the bare date, e.g. '2020.05.05', which keys tblJUL.
        String[]  arYang = yangText.split(":");
        String t_yang = arYang[1];
        t_yang = t_yang.trim();
        t_Yang = yangText;

        //**********************************************//
        // 절입일자와 시간 구하기/////////////////////////
        //**********************************************//
        String sisul = "";
        String julgi = "";

        // tblJUL has rows only for dates on which a solar term begins. Column 1 is the term name
        // and column 2 its time as HH:mm, and with several matches the last row wins.
        Cursor cJul = sqlDB.rawQuery("SELECT * FROM tblJUL WHERE sun_day = ?", new String[]{t_yang});
        while (cJul.moveToNext()) {
            imsi_julgi = cJul.getString(1);
            imsi_time = cJul.getString(2);
        }

        // The month is moved back only on the term's own date. On every other date the month ganji
        // from tblCAL is used as stored.
        if (cJul.getCount() != 0) {
            String[] arJulgi = imsi_time.split(":");
            String sIsul = arJulgi[0];
            String sPool = arJulgi[1];
            // Joins hours and minutes into one number for the range tests: '04:27' gives '0427',
            // which parses as 427.
            sisul = sIsul + sPool;

            // 절입시각의 시주 순번
            int juIDX = 0;
            // Under S each slot runs from :33 to :32 two hours later. 427 falls in 333 to 532 and
            // gives 3. The 자 slot wraps midnight (2333 to 2359 and 0 to 132), so it is the else
            // branch rather than a range. Indexes 2 to 12 are 축 to 해, the same numbering as hourIDX.
            if (opt_time.equals("S")) {
                if (Integer.parseInt(sisul) >= 133 && Integer.parseInt(sisul) <= 332) {
                    juIDX = 2;
                } else if ((Integer.parseInt(sisul) >= 333 && Integer.parseInt(sisul) <= 532)) {
                    juIDX = 3;
                } else if ((Integer.parseInt(sisul) >= 533 && Integer.parseInt(sisul) <= 732)) {
                    juIDX = 4;
                } else if ((Integer.parseInt(sisul) >= 733 && Integer.parseInt(sisul) <= 932)) {
                    juIDX = 5;
                } else if ((Integer.parseInt(sisul) >= 933 && Integer.parseInt(sisul) <= 1132)) {
                    juIDX = 6;
                } else if ((Integer.parseInt(sisul) >= 1133 && Integer.parseInt(sisul) <= 1332)) {
                    juIDX = 7;
                } else if ((Integer.parseInt(sisul) >= 1333 && Integer.parseInt(sisul) <= 1532)) {
                    juIDX = 8;
                } else if ((Integer.parseInt(sisul) >= 1533 && Integer.parseInt(sisul) <= 1732)) {
                    juIDX = 9;
                } else if ((Integer.parseInt(sisul) >= 1733 && Integer.parseInt(sisul) <= 1932)) {
                    juIDX = 10;
                } else if ((Integer.parseInt(sisul) >= 1933 && Integer.parseInt(sisul) <= 2132)) {
                    juIDX = 11;
                } else if ((Integer.parseInt(sisul) >= 2133 && Integer.parseInt(sisul) <= 2332)) {
                    juIDX = 12;
                } else {
                    juIDX = 1;
                }
                // 표준시
            } else {
                // Standard slots start one minute past each odd hour: 101 to 300 gives 2 and 1101
                // to 1300 gives 7. Any time from 2301 to 2359 or 0 to 100 falls to the else branch
                // and gives 1. Example: 13:00 gives 1300 and juIDX 7.
                if (Integer.parseInt(sisul) >= 101 && Integer.parseInt(sisul) <= 300) {
                    juIDX = 2;
                } else if ((Integer.parseInt(sisul) >= 301 && Integer.parseInt(sisul) <= 500)) {
                    juIDX = 3;
                } else if ((Integer.parseInt(sisul) >= 501 && Integer.parseInt(sisul) <= 700)) {
                    juIDX = 4;
                } else if ((Integer.parseInt(sisul) >= 701 && Integer.parseInt(sisul) <= 900)) {
                    juIDX = 5;
                } else if ((Integer.parseInt(sisul) >= 901 && Integer.parseInt(sisul) <= 1100)) {
                    juIDX = 6;
                } else if ((Integer.parseInt(sisul) >= 1101 && Integer.parseInt(sisul) <= 1300)) {
                    juIDX = 7;
                } else if ((Integer.parseInt(sisul) >= 1301 && Integer.parseInt(sisul) <= 1500)) {
                    juIDX = 8;
                } else if ((Integer.parseInt(sisul) >= 1501 && Integer.parseInt(sisul) <= 1700)) {
                    juIDX = 9;
                } else if ((Integer.parseInt(sisul) >= 1701 && Integer.parseInt(sisul) <= 1900)) {
                    juIDX = 10;
                } else if ((Integer.parseInt(sisul) >= 1901 && Integer.parseInt(sisul) <= 2100)) {
                    juIDX = 11;
                } else if ((Integer.parseInt(sisul) >= 2101 && Integer.parseInt(sisul) <= 2300)) {
                    juIDX = 12;
                } else {
                    juIDX = 1;
                }
            }

            // This message appears on every term date, whichever term it is.
            Toast.makeText(getApplicationContext(), this.imsi_julgi + " 절입일 입니다.\n절입시각은 " + imsi_time + " 입니다. ", Toast.LENGTH_LONG).show();

            // 절입시각보다 이른 시주이면 절입 전으로 봄
            switch (this.imsi_julgi) {
                // Only these twelve term names can move the month back. Any other term leaves
                // julgi empty, so its date keeps the stored month.
                case "입춘":
                case "경칩":
                case "청명":
                case "입하":
                case "망종":
                case "소서":
                case "입추":
                case "백로":
                case "한로":
                case "입동":
                case "대설":
                case "소한":
                    // A birth hour slot earlier than the slot of the entry moment counts as before
                    // the entry. Equal slots count as after, so a birth in the same two-hour slot
                    // as the entry gets the new month. Example: an entry at 04:27 under S gives
                    // juIDX 3; a birth in 丑時 (hourIDX 2) is before it, one in 寅時 (hourIDX 3) is
                    // not. parseInt needs hourIDX to have been set by one of the hour labels above.
                    if (Integer.parseInt(hourIDX) < juIDX) {
                        julgi = "J";
                    }
                    break;
                default:
                    break;
            }

            // 절입 전이면 월 간지를 바로 앞 간지로 바꿈 (입춘 전이면 년 간지와 갑자도 전날의 것으로 바꿈)
            if (julgi.equals("J")) {
                // Before 입춘 the year changes too: the year ganji and gabja come from the row whose
                // _id is one lower, which is the previous day. With no such row both keep their
                // values. The month ganji is not read from that row but stepped back by the switch
                // below.
                if (this.imsi_julgi.equals("입춘")) {
                    Cursor cPrev = sqlDB.rawQuery("SELECT * FROM tblCAL WHERE _id = ?", new String[]{Integer.toString(Integer.parseInt(_id) - 1)});
                    while (cPrev.moveToNext()) {
                        yGanji = cPrev.getString(4);
                        gabja = cPrev.getString(6);
                    }
                }

                // Replaces the month ganji with its predecessor in the sixty-pair cycle, e.g. 병인
                // becomes 을축 and 갑자 wraps to 계해. A value that is not in the table is left
                // unchanged.
                switch (mGanji) {
                    case "갑자":
                        mGanji = "계해";
                        break;
                    case "을축":
                        mGanji = "갑자";
                        break;
                    case "병인":
                        mGanji = "을축";
                        break;
                    case "정묘":
                        mGanji = "병인";
                        break;
                    case "무진":
                        mGanji = "정묘";
                        break;
                    case "기사":
                        mGanji = "무진";
                        break;
                    case "경오":
                        mGanji = "기사";
                        break;
                    case "신미":
                        mGanji = "경오";
                        break;
                    case "임신":
                        mGanji = "신미";
                        break;
                    case "계유":
                        mGanji = "임신";
                        break;
                    case "갑술":
                        mGanji = "계유";
                        break;
                    case "을해":
                        mGanji = "갑술";
                        break;
                    case "병자":
                        mGanji = "을해";
                        break;
                    case "정축":
                        mGanji = "병자";
                        break;
                    case "무인":
                        mGanji = "정축";
                        break;
                    case "기묘":
                        mGanji = "무인";
                        break;
                    case "경진":
                        mGanji = "기묘";
                        break;
                    case "신사":
                        mGanji = "경진";
                        break;
                    case "임오":
                        mGanji = "신사";
                        break;
                    case "계미":
                        mGanji = "임오";
                        break;
                    case "갑신":
                        mGanji = "계미";
                        break;
                    case "을유":
                        mGanji = "갑신";
                        break;
                    case "병술":
                        mGanji = "을유";
                        break;
                    case "정해":
                        mGanji = "병술";
                        break;
                    case "무자":
                        mGanji = "정해";
                        break;
                    case "기축":
                        mGanji = "무자";
                        break;
                    case "경인":
                        mGanji = "기축";
                        break;
                    case "신묘":
                        mGanji = "경인";
                        break;
                    case "임진":
                        mGanji = "신묘";
                        break;
                    case "계사":
                        mGanji = "임진";
                        break;
                    case "갑오":
                        mGanji = "계사";
                        break;
                    case "을미":
                        mGanji = "갑오";
                        break;
                    case "병신":
                        mGanji = "을미";
                        break;
                    case "정유":
                        mGanji = "병신";
                        break;
                    case "무술":
                        mGanji = "정유";
                        break;
                    case "기해":
                        mGanji = "무술";
                        break;
                    case "경자":
                        mGanji = "기해";
                        break;
                    case "신축":
                        mGanji = "경자";
                        break;
                    case "임인":
                        mGanji = "신축";
                        break;
                    case "계묘":
                        mGanji = "임인";
                        break;
                    case "갑진":
                        mGanji = "계묘";
                        break;
                    case "을사":
                        mGanji = "갑진";
                        break;
                    case "병오":
                        mGanji = "을사";
                        break;
                    case "정미":
                        mGanji = "병오";
                        break;
                    case "무신":
                        mGanji = "정미";
                        break;
                    case "기유":
                        mGanji = "무신";
                        break;
                    case "경술":
                        mGanji = "기유";
                        break;
                    case "신해":
                        mGanji = "경술";
                        break;
                    case "임자":
                        mGanji = "신해";
                        break;
                    case "계축":
                        mGanji = "임자";
                        break;
                    case "갑인":
                        mGanji = "계축";
                        break;
                    case "을묘":
                        mGanji = "갑인";
                        break;
                    case "병진":
                        mGanji = "을묘";
                        break;
                    case "정사":
                        mGanji = "병진";
                        break;
                    case "무오":
                        mGanji = "정사";
                        break;
                    case "기미":
                        mGanji = "무오";
                        break;
                    case "경신":
                        mGanji = "기미";
                        break;
                    case "신유":
                        mGanji = "경신";
                        break;
                    case "임술":
                        mGanji = "신유";
                        break;
                    case "계해":
                        mGanji = "임술";
                        break;
                    default:
                        break;
                }
            }
        }

        // 요일 구하기
        String yoil;
        // _id counts days, so its remainder mod 7 gives the weekday: _id 8 leaves 1 and gives 일,
        // and _id 9 gives 월. parseInt throws if none of the branches above set _id.
        switch (Integer.parseInt(_id) % 7) {
            case 0:
                yoil = "토";
                break;
            case 1:
                yoil = "일";
                break;
            case 2:
                yoil = "월";
                break;
            case 3:
                yoil = "화";
                break;
            case 4:
                yoil = "수";
                break;
            case 5:
                yoil = "목";
                break;
            case 6:
                yoil = "금";
                break;
            default:
                yoil = "";
                break;
        }

        // 일간 구하기
        switch (Integer.parseInt(_id) % 10) {
            // The remainder mod 10 gives the day stem and the remainder mod 12 below gives the day
            // branch, so together they step through the sixty pairs one day at a time. _id 8 gives
            // 병 and 자 (병자), and _id 9 gives 정축. Only a negative _id produces a negative remainder
            // and reaches the default.
            case 0:
                dGan = "무";
                break;
            case 1:
                dGan = "기";
                break;
            case 2:
                dGan = "경";
                break;
            case 3:
                dGan = "신";
                break;
            case 4:
                dGan = "임";
                break;
            case 5:
                dGan = "계";
                break;
            case 6:
                dGan = "갑";
                break;
            case 7:
                dGan = "을";
                break;
            case 8:
                dGan = "병";
                break;
            case 9:
                dGan = "정";
                break;

            default:
                break;
        }

        // 일지 구하기
        switch (Integer.parseInt(_id) % 12) {
            // For example _id 0 gives 진 and, with stem 무, the pair 무진. Each step of _id moves one
            // branch along 자 to 해.
            case 0:
                dJi = "진";
                break;
            case 1:
                dJi = "사";
                break;
            case 2:
                dJi = "오";
                break;
            case 3:
                dJi = "미";
                break;
            case 4:
                dJi = "신";
                break;
            case 5:
                dJi = "유";
                break;
            case 6:
                dJi = "술";
                break;
            case 7:
                dJi = "해";
                break;
            case 8:
                dJi = "자";
                break;
            case 9:
                dJi = "축";
                break;
            case 10:
                dJi = "인";
                break;
            case 11:
                dJi = "묘";
                break;

            default:
                break;
        }

        // 년 간지 분리
        char[] td_cgz = new char[yGanji.length()];

        for (int i = 0; i < yGanji.length(); i++) {
            td_cgz[i] = yGanji.charAt(i);
        }

        yGan = td_cgz[0] + "";
        yJi = td_cgz[1] + "";

        // 월 간지 분리
        char[] tm_cgz = new char[mGanji.length()];

        for (int i = 0; i < mGanji.length(); i++) {
            tm_cgz[i] = mGanji.charAt(i);
        }

        // The month ganji is split the same way, after any step back for a term that begins later
        // that day.
        mGan = tm_cgz[0] + "";
        mJi = tm_cgz[1] + "";

        // 시간 구하기
        Cursor cursor4 = sqlDB.rawQuery("SELECT t_gan FROM tblTT WHERE il_gan = ? AND si_ji= ? ", new String[]{dGan, spn});
        tGan = "";

        while (cursor4.moveToNext()) {
            tGan = cursor4.getString(0);
        }

        // Example: yangText '양력 : 2020.05.05', yoil 화, vSex 乾 and age '35' give '양력 : 2020.05.05
        // (화) 乾命 35 歲   '.
        String yangLine = yangText + "  (" + yoil + ") " + vSex + "命 " + age + " 歲   ";

        edtYang.setText(yangLine);

        edtSex.setText(umText + " " + smBal);

        // The same strings kept in fields; nothing below changes them.
        v_Age = age;
        sun_yang_ruk = yangText;
        yang_ruk = yangLine;
        um_ruk = umText + " " + smBal;

        // 년간
        Cursor cur_gb = sqlDB.rawQuery("SELECT gan_ji,g_code, um_yang, o_hang FROM tblGANJI WHERE gan_ji ='" + yGan + "' and gubun='1' ", null);

        String y_umyang = "";
        String yg_sign = "";
        String yg_ohang = "";

        // gubun '1' selects stem rows and '2' branch rows, both here and in tblYUKSIN. Column 2 is
        // 양 or 음 and becomes the sign + or -, and column 3 is the element. Only this query keeps
        // the raw 양/음, in y_umyang, for the luck direction.
        while (cur_gb.moveToNext()) {
            y_umyang = cur_gb.getString(2);
            yg_sign = cur_gb.getString(2).equals("양") ? "+" : "-";
            yg_ohang = cur_gb.getString(3);
        }

        // 오행 개수
        if (yg_ohang.equals("목")) {
            cntM++;
        } else if (yg_ohang.equals("화")) {
            cntH++;
        } else if (yg_ohang.equals("토")) {
            cntT++;
        } else if (yg_ohang.equals("금")) {
            cntK++;
        } else {
            cntS++;
        }

        // 일간 기준 십신
        Cursor cur_y = sqlDB.rawQuery("SELECT ilju, sa_ju, yuksin, gubun FROM tblYUKSIN WHERE ilju ='" + dGan + "' and sa_ju='" + yGan + "' and gubun ='1' ", null);
        // tblYUKSIN gives the ten-god of a stem or branch relative to the day stem dGan. The
        // result is kept in ys_yg for speech and counted below.
        String yg_yuksin = "";
        while (cur_y.moveToNext()) {
            yg_yuksin = cur_y.getString(2);
        }

        ys_yg = yg_yuksin;
        if (yg_yuksin.equals("比肩")) {
            cntBK++;
        } else if (yg_yuksin.equals("劫財")) {
            cntKJ++;
        } else if (yg_yuksin.equals("傷官")) {
            cntSK++;
        } else if (yg_yuksin.equals("食神")) {
            cntSS++;
        } else if (yg_yuksin.equals("正財")) {
            cntJJ++;
        } else if (yg_yuksin.equals("偏財")) {
            cntPJ++;
        } else if (yg_yuksin.equals("正官")) {
            cntJK++;
        } else if (yg_yuksin.equals("偏官")) {
            cntPK++;
        } else if (yg_yuksin.equals("正印")) {
            cntJI++;
        } else {
            cntPI++;
        }

        // big_gan_01 to big_gan_10 follow the stem order 갑 to 계. An unknown or empty stem leaves
        // the image as laid out.
        switch (yGan) {
            case "갑":
                iygan.setImageResource(R.drawable.big_gan_01);
                break;
            case "을":
                iygan.setImageResource(R.drawable.big_gan_02);
                break;
            case "병":
                iygan.setImageResource(R.drawable.big_gan_03);
                break;
            case "정":
                iygan.setImageResource(R.drawable.big_gan_04);
                break;
            case "무":
                iygan.setImageResource(R.drawable.big_gan_05);
                break;
            case "기":
                iygan.setImageResource(R.drawable.big_gan_06);
                break;
            case "경":
                iygan.setImageResource(R.drawable.big_gan_07);
                break;
            case "신":
                iygan.setImageResource(R.drawable.big_gan_08);
                break;
            case "임":
                iygan.setImageResource(R.drawable.big_gan_09);
                break;
            case "계":
                iygan.setImageResource(R.drawable.big_gan_10);
                break;
            default:
                break;
        }

        // 년지
        Cursor cur_j = sqlDB.rawQuery("SELECT gan_ji,g_code, um_yang, o_hang FROM tblGANJI WHERE gubun='2' AND gan_ji ='" + yJi + "' ", null);
        // The year branch uses the same pattern as the stem, with gubun '2'. Its sign and element
        // go only into the display text and the counts.
        String yj_sign = "";
        String yj_ohang = "";
        while (cur_j.moveToNext()) {
            yj_sign = cur_j.getString(2).equals("양") ? "+" : "-";
            yj_ohang = cur_j.getString(3);
        }

        if (yj_ohang.equals("목")) {
            cntM++;
        } else if (yj_ohang.equals("화")) {
            cntH++;
        } else if (yj_ohang.equals("토")) {
            cntT++;
        } else if (yj_ohang.equals("금")) {
            cntK++;
        } else {
            cntS++;
        }

        cur_y = sqlDB.rawQuery("SELECT ilju, sa_ju, yuksin, gubun FROM tblYUKSIN WHERE ilju ='" + dGan + "' AND sa_ju='" + yJi + "' and gubun ='2' ", null);
        String yj_yuksin = "";
        while (cur_y.moveToNext()) {
            yj_yuksin = cur_y.getString(2);
        }

        ys_yj = yj_yuksin;
        if (yj_yuksin.equals("比肩")) {
            cntBK++;
        } else if (yj_yuksin.equals("劫財")) {
            cntKJ++;
        } else if (yj_yuksin.equals("傷官")) {
            cntSK++;
        } else if (yj_yuksin.equals("食神")) {
            cntSS++;
        } else if (yj_yuksin.equals("正財")) {
            cntJJ++;
        } else if (yj_yuksin.equals("偏財")) {
            cntPJ++;
        } else if (yj_yuksin.equals("正官")) {
            cntJK++;
        } else if (yj_yuksin.equals("偏官")) {
            cntPK++;
        } else if (yj_yuksin.equals("正印")) {
            cntJI++;
        } else {
            cntPI++;
        }

        // The branch order 자 to 해 maps to big_ji_01 to big_ji_12 and to aj1 to aj12. The same
        // mapping is repeated for the month, day and hour branches.
        switch (yJi) {
            case "자":
                iyji.setImageResource(R.drawable.big_ji_01);
                ajY.setImageResource(R.drawable.aj1);
                break;
            case "축":
                iyji.setImageResource(R.drawable.big_ji_02);
                ajY.setImageResource(R.drawable.aj2);
                break;
            case "인":
                iyji.setImageResource(R.drawable.big_ji_03);
                ajY.setImageResource(R.drawable.aj3);
                break;
            case "묘":
                iyji.setImageResource(R.drawable.big_ji_04);
                ajY.setImageResource(R.drawable.aj4);
                break;
            case "진":
                iyji.setImageResource(R.drawable.big_ji_05);
                ajY.setImageResource(R.drawable.aj5);
                break;
            case "사":
                iyji.setImageResource(R.drawable.big_ji_06);
                ajY.setImageResource(R.drawable.aj6);
                break;
            case "오":
                iyji.setImageResource(R.drawable.big_ji_07);
                ajY.setImageResource(R.drawable.aj7);
                break;
            case "미":
                iyji.setImageResource(R.drawable.big_ji_08);
                ajY.setImageResource(R.drawable.aj8);
                break;
            case "신":
                iyji.setImageResource(R.drawable.big_ji_09);
                ajY.setImageResource(R.drawable.aj9);
                break;
            case "유":
                iyji.setImageResource(R.drawable.big_ji_10);
                ajY.setImageResource(R.drawable.aj10);
                break;
            case "술":
                iyji.setImageResource(R.drawable.big_ji_11);
                ajY.setImageResource(R.drawable.aj11);
                break;
            case "해":
                iyji.setImageResource(R.drawable.big_ji_12);
                ajY.setImageResource(R.drawable.aj12);
                break;
            default:
                break;
        }

        // The display form is sign, space, element and the bracketed ten-god, e.g. '+ 목[比肩]'. A
        // missing ganji row and ten-god row leave ' []'.
        String yg_text = yg_sign + " " + yg_ohang + "[" + yg_yuksin + "]";
        dgs.setText(yg_text);
        y_gsin = "[" + yg_yuksin + "]";
        String yj_text = yj_sign + " " + yj_ohang + "[" + yj_yuksin + "]";
        djs.setText(yj_text);
        y_jsin = "[" + yj_yuksin + "]";

        imsi_test.setText(yg_text);
        imsi_test2.setText(yj_text);

        // 대운 (순행/역행)
        if (((vSex.equals("乾") && y_umyang.equals("양")) || (vSex.equals("坤") && y_umyang.equals("음")))) {
            // The luck runs forward for a 乾 chart with a 양 year stem or a 坤 chart with a 음 year
            // stem. Every other case goes to the reverse branch, including an empty y_umyang from
            // a missing row.
            edtYsun.setText("順行運");
            rSy = "순행운";

            // max(_id) over the rows that share this gabja, year ganji and month ganji gives the
            // last day index of the current run. The aggregate returns one row even with no match,
            // and its null value makes parseInt throw, so a match is required.
            String pre_runyu = "SELECT max(_id) as maxlday FROM tblCAL WHERE gabja ='" + gabja + "' AND y_ganji='" + yGanji + "' and m_ganji ='" + mGanji + "' ";
            Cursor getRyu = sqlDB.rawQuery(pre_runyu, null);
            String runa = "";
            while (getRyu.moveToNext()) {
                runa = getRyu.getString(0);
            }

            // Counts the days left to the end of the run inclusively and divides by 3 with
            // truncation: _id 1005 and runa 1020 give 16 / 3 = 5. A birth on the run's last day
            // gives 1 / 3 = 0, which is raised to 1 below.
            int nn1 = (Integer.parseInt(runa) - Integer.parseInt(_id) + 1) / 3;

            if (nn1 == 0) {
                nn1 = 1;
            }

            // Only the numbers 1 to 10 have images. A larger nn1 leaves imgDg1 as laid out, while
            // dw_1 still records the number.
            switch (nn1) {
                case 1:
                    imgDg1.setImageResource(R.drawable.dwnum1);
                    break;
                case 2:
                    imgDg1.setImageResource(R.drawable.dwnum2);
                    break;
                case 3:
                    imgDg1.setImageResource(R.drawable.dwnum3);
                    break;
                case 4:
                    imgDg1.setImageResource(R.drawable.dwnum4);
                    break;
                case 5:
                    imgDg1.setImageResource(R.drawable.dwnum5);
                    break;
                case 6:
                    imgDg1.setImageResource(R.drawable.dwnum6);
                    break;
                case 7:
                    imgDg1.setImageResource(R.drawable.dwnum7);
                    break;
                case 8:
                    imgDg1.setImageResource(R.drawable.dwnum8);
                    break;
                case 9:
                    imgDg1.setImageResource(R.drawable.dwnum9);
                    break;
                case 10:
                    imgDg1.setImageResource(R.drawable.dwnum10);
                    break;
                default:
                    break;
            }

            dw_1 = Integer.toString(nn1);

            int ny_1, ny_2;

            // The month stem's dw_code is read as a position, and forward luck moves one step on,
            // wrapping 11 to 1: dw_code 10 gives 1. parseInt needs the row to exist.
            String no_ju = "SELECT dw_code,gan_ji,gubun from  tblGANJI WHERE gubun='1' and gan_ji='" + mGan + "' ";
            Cursor cNo_ju = sqlDB.rawQuery(no_ju, null);

            String nu_1 = "";
            while (cNo_ju.moveToNext()) {
                nu_1 = cNo_ju.getString(0);
            }

            ny_1 = Integer.parseInt(nu_1) + 1;
            if (ny_1 > 10) {
                ny_1 = 1;
            }

            // shg1 to shg10 are the forward stem images. A number outside that range leaves imgDg2
            // unchanged.
            switch (ny_1) {
                case 1:
                    imgDg2.setImageResource(R.drawable.shg1);
                    break;
                case 2:
                    imgDg2.setImageResource(R.drawable.shg2);
                    break;
                case 3:
                    imgDg2.setImageResource(R.drawable.shg3);
                    break;
                case 4:
                    imgDg2.setImageResource(R.drawable.shg4);
                    break;
                case 5:
                    imgDg2.setImageResource(R.drawable.shg5);
                    break;
                case 6:
                    imgDg2.setImageResource(R.drawable.shg6);
                    break;
                case 7:
                    imgDg2.setImageResource(R.drawable.shg7);
                    break;
                case 8:
                    imgDg2.setImageResource(R.drawable.shg8);
                    break;
                case 9:
                    imgDg2.setImageResource(R.drawable.shg9);
                    break;
                case 10:
                    imgDg2.setImageResource(R.drawable.shg10);
                    break;
            }

            // The month branch steps the same way but wraps 13 to 1, so dw_code 12 gives 1 and
            // image shj1.
            no_ju = "SELECT dw_code,gan_ji,gubun from  tblGANJI WHERE gubun='2' and gan_ji='" + mJi + "' ";
            cNo_ju = sqlDB.rawQuery(no_ju, null);

            nu_1 = "";
            while (cNo_ju.moveToNext()) {
                nu_1 = cNo_ju.getString(0);
            }

            ny_2 = Integer.parseInt(nu_1) + 1;

            if (ny_2 > 12) {
                ny_2 = 1;
            }

            switch (ny_2) {
                case 1:
                    imgDg3.setImageResource(R.drawable.shj1);
                    break;
                case 2:
                    imgDg3.setImageResource(R.drawable.shj2);
                    break;
                case 3:
                    imgDg3.setImageResource(R.drawable.shj3);
                    break;
                case 4:
                    imgDg3.setImageResource(R.drawable.shj4);
                    break;
                case 5:
                    imgDg3.setImageResource(R.drawable.shj5);
                    break;
                case 6:
                    imgDg3.setImageResource(R.drawable.shj6);
                    break;
                case 7:
                    imgDg3.setImageResource(R.drawable.shj7);
                    break;
                case 8:
                    imgDg3.setImageResource(R.drawable.shj8);
                    break;
                case 9:
                    imgDg3.setImageResource(R.drawable.shj9);
                    break;
                case 10:
                    imgDg3.setImageResource(R.drawable.shj10);
                    break;
                case 11:
                    imgDg3.setImageResource(R.drawable.shj11);
                    break;
                case 12:
                    imgDg3.setImageResource(R.drawable.shj12);
                    break;
            }

            // Positions of the first luck stem and branch, kept as text.
            dw_2 = Integer.toString(ny_1);
            dw_3 = Integer.toString(ny_2);

        } else {
            // Reverse luck counts the days back to the start of the month run and steps the stem
            // and branch backward, using the yhg and yhj images.
            edtYsun.setText("逆行運");
            rSy = "역행운";

            // min(_id) over the same run gives its first day index. The aggregate again returns
            // one row, so parseInt needs a match.
            String pre_runyu = "SELECT min(_id) as minlday FROM tblCAL WHERE gabja ='" + gabja + "' AND  y_ganji='" + yGanji + "' AND m_ganji ='" + mGanji + "' ";
            Cursor getRyu = sqlDB.rawQuery(pre_runyu, null);
            String runa = "";

            while (getRyu.moveToNext()) {
                runa = getRyu.getString(0);
            }

            // Counts the days since the run began, inclusively: _id 1005 and runa 990 give n1 16
            // and nn1 5. A birth on the first day gives n1 1 and nn1 0.
            int n1 = Integer.parseInt(_id) - Integer.parseInt(runa) + 1;

            int nn1 = n1 / 3;

            // n1 is 0 only when runa is one more than _id, and then the start number is 10. Any
            // other n1 that divides to 0 gives 1: that is 1, 2, or -1 and -2, since Java division
            // truncates toward zero.
            if (n1 == 0 && nn1 == 0) {
                nn1 = 10;
            } else {
                if (n1 == 1 && nn1 == 0) {
                    nn1 = 1;
                } else if (nn1 == 0) {
                    nn1 = 1;
                }
            }

            switch (nn1) {
                case 1:
                    imgDg1.setImageResource(R.drawable.dwnum1);
                    break;
                case 2:
                    imgDg1.setImageResource(R.drawable.dwnum2);
                    break;
                case 3:
                    imgDg1.setImageResource(R.drawable.dwnum3);
                    break;
                case 4:
                    imgDg1.setImageResource(R.drawable.dwnum4);
                    break;
                case 5:
                    imgDg1.setImageResource(R.drawable.dwnum5);
                    break;
                case 6:
                    imgDg1.setImageResource(R.drawable.dwnum6);
                    break;
                case 7:
                    imgDg1.setImageResource(R.drawable.dwnum7);
                    break;
                case 8:
                    imgDg1.setImageResource(R.drawable.dwnum8);
                    break;
                case 9:
                    imgDg1.setImageResource(R.drawable.dwnum9);
                    break;
                case 10:
                    imgDg1.setImageResource(R.drawable.dwnum10);
                    break;

                default:
                    break;
            }

            dw_1 = Integer.toString(nn1);
            int ny_1, ny_2;
            String no_ju = "SELECT dw_code,gan_ji,gubun from  tblGANJI WHERE gubun='1' and gan_ji='" + mGan + "' ";
            Cursor cNo_ju = sqlDB.rawQuery(no_ju, null);
            String nu_1 = "";

            while (cNo_ju.moveToNext()) {
                nu_1 = cNo_ju.getString(0);
            }

            // Backward step with wrap: dw_code 5 gives 4, and dw_code 1 gives 0, which is raised
            // to 10.
            ny_1 = Integer.parseInt(nu_1) - 1;

            if (ny_1 < 1) {
                ny_1 = 10;
            }

            switch (ny_1) {
                case 1:
                    imgDg2.setImageResource(R.drawable.yhg1);
                    break;
                case 2:
                    imgDg2.setImageResource(R.drawable.yhg2);
                    break;
                case 3:
                    imgDg2.setImageResource(R.drawable.yhg3);
                    break;
                case 4:
                    imgDg2.setImageResource(R.drawable.yhg4);
                    break;
                case 5:
                    imgDg2.setImageResource(R.drawable.yhg5);
                    break;
                case 6:
                    imgDg2.setImageResource(R.drawable.yhg6);
                    break;
                case 7:
                    imgDg2.setImageResource(R.drawable.yhg7);
                    break;
                case 8:
                    imgDg2.setImageResource(R.drawable.yhg8);
                    break;
                case 9:
                    imgDg2.setImageResource(R.drawable.yhg9);
                    break;
                case 10:
                    imgDg2.setImageResource(R.drawable.yhg10);
                    break;
            }

            no_ju = "SELECT dw_code,gan_ji,gubun from  tblGANJI WHERE gubun='2' and gan_ji='" + mJi + "' ";
            cNo_ju = sqlDB.rawQuery(no_ju, null);

            nu_1 = "";
            while (cNo_ju.moveToNext()) {
                nu_1 = cNo_ju.getString(0);
            }

            // Backward branch step: dw_code 1 gives 0, which is raised to 12 so that image yhj12
            // is used.
            ny_2 = Integer.parseInt(nu_1) - 1;

            if (ny_2 < 1) {
                ny_2 = 12;
            }

            switch (ny_2) {
                case 1:
                    imgDg3.setImageResource(R.drawable.yhj1);
                    break;
                case 2:
                    imgDg3.setImageResource(R.drawable.yhj2);
                    break;
                case 3:
                    imgDg3.setImageResource(R.drawable.yhj3);
                    break;
                case 4:
                    imgDg3.setImageResource(R.drawable.yhj4);
                    break;
                case 5:
                    imgDg3.setImageResource(R.drawable.yhj5);
                    break;
                case 6:
                    imgDg3.setImageResource(R.drawable.yhj6);
                    break;
                case 7:
                    imgDg3.setImageResource(R.drawable.yhj7);
                    break;
                case 8:
                    imgDg3.setImageResource(R.drawable.yhj8);
                    break;
                case 9:
                    imgDg3.setImageResource(R.drawable.yhj9);
                    break;
                case 10:
                    imgDg3.setImageResource(R.drawable.yhj10);
                    break;
                case 11:
                    imgDg3.setImageResource(R.drawable.yhj11);
                    break;
                case 12:
                    imgDg3.setImageResource(R.drawable.yhj12);
                    break;
            }

            dw_2 = Integer.toString(ny_1);
            dw_3 = Integer.toString(ny_2);
        }

        //월간구하기
        Cursor cur_m = sqlDB.rawQuery("SELECT gan_ji,g_code, um_yang, o_hang FROM tblGANJI WHERE gubun='1'  and gan_ji ='" + mGan + "' ", null);

        // The month stem gets its sign, element and ten-god as the year stem does. The ten-god
        // goes to ys_mg and the text to mgs.
        String mg_sign = "";
        String mg_ohang = "";

        while (cur_m.moveToNext()) {
            mg_sign = cur_m.getString(2).equals("양") ? "+" : "-";
            mg_ohang = cur_m.getString(3);
        }

        if (mg_ohang.equals("목")) {
            cntM++;
        } else if (mg_ohang.equals("화")) {
            cntH++;
        } else if (mg_ohang.equals("토")) {
            cntT++;
        } else if (mg_ohang.equals("금")) {
            cntK++;
        } else {
            cntS++;
        }

        cur_y = sqlDB.rawQuery("SELECT ilju, sa_ju, yuksin, gubun FROM tblYUKSIN WHERE ilju ='" + dGan + "' and sa_ju='" + mGan + "' and gubun ='1' ", null);
        String mg_yuksin = "";
        while (cur_y.moveToNext()) {
            mg_yuksin = cur_y.getString(2);
        }

        ys_mg = mg_yuksin;
        if (mg_yuksin.equals("比肩")) {
            cntBK++;
        } else if (mg_yuksin.equals("劫財")) {
            cntKJ++;
        } else if (mg_yuksin.equals("傷官")) {
            cntSK++;
        } else if (mg_yuksin.equals("食神")) {
            cntSS++;
        } else if (mg_yuksin.equals("正財")) {
            cntJJ++;
        } else if (mg_yuksin.equals("偏財")) {
            cntPJ++;
        } else if (mg_yuksin.equals("正官")) {
            cntJK++;
        } else if (mg_yuksin.equals("偏官")) {
            cntPK++;
        } else if (mg_yuksin.equals("正印")) {
            cntJI++;
        } else {
            cntPI++;
        }

        switch (mGan) {
            case "갑":
                imgan.setImageResource(R.drawable.big_gan_01);
                break;
            case "을":
                imgan.setImageResource(R.drawable.big_gan_02);
                break;
            case "병":
                imgan.setImageResource(R.drawable.big_gan_03);
                break;
            case "정":
                imgan.setImageResource(R.drawable.big_gan_04);
                break;
            case "무":
                imgan.setImageResource(R.drawable.big_gan_05);
                break;
            case "기":
                imgan.setImageResource(R.drawable.big_gan_06);
                break;
            case "경":
                imgan.setImageResource(R.drawable.big_gan_07);
                break;
            case "신":
                imgan.setImageResource(R.drawable.big_gan_08);
                break;
            case "임":
                imgan.setImageResource(R.drawable.big_gan_09);
                break;
            case "계":
                imgan.setImageResource(R.drawable.big_gan_10);
                break;
            default:
                break;
        }

        // 월지구하기
        Cursor cur_mj = sqlDB.rawQuery("SELECT gan_ji,g_code, um_yang, o_hang FROM tblGANJI WHERE gubun='2' AND gan_ji ='" + mJi + "' ", null);

        // The month branch ten-god goes to ys_mj, and the branch image is drawn on both imji and
        // ajM.
        String mj_sign = "";
        String mj_ohang = "";

        while (cur_mj.moveToNext()) {
            mj_sign = cur_mj.getString(2).equals("양") ? "+" : "-";
            mj_ohang = cur_mj.getString(3);
        }

        if (mj_ohang.equals("목")) {
            cntM++;
        } else if (mj_ohang.equals("화")) {
            cntH++;
        } else if (mj_ohang.equals("토")) {
            cntT++;
        } else if (mj_ohang.equals("금")) {
            cntK++;
        } else {
            cntS++;
        }

        cur_y = sqlDB.rawQuery("SELECT ilju, sa_ju, yuksin, gubun FROM tblYUKSIN WHERE ilju ='" + dGan + "' AND sa_ju='" + mJi + "' and gubun ='2' ", null);
        String mj_yuksin = "";
        while (cur_y.moveToNext()) {
            mj_yuksin = cur_y.getString(2);
        }

        ys_mj = mj_yuksin;
        if (mj_yuksin.equals("比肩")) {
            cntBK++;
        } else if (mj_yuksin.equals("劫財")) {
            cntKJ++;
        } else if (mj_yuksin.equals("傷官")) {
            cntSK++;
        } else if (mj_yuksin.equals("食神")) {
            cntSS++;
        } else if (mj_yuksin.equals("正財")) {
            cntJJ++;
        } else if (mj_yuksin.equals("偏財")) {
            cntPJ++;
        } else if (mj_yuksin.equals("正官")) {
            cntJK++;
        } else if (mj_yuksin.equals("偏官")) {
            cntPK++;
        } else if (mj_yuksin.equals("正印")) {
            cntJI++;
        } else {
            cntPI++;
        }

        switch (mJi) {
            case "자":
                imji.setImageResource(R.drawable.big_ji_01);
                ajM.setImageResource(R.drawable.aj1);
                break;
            case "축":
                imji.setImageResource(R.drawable.big_ji_02);
                ajM.setImageResource(R.drawable.aj2);
                break;
            case "인":
                imji.setImageResource(R.drawable.big_ji_03);
                ajM.setImageResource(R.drawable.aj3);
                break;
            case "묘":
                imji.setImageResource(R.drawable.big_ji_04);
                ajM.setImageResource(R.drawable.aj4);
                break;
            case "진":
                imji.setImageResource(R.drawable.big_ji_05);
                ajM.setImageResource(R.drawable.aj5);
                break;
            case "사":
                imji.setImageResource(R.drawable.big_ji_06);
                ajM.setImageResource(R.drawable.aj6);
                break;
            case "오":
                imji.setImageResource(R.drawable.big_ji_07);
                ajM.setImageResource(R.drawable.aj7);
                break;
            case "미":
                imji.setImageResource(R.drawable.big_ji_08);
                ajM.setImageResource(R.drawable.aj8);
                break;
            case "신":
                imji.setImageResource(R.drawable.big_ji_09);
                ajM.setImageResource(R.drawable.aj9);
                break;
            case "유":
                imji.setImageResource(R.drawable.big_ji_10);
                ajM.setImageResource(R.drawable.aj10);
                break;
            case "술":
                imji.setImageResource(R.drawable.big_ji_11);
                ajM.setImageResource(R.drawable.aj11);
                break;
            case "해":
                imji.setImageResource(R.drawable.big_ji_12);
                ajM.setImageResource(R.drawable.aj12);
                break;
            default:
                break;
        }

        // 일간구하기
        cur_m = sqlDB.rawQuery("SELECT gan_ji,g_code, um_yang, o_hang FROM tblGANJI WHERE gubun='1' and gan_ji ='" + dGan + "' ", null);

        // The day stem adds to the element counts and gets its image, but has no ten-god lookup.
        // Its label is the fixed 我身, and it adds nothing to the ten-god tallies.
        String dg_sign = "";
        String dg_ohang = "";

        while (cur_m.moveToNext()) {
            dg_sign = cur_m.getString(2).equals("양") ? "+" : "-";
            dg_ohang = cur_m.getString(3);
        }

        if (dg_ohang.equals("목")) {
            cntM++;
        } else if (dg_ohang.equals("화")) {
            cntH++;
        } else if (dg_ohang.equals("토")) {
            cntT++;
        } else if (dg_ohang.equals("금")) {
            cntK++;
        } else {
            cntS++;
        }

        switch (dGan) {
            case "갑":
                idgan.setImageResource(R.drawable.big_gan_01);
                break;
            case "을":
                idgan.setImageResource(R.drawable.big_gan_02);
                break;
            case "병":
                idgan.setImageResource(R.drawable.big_gan_03);
                break;
            case "정":
                idgan.setImageResource(R.drawable.big_gan_04);
                break;
            case "무":
                idgan.setImageResource(R.drawable.big_gan_05);
                break;
            case "기":
                idgan.setImageResource(R.drawable.big_gan_06);
                break;
            case "경":
                idgan.setImageResource(R.drawable.big_gan_07);
                break;
            case "신":
                idgan.setImageResource(R.drawable.big_gan_08);
                break;
            case "임":
                idgan.setImageResource(R.drawable.big_gan_09);
                break;
            case "계":
                idgan.setImageResource(R.drawable.big_gan_10);
                break;
            default:
                break;
        }

        // 일지구하기
        cur_m = sqlDB.rawQuery("SELECT gan_ji,g_code, um_yang, o_hang FROM tblGANJI WHERE gubun='2' AND gan_ji ='" + dJi + "' ", null);
        // The day branch ten-god goes to ys_dj and d_jsin. dJi comes from _id, not from a table.
        String dj_sign = "";
        String dj_ohang = "";

        while (cur_m.moveToNext()) {
            dj_sign = cur_m.getString(2).equals("양") ? "+" : "-";
            dj_ohang = cur_m.getString(3);
        }

        if (dj_ohang.equals("목")) {
            cntM++;
        } else if (dj_ohang.equals("화")) {
            cntH++;
        } else if (dj_ohang.equals("토")) {
            cntT++;
        } else if (dj_ohang.equals("금")) {
            cntK++;
        } else {
            cntS++;
        }

        cur_y = sqlDB.rawQuery("SELECT ilju, sa_ju, yuksin, gubun FROM tblYUKSIN WHERE ilju ='" + dGan + "' AND sa_ju='" + dJi + "' and gubun ='2' ", null);
        String dj_yuksin = "";
        while (cur_y.moveToNext()) {
            dj_yuksin = cur_y.getString(2);
        }

        ys_dj = dj_yuksin;
        if (dj_yuksin.equals("比肩")) {
            cntBK++;
        } else if (dj_yuksin.equals("劫財")) {
            cntKJ++;
        } else if (dj_yuksin.equals("傷官")) {
            cntSK++;
        } else if (dj_yuksin.equals("食神")) {
            cntSS++;
        } else if (dj_yuksin.equals("正財")) {
            cntJJ++;
        } else if (dj_yuksin.equals("偏財")) {
            cntPJ++;
        } else if (dj_yuksin.equals("正官")) {
            cntJK++;
        } else if (dj_yuksin.equals("偏官")) {
            cntPK++;
        } else if (dj_yuksin.equals("正印")) {
            cntJI++;
        } else {
            cntPI++;
        }

        switch (dJi) {
            case "자":
                idji.setImageResource(R.drawable.big_ji_01);
                ajD.setImageResource(R.drawable.aj1);
                break;
            case "축":
                idji.setImageResource(R.drawable.big_ji_02);
                ajD.setImageResource(R.drawable.aj2);
                break;
            case "인":
                idji.setImageResource(R.drawable.big_ji_03);
                ajD.setImageResource(R.drawable.aj3);
                break;
            case "묘":
                idji.setImageResource(R.drawable.big_ji_04);
                ajD.setImageResource(R.drawable.aj4);
                break;
            case "진":
                idji.setImageResource(R.drawable.big_ji_05);
                ajD.setImageResource(R.drawable.aj5);
                break;
            case "사":
                idji.setImageResource(R.drawable.big_ji_06);
                ajD.setImageResource(R.drawable.aj6);
                break;
            case "오":
                idji.setImageResource(R.drawable.big_ji_07);
                ajD.setImageResource(R.drawable.aj7);
                break;
            case "미":
                idji.setImageResource(R.drawable.big_ji_08);
                ajD.setImageResource(R.drawable.aj8);
                break;
            case "신":
                idji.setImageResource(R.drawable.big_ji_09);
                ajD.setImageResource(R.drawable.aj9);
                break;
            case "유":
                idji.setImageResource(R.drawable.big_ji_10);
                ajD.setImageResource(R.drawable.aj10);
                break;
            case "술":
                idji.setImageResource(R.drawable.big_ji_11);
                ajD.setImageResource(R.drawable.aj11);
                break;
            case "해":
                idji.setImageResource(R.drawable.big_ji_12);
                ajD.setImageResource(R.drawable.aj12);
                break;
            default:
                break;
        }

        // 시간구하기
        cur_m = sqlDB.rawQuery("SELECT gan_ji,g_code, um_yang, o_hang FROM tblGANJI WHERE gubun='1' and gan_ji ='" + tGan + "' ", null);

        // For the hour stem, an empty tGan finds no row, so its element counts toward cntS and its
        // ten-god toward cntPI.
        String tg_sign = "";
        String tg_ohang = "";

        while (cur_m.moveToNext()) {
            tg_sign = cur_m.getString(2).equals("양") ? "+" : "-";
            tg_ohang = cur_m.getString(3);
        }

        if (tg_ohang.equals("목")) {
            cntM++;
        } else if (tg_ohang.equals("화")) {
            cntH++;
        } else if (tg_ohang.equals("토")) {
            cntT++;
        } else if (tg_ohang.equals("금")) {
            cntK++;
        } else {
            cntS++;
        }

        cur_y = sqlDB.rawQuery("SELECT ilju, sa_ju, yuksin, gubun FROM tblYUKSIN WHERE ilju ='" + dGan + "' and sa_ju='" + tGan + "' and gubun ='1' ", null);
        String tg_yuksin = "";
        while (cur_y.moveToNext()) {
            tg_yuksin = cur_y.getString(2);
        }

        ys_tg = tg_yuksin;
        if (tg_yuksin.equals("比肩")) {
            cntBK++;
        } else if (tg_yuksin.equals("劫財")) {
            cntKJ++;
        } else if (tg_yuksin.equals("傷官")) {
            cntSK++;
        } else if (tg_yuksin.equals("食神")) {
            cntSS++;
        } else if (tg_yuksin.equals("正財")) {
            cntJJ++;
        } else if (tg_yuksin.equals("偏財")) {
            cntPJ++;
        } else if (tg_yuksin.equals("正官")) {
            cntJK++;
        } else if (tg_yuksin.equals("偏官")) {
            cntPK++;
        } else if (tg_yuksin.equals("正印")) {
            cntJI++;
        } else {
            cntPI++;
        }

        switch (tGan) {
            case "갑":
                itgan.setImageResource(R.drawable.big_gan_01);
                break;
            case "을":
                itgan.setImageResource(R.drawable.big_gan_02);
                break;
            case "병":
                itgan.setImageResource(R.drawable.big_gan_03);
                break;
            case "정":
                itgan.setImageResource(R.drawable.big_gan_04);
                break;
            case "무":
                itgan.setImageResource(R.drawable.big_gan_05);
                break;
            case "기":
                itgan.setImageResource(R.drawable.big_gan_06);
                break;
            case "경":
                itgan.setImageResource(R.drawable.big_gan_07);
                break;
            case "신":
                itgan.setImageResource(R.drawable.big_gan_08);
                break;
            case "임":
                itgan.setImageResource(R.drawable.big_gan_09);
                break;
            case "계":
                itgan.setImageResource(R.drawable.big_gan_10);
                break;
            default:
                break;
        }

        // 시지구하기
        cur_j = sqlDB.rawQuery("SELECT gan_ji,g_code, um_yang, o_hang FROM tblGANJI WHERE gubun='2' AND gan_ji = ? ", new String[]{spn});

        // The hour branch is passed as the bound parameter spn, which by now holds a Hangul branch
        // if the label matched.
        String tj_sign = "";
        String tj_ohang = "";
        while (cur_j.moveToNext()) {
            tj_sign = cur_j.getString(2).equals("양") ? "+" : "-";
            tj_ohang = cur_j.getString(3);
        }

        if (tj_ohang.equals("목")) {
            cntM++;
        } else if (tj_ohang.equals("화")) {
            cntH++;
        } else if (tj_ohang.equals("토")) {
            cntT++;
        } else if (tj_ohang.equals("금")) {
            cntK++;
        } else {
            cntS++;
        }

        cur_y = sqlDB.rawQuery("SELECT ilju, sa_ju, yuksin, gubun FROM tblYUKSIN WHERE ilju = ? AND sa_ju= ? and gubun ='2' ", new String[]{dGan, spn});
        String tj_yuksin = "";

        while (cur_y.moveToNext()) {
            tj_yuksin = cur_y.getString(2);
        }

        ys_tj = tj_yuksin;
        if (tj_yuksin.equals("比肩")) {
            cntBK++;
        } else if (tj_yuksin.equals("劫財")) {
            cntKJ++;
        } else if (tj_yuksin.equals("傷官")) {
            cntSK++;
        } else if (tj_yuksin.equals("食神")) {
            cntSS++;
        } else if (tj_yuksin.equals("正財")) {
            cntJJ++;
        } else if (tj_yuksin.equals("偏財")) {
            cntPJ++;
        } else if (tj_yuksin.equals("正官")) {
            cntJK++;
        } else if (tj_yuksin.equals("偏官")) {
            cntPK++;
        } else if (tj_yuksin.equals("正印")) {
            cntJI++;
        } else {
            cntPI++;
        }

        switch (spn) {
            case "자":
                itji.setImageResource(R.drawable.big_ji_01);
                ajT.setImageResource(R.drawable.aj1);
                break;
            case "축":
                itji.setImageResource(R.drawable.big_ji_02);
                ajT.setImageResource(R.drawable.aj2);
                break;
            case "인":
                itji.setImageResource(R.drawable.big_ji_03);
                ajT.setImageResource(R.drawable.aj3);
                break;
            case "묘":
                itji.setImageResource(R.drawable.big_ji_04);
                ajT.setImageResource(R.drawable.aj4);
                break;
            case "진":
                itji.setImageResource(R.drawable.big_ji_05);
                ajT.setImageResource(R.drawable.aj5);
                break;
            case "사":
                itji.setImageResource(R.drawable.big_ji_06);
                ajT.setImageResource(R.drawable.aj6);
                break;
            case "오":
                itji.setImageResource(R.drawable.big_ji_07);
                ajT.setImageResource(R.drawable.aj7);
                break;
            case "미":
                itji.setImageResource(R.drawable.big_ji_08);
                ajT.setImageResource(R.drawable.aj8);
                break;
            case "신":
                itji.setImageResource(R.drawable.big_ji_09);
                ajT.setImageResource(R.drawable.aj9);
                break;
            case "유":
                itji.setImageResource(R.drawable.big_ji_10);
                ajT.setImageResource(R.drawable.aj10);
                break;
            case "술":
                itji.setImageResource(R.drawable.big_ji_11);
                ajT.setImageResource(R.drawable.aj11);
                break;
            case "해":
                itji.setImageResource(R.drawable.big_ji_12);
                ajT.setImageResource(R.drawable.aj12);
                break;
            default:
                break;
        }

        // The texts are written in pillar order: month, day, hour. dgs and djs receive the day
        // text here.
        String mg_text = mg_sign + " " + mg_ohang + "[" + mg_yuksin + "]";
        mgs.setText(mg_text);
        m_gsin = "[" + mg_yuksin + "]";

        String mj_text = mj_sign + " " + mj_ohang + "[" + mj_yuksin + "]";
        mjs.setText(mj_text);
        m_jsin = "[" + mj_yuksin + "]";

        // The day stem's bracket is the fixed 我身 rather than a looked-up ten-god.
        String dg_text = dg_sign + " " + dg_ohang + "[我身]";
        dgs.setText(dg_text);

        String dj_text = dj_sign + " " + dj_ohang + "[" + dj_yuksin + "]";
        djs.setText(dj_text);
        d_jsin = "[" + dj_yuksin + "]";

        String tg_text = tg_sign + " " + tg_ohang + "[" + tg_yuksin + "]";
        tgs.setText(tg_text);
        t_gsin = "[" + tg_yuksin + "]";

        String tj_text = tj_sign + " " + tj_ohang + "[" + tj_yuksin + "]";
        tjs.setText(tj_text);
        t_jsin = "[" + tj_yuksin + "]";

        //########################################################################################## 신살 (일지 기준 12신살)

        String ySal;
        // Twelve escaped names are given out by branch, from a table chosen by the trio that dJi
        // belongs to: 인오술, 사유축, 신자진, or anything else, which covers 해묘미 and an empty dJi. All four
        // tables hold the same twelve names in the same cyclic order but start at different
        // branches. The name the first table gives to 자 is given to 묘 in the second, to 오 in the
        // third and to 유 in the fourth.
        if (dJi.equals("인") || dJi.equals("오") || dJi.equals("술")) {
            switch (yJi) {
                case "자":
                    ySal = "\u707d\u6bba";
                    break;
                case "축":
                    ySal = "\u5929\u6bba";
                    break;
                case "인":
                    ySal = "\u5730\u6bba";
                    break;
                case "묘":
                    ySal = "\uf98e\u6bba";
                    break;
                case "진":
                    ySal = "\u6708\u6bba";
                    break;
                case "사":
                    ySal = "\u4ea1\u8eab\u6bba";
                    break;
                case "오":
                    ySal = "\u5c07\u661f\u6bba";
                    break;
                case "미":
                    ySal = "\u6500\u978d\u6bba";
                    break;
                case "신":
                    ySal = "\u9a5b\u99ac\u6bba";
                    break;
                case "유":
                    ySal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "술":
                    ySal = "\u83ef\u84cb\u6bba";
                    break;
                case "해":
                    ySal = "\u52ab\u6bba";
                    break;
                default:
                    ySal = "";
                    break;
            }
        } else if (dJi.equals("사") || dJi.equals("유") || dJi.equals("축")) {
            // Second table: each name sits three branches later than in the first, so 묘 gets the
            // first table's name for 자.
            switch (yJi) {
                case "자":
                    ySal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "축":
                    ySal = "\u83ef\u84cb\u6bba";
                    break;
                case "인":
                    ySal = "\u52ab\u6bba";
                    break;
                case "묘":
                    ySal = "\u707d\u6bba";
                    break;
                case "진":
                    ySal = "\u5929\u6bba";
                    break;
                case "사":
                    ySal = "\u5730\u6bba";
                    break;
                case "오":
                    ySal = "\uf98e\u6bba";
                    break;
                case "미":
                    ySal = "\u6708\u6bba";
                    break;
                case "신":
                    ySal = "\u4ea1\u8eab\u6bba";
                    break;
                case "유":
                    ySal = "\u5c07\u661f\u6bba";
                    break;
                case "술":
                    ySal = "\u6500\u978d\u6bba";
                    break;
                case "해":
                    ySal = "\u9a5b\u99ac\u6bba";
                    break;
                default:
                    ySal = "";
                    break;
            }
        } else if (dJi.equals("신") || dJi.equals("자") || dJi.equals("진")) {
            // Third table: six branches later than the first, so 자 gets the first table's name for
            // 오.
            switch (yJi) {
                case "자":
                    ySal = "\u5c07\u661f\u6bba";
                    break;
                case "축":
                    ySal = "\u6500\u978d\u6bba";
                    break;
                case "인":
                    ySal = "\u9a5b\u99ac\u6bba";
                    break;
                case "묘":
                    ySal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "진":
                    ySal = "\u83ef\u84cb\u6bba";
                    break;
                case "사":
                    ySal = "\u52ab\u6bba";
                    break;
                case "오":
                    ySal = "\u707d\u6bba";
                    break;
                case "미":
                    ySal = "\u5929\u6bba";
                    break;
                case "신":
                    ySal = "\u5730\u6bba";
                    break;
                case "유":
                    ySal = "\uf98e\u6bba";
                    break;
                case "술":
                    ySal = "\u6708\u6bba";
                    break;
                case "해":
                    ySal = "\u4ea1\u8eab\u6bba";
                    break;
                default:
                    ySal = "";
                    break;
            }
        } else {
            // Fourth table, reached by 해, 묘, 미 and any other dJi including an empty one. It is
            // nine branches later than the first, so 자 gets the first table's name for 묘. An
            // unknown yJi gives an empty name.
            switch (yJi) {
                case "자":
                    ySal = "\uf98e\u6bba";
                    break;
                case "축":
                    ySal = "\u6708\u6bba";
                    break;
                case "인":
                    ySal = "\u4ea1\u8eab\u6bba";
                    break;
                case "묘":
                    ySal = "\u5c07\u661f\u6bba";
                    break;
                case "진":
                    ySal = "\u6500\u978d\u6bba";
                    break;
                case "사":
                    ySal = "\u9a5b\u99ac\u6bba";
                    break;
                case "오":
                    ySal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "미":
                    ySal = "\u83ef\u84cb\u6bba";
                    break;
                case "신":
                    ySal = "\u52ab\u6bba";
                    break;
                case "유":
                    ySal = "\u707d\u6bba";
                    break;
                case "술":
                    ySal = "\u5929\u6bba";
                    break;
                case "해":
                    ySal = "\u5730\u6bba";
                    break;
                default:
                    ySal = "";
                    break;
            }
        }

        // The same four tables, chosen by dJi, are applied to the month branch.
        String mSal;
        if (dJi.equals("인") || dJi.equals("오") || dJi.equals("술")) {
            switch (mJi) {
                case "자":
                    mSal = "\u707d\u6bba";
                    break;
                case "축":
                    mSal = "\u5929\u6bba";
                    break;
                case "인":
                    mSal = "\u5730\u6bba";
                    break;
                case "묘":
                    mSal = "\uf98e\u6bba";
                    break;
                case "진":
                    mSal = "\u6708\u6bba";
                    break;
                case "사":
                    mSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "오":
                    mSal = "\u5c07\u661f\u6bba";
                    break;
                case "미":
                    mSal = "\u6500\u978d\u6bba";
                    break;
                case "신":
                    mSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "유":
                    mSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "술":
                    mSal = "\u83ef\u84cb\u6bba";
                    break;
                case "해":
                    mSal = "\u52ab\u6bba";
                    break;
                default:
                    mSal = "";
                    break;
            }
        } else if (dJi.equals("사") || dJi.equals("유") || dJi.equals("축")) {
            switch (mJi) {
                case "자":
                    mSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "축":
                    mSal = "\u83ef\u84cb\u6bba";
                    break;
                case "인":
                    mSal = "\u52ab\u6bba";
                    break;
                case "묘":
                    mSal = "\u707d\u6bba";
                    break;
                case "진":
                    mSal = "\u5929\u6bba";
                    break;
                case "사":
                    mSal = "\u5730\u6bba";
                    break;
                case "오":
                    mSal = "\uf98e\u6bba";
                    break;
                case "미":
                    mSal = "\u6708\u6bba";
                    break;
                case "신":
                    mSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "유":
                    mSal = "\u5c07\u661f\u6bba";
                    break;
                case "술":
                    mSal = "\u6500\u978d\u6bba";
                    break;
                case "해":
                    mSal = "\u9a5b\u99ac\u6bba";
                    break;
                default:
                    mSal = "";
                    break;
            }
        } else if (dJi.equals("신") || dJi.equals("자") || dJi.equals("진")) {
            switch (mJi) {
                case "자":
                    mSal = "\u5c07\u661f\u6bba";
                    break;
                case "축":
                    mSal = "\u6500\u978d\u6bba";
                    break;
                case "인":
                    mSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "묘":
                    mSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "진":
                    mSal = "\u83ef\u84cb\u6bba";
                    break;
                case "사":
                    mSal = "\u52ab\u6bba";
                    break;
                case "오":
                    mSal = "\u707d\u6bba";
                    break;
                case "미":
                    mSal = "\u5929\u6bba";
                    break;
                case "신":
                    mSal = "\u5730\u6bba";
                    break;
                case "유":
                    mSal = "\uf98e\u6bba";
                    break;
                case "술":
                    mSal = "\u6708\u6bba";
                    break;
                case "해":
                    mSal = "\u4ea1\u8eab\u6bba";
                    break;
                default:
                    mSal = "";
                    break;
            }
        } else {
            switch (mJi) {
                case "자":
                    mSal = "\uf98e\u6bba";
                    break;
                case "축":
                    mSal = "\u6708\u6bba";
                    break;
                case "인":
                    mSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "묘":
                    mSal = "\u5c07\u661f\u6bba";
                    break;
                case "진":
                    mSal = "\u6500\u978d\u6bba";
                    break;
                case "사":
                    mSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "오":
                    mSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "미":
                    mSal = "\u83ef\u84cb\u6bba";
                    break;
                case "신":
                    mSal = "\u52ab\u6bba";
                    break;
                case "유":
                    mSal = "\u707d\u6bba";
                    break;
                case "술":
                    mSal = "\u5929\u6bba";
                    break;
                case "해":
                    mSal = "\u5730\u6bba";
                    break;
                default:
                    mSal = "";
                    break;
            }
        }

        String dSal;
        // The switch is on dJi itself, so the result depends only on its trio and is one of three
        // names. 인, 사, 신 or 해 get the name the first table gives to 인; 자, 오, 묘 or 유 get its name
        // for 오; 진, 술, 축 or 미 get its name for 술. An empty dJi gives an empty name.
        if (dJi.equals("인") || dJi.equals("오") || dJi.equals("술")) {
            switch (dJi) {
                case "자":
                    dSal = "\u707d\u6bba";
                    break;
                case "축":
                    dSal = "\u5929\u6bba";
                    break;
                case "인":
                    dSal = "\u5730\u6bba";
                    break;
                case "묘":
                    dSal = "\uf98e\u6bba";
                    break;
                case "진":
                    dSal = "\u6708\u6bba";
                    break;
                case "사":
                    dSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "오":
                    dSal = "\u5c07\u661f\u6bba";
                    break;
                case "미":
                    dSal = "\u6500\u978d\u6bba";
                    break;
                case "신":
                    dSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "유":
                    dSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "술":
                    dSal = "\u83ef\u84cb\u6bba";
                    break;
                case "해":
                    dSal = "\u52ab\u6bba";
                    break;
                default:
                    dSal = "";
                    break;
            }
        } else if (dJi.equals("사") || dJi.equals("유") || dJi.equals("축")) {
            switch (dJi) {
                case "자":
                    dSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "축":
                    dSal = "\u83ef\u84cb\u6bba";
                    break;
                case "인":
                    dSal = "\u52ab\u6bba";
                    break;
                case "묘":
                    dSal = "\u707d\u6bba";
                    break;
                case "진":
                    dSal = "\u5929\u6bba";
                    break;
                case "사":
                    dSal = "\u5730\u6bba";
                    break;
                case "오":
                    dSal = "\uf98e\u6bba";
                    break;
                case "미":
                    dSal = "\u6708\u6bba";
                    break;
                case "신":
                    dSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "유":
                    dSal = "\u5c07\u661f\u6bba";
                    break;
                case "술":
                    dSal = "\u6500\u978d\u6bba";
                    break;
                case "해":
                    dSal = "\u9a5b\u99ac\u6bba";
                    break;
                default:
                    dSal = "";
                    break;
            }
        } else if (dJi.equals("신") || dJi.equals("자") || dJi.equals("진")) {
            switch (dJi) {
                case "자":
                    dSal = "\u5c07\u661f\u6bba";
                    break;
                case "축":
                    dSal = "\u6500\u978d\u6bba";
                    break;
                case "인":
                    dSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "묘":
                    dSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "진":
                    dSal = "\u83ef\u84cb\u6bba";
                    break;
                case "사":
                    dSal = "\u52ab\u6bba";
                    break;
                case "오":
                    dSal = "\u707d\u6bba";
                    break;
                case "미":
                    dSal = "\u5929\u6bba";
                    break;
                case "신":
                    dSal = "\u5730\u6bba";
                    break;
                case "유":
                    dSal = "\uf98e\u6bba";
                    break;
                case "술":
                    dSal = "\u6708\u6bba";
                    break;
                case "해":
                    dSal = "\u4ea1\u8eab\u6bba";
                    break;
                default:
                    dSal = "";
                    break;
            }
        } else {
            switch (dJi) {
                case "자":
                    dSal = "\uf98e\u6bba";
                    break;
                case "축":
                    dSal = "\u6708\u6bba";
                    break;
                case "인":
                    dSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "묘":
                    dSal = "\u5c07\u661f\u6bba";
                    break;
                case "진":
                    dSal = "\u6500\u978d\u6bba";
                    break;
                case "사":
                    dSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "오":
                    dSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "미":
                    dSal = "\u83ef\u84cb\u6bba";
                    break;
                case "신":
                    dSal = "\u52ab\u6bba";
                    break;
                case "유":
                    dSal = "\u707d\u6bba";
                    break;
                case "술":
                    dSal = "\u5929\u6bba";
                    break;
                case "해":
                    dSal = "\u5730\u6bba";
                    break;
                default:
                    dSal = "";
                    break;
            }
        }

        // The same four tables are applied to the hour branch spn. An unmapped label matches no
        // case and gives an empty name.
        String tSal;
        if (dJi.equals("인") || dJi.equals("오") || dJi.equals("술")) {
            switch (spn) {
                case "자":
                    tSal = "\u707d\u6bba";
                    break;
                case "축":
                    tSal = "\u5929\u6bba";
                    break;
                case "인":
                    tSal = "\u5730\u6bba";
                    break;
                case "묘":
                    tSal = "\uf98e\u6bba";
                    break;
                case "진":
                    tSal = "\u6708\u6bba";
                    break;
                case "사":
                    tSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "오":
                    tSal = "\u5c07\u661f\u6bba";
                    break;
                case "미":
                    tSal = "\u6500\u978d\u6bba";
                    break;
                case "신":
                    tSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "유":
                    tSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "술":
                    tSal = "\u83ef\u84cb\u6bba";
                    break;
                case "해":
                    tSal = "\u52ab\u6bba";
                    break;
                default:
                    tSal = "";
                    break;
            }
        } else if (dJi.equals("사") || dJi.equals("유") || dJi.equals("축")) {
            switch (spn) {
                case "자":
                    tSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "축":
                    tSal = "\u83ef\u84cb\u6bba";
                    break;
                case "인":
                    tSal = "\u52ab\u6bba";
                    break;
                case "묘":
                    tSal = "\u707d\u6bba";
                    break;
                case "진":
                    tSal = "\u5929\u6bba";
                    break;
                case "사":
                    tSal = "\u5730\u6bba";
                    break;
                case "오":
                    tSal = "\uf98e\u6bba";
                    break;
                case "미":
                    tSal = "\u6708\u6bba";
                    break;
                case "신":
                    tSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "유":
                    tSal = "\u5c07\u661f\u6bba";
                    break;
                case "술":
                    tSal = "\u6500\u978d\u6bba";
                    break;
                case "해":
                    tSal = "\u9a5b\u99ac\u6bba";
                    break;
                default:
                    tSal = "";
                    break;
            }
        } else if (dJi.equals("신") || dJi.equals("자") || dJi.equals("진")) {
            switch (spn) {
                case "자":
                    tSal = "\u5c07\u661f\u6bba";
                    break;
                case "축":
                    tSal = "\u6500\u978d\u6bba";
                    break;
                case "인":
                    tSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "묘":
                    tSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "진":
                    tSal = "\u83ef\u84cb\u6bba";
                    break;
                case "사":
                    tSal = "\u52ab\u6bba";
                    break;
                case "오":
                    tSal = "\u707d\u6bba";
                    break;
                case "미":
                    tSal = "\u5929\u6bba";
                    break;
                case "신":
                    tSal = "\u5730\u6bba";
                    break;
                case "유":
                    tSal = "\uf98e\u6bba";
                    break;
                case "술":
                    tSal = "\u6708\u6bba";
                    break;
                case "해":
                    tSal = "\u4ea1\u8eab\u6bba";
                    break;
                default:
                    tSal = "";
                    break;
            }
        } else {
            switch (spn) {
                case "자":
                    tSal = "\uf98e\u6bba";
                    break;
                case "축":
                    tSal = "\u6708\u6bba";
                    break;
                case "인":
                    tSal = "\u4ea1\u8eab\u6bba";
                    break;
                case "묘":
                    tSal = "\u5c07\u661f\u6bba";
                    break;
                case "진":
                    tSal = "\u6500\u978d\u6bba";
                    break;
                case "사":
                    tSal = "\u9a5b\u99ac\u6bba";
                    break;
                case "오":
                    tSal = "\uf9d1\u5bb3\u6bba";
                    break;
                case "미":
                    tSal = "\u83ef\u84cb\u6bba";
                    break;
                case "신":
                    tSal = "\u52ab\u6bba";
                    break;
                case "유":
                    tSal = "\u707d\u6bba";
                    break;
                case "술":
                    tSal = "\u5929\u6bba";
                    break;
                case "해":
                    tSal = "\u5730\u6bba";
                    break;
                default:
                    tSal = "";
                    break;
            }
        }

        // Each view gets exactly one name or an empty string, never null, because every switch has
        // a default.
        yySal.setText(ySal);
        mmSal.setText(mSal);
        ddSal.setText(dSal);
        ttSal.setText(tSal);

        // 십이운성
        String sql_bg = "SELECT il_gan, ji, po_tae FROM tblPOTAE WHERE il_gan ='" + yGan + "' AND ji ='" + yJi + "'";
        // These three queries read the year stem on the year branch, the month stem on the month
        // branch and the hour stem on the hour branch. Each overwrites sPotae, so only the last
        // value found remains, and a query with no row keeps the earlier value.
        Cursor cur_bg_y = sqlDB.rawQuery(sql_bg, null);

        String sPotae = "";

        while (cur_bg_y.moveToNext()) {
            sPotae = cur_bg_y.getString(2);
        }

        sql_bg = "SELECT il_gan, ji, po_tae FROM tblPOTAE WHERE il_gan ='" + mGan + "' AND ji ='" + mJi + "'";
        cur_bg_y = sqlDB.rawQuery(sql_bg, null);

        while (cur_bg_y.moveToNext()) {
            sPotae = cur_bg_y.getString(2);
        }

        cur_bg_y = sqlDB.rawQuery("SELECT il_gan, ji, po_tae FROM tblPOTAE WHERE il_gan = ? AND ji = ?", new String[]{tGan, spn});

        while (cur_bg_y.moveToNext()) {
            sPotae = cur_bg_y.getString(2);
        }

        // From here the day stem is read against each branch. These four results are the ones
        // shown and spoken.
        sql_bg = "SELECT il_gan, ji, po_tae FROM tblPOTAE WHERE il_gan ='" + dGan + "' AND ji ='" + yJi + "'";

        cur_bg_y = sqlDB.rawQuery(sql_bg, null);
        while (cur_bg_y.moveToNext()) {
            pt_y = cur_bg_y.getString(2);
        }

        ptY.setText(pt_y);

        sql_bg = "SELECT il_gan, ji, po_tae FROM tblPOTAE WHERE il_gan ='" + dGan + "' AND ji ='" + mJi + "'";
        cur_bg_y = sqlDB.rawQuery(sql_bg, null);

        while (cur_bg_y.moveToNext()) {
            pt_m = cur_bg_y.getString(2);
        }

        ptM.setText(pt_m);

        sql_bg = "SELECT il_gan, ji, po_tae FROM tblPOTAE WHERE il_gan ='" + dGan + "' AND ji ='" + dJi + "'";
        cur_bg_y = sqlDB.rawQuery(sql_bg, null);

        while (cur_bg_y.moveToNext()) {
            pt_d = cur_bg_y.getString(2);
        }

        ptD.setText(pt_d);

        // Both stem and branch are bound parameters because spn comes from the label mapping.
        cur_bg_y = sqlDB.rawQuery("SELECT il_gan, ji, po_tae FROM tblPOTAE WHERE il_gan = ? AND ji = ?", new String[]{dGan, spn});

        while (cur_bg_y.moveToNext()) {
            pt_t = cur_bg_y.getString(2);
        }

        // pt_t then picks the first child-count text. It must have been found, because a switch on
        // a null String throws NullPointerException. Example: 帝旺 gives ' 아들 5명 '. A stage string
        // not in the list leaves cNum as it was.
        ptT.setText(pt_t);

        // 일간 기준 시지의 운성으로 자녀 수
        switch (pt_t) {
            case "冠帶(帶)":
                cNum = " 아들 3명 ";
                break;
            case "墓":
                cNum = " 아들 없음.";
                break;
            case "死":
                cNum = " 아들 없음.";
                break;
            case "病":
                cNum = " 아들 1명 ";
                break;
            case "胎":
                cNum = " 딸이 있음 ";
                break;
            case "衰":
                cNum = " 아들 2명";
                break;
            case "養":
                cNum = " 아들 3명 ";
                break;
            case "帝旺":
                cNum = " 아들 5명 ";
                break;
            case "沐浴":
                cNum = " 처음에는 아들 2명이나 이후 1명 ";
                break;
            case "長生":
                cNum = " 처음엔 아들 4명이나 나중에는 2명 ";
                break;
            case "胞(絶)":
                cNum = " 아들 1명 ";
                break;
            case "建祿(冠)":
                cNum = " 아들 3명 ";
                break;
            default:
                break;
        }

        // Repeats the hour stem on hour branch query that last set sPotae, so tPotae equals that
        // value when a row exists. tPotae starts empty, so unlike pt_t it is never null in its
        // switch.
        Cursor cursor_bg_t = sqlDB.rawQuery("SELECT il_gan, ji, po_tae FROM tblPOTAE WHERE il_gan = ? AND ji = ?", new String[]{tGan, spn});

        String tPotae = "";

        while (cursor_bg_t.moveToNext()) {
            tPotae = cursor_bg_t.getString(2);
        }

        // 시간 기준 시지의 운성으로 자녀 수
        switch (tPotae) {
            case "冠帶(帶)":
                cNum2 = " 또는 아들만 3명 있습니다. ";
                break;
            case "墓":
                cNum2 = " 또는 자녀가 없을 수 있습니다.";
                break;
            case "死":
                cNum2 = " 또는 자녀가 없을 수 있습니다.";
                break;
            case "病":
                cNum2 = " 또는 아들만 1명 있습니다. ";
                break;
            case "胎":
                cNum2 = " 또는 딸만 있습니다.";
                break;
            case "衰":
                cNum2 = " 또는 아들만 2명 있습니다. ";
                break;
            case "養":
                cNum2 = " 또는 아들만 3명 있습니다.";
                break;
            case "帝旺":
                cNum2 = " 또는 아들만 5명 있습니다. ";
                break;
            case "沐浴":
                cNum2 = " 또는 아들 2명이나 중년 이후에 1명이 될 수 있습니다.";
                break;
            case "長生":
                cNum2 = " 또는 아들 4명이나 중년 이후에 2명이 될 수 있습니다.";
                break;
            case "胞(絶)":
                cNum2 = " 또는 아들만 1명 있습니다. ";
                break;
            case "建祿(冠)":
                cNum2 = " 또는 아들만 3명 있습니다.";
                break;
            default:
                break;
        }

        // Example: a 帝旺 day-stem stage and a 病 hour-stem stage give ' 아들 5명 ' plus ' 또는 아들만 1명
        // 있습니다. '.
        cNum = cNum + cNum2;

        // Closing here is final for this activity: every later step and every click handler uses
        // only fields and locals.
        cursor_bg_t.close();
        sqlDB.close();

        // --------------------------------------------------------------------------------------- 천을귀인
        if ((dGan.equals("갑") && yJi.equals("축")) || (dGan.equals("갑") && yJi.equals("미"))
                || (dGan.equals("무") && yJi.equals("축")) || (dGan.equals("무") && yJi.equals("미"))
                || (dGan.equals("경") && yJi.equals("축")) || (dGan.equals("경") && yJi.equals("미"))
                || (dGan.equals("을") && yJi.equals("자")) || (dGan.equals("을") && yJi.equals("신"))
                || (dGan.equals("기") && yJi.equals("자")) || (dGan.equals("기") && yJi.equals("신"))
                || (dGan.equals("병") && yJi.equals("해")) || (dGan.equals("병") && yJi.equals("유"))
                || (dGan.equals("정") && yJi.equals("해")) || (dGan.equals("정") && yJi.equals("유"))
                || (dGan.equals("신") && yJi.equals("오")) || (dGan.equals("신") && yJi.equals("인"))
                || (dGan.equals("임") && yJi.equals("사")) || (dGan.equals("임") && yJi.equals("묘"))
                || (dGan.equals("계") && yJi.equals("사")) || (dGan.equals("계") && yJi.equals("묘"))) {
            // The condition gives each of the ten day stems two branches: 갑, 무 and 경 take 축 or 미;
            // 을 and 기 take 자 or 신; 병 and 정 take 해 or 유; 신 takes 오 or 인; 임 and 계 take 사 or 묘. The
            // same test is repeated for the month, day and hour branch.
            yGuin = "天乙貴人";
        } else {
            yGuin = "";
        }

        if ((dGan.equals("갑") && mJi.equals("축")) || (dGan.equals("갑") && mJi.equals("미"))
                || (dGan.equals("무") && mJi.equals("축")) || (dGan.equals("무") && mJi.equals("미"))
                || (dGan.equals("경") && mJi.equals("축")) || (dGan.equals("경") && mJi.equals("미"))
                || (dGan.equals("을") && mJi.equals("자")) || (dGan.equals("을") && mJi.equals("신"))
                || (dGan.equals("기") && mJi.equals("자")) || (dGan.equals("기") && mJi.equals("신"))
                || (dGan.equals("병") && mJi.equals("해")) || (dGan.equals("병") && mJi.equals("유"))
                || (dGan.equals("정") && mJi.equals("해")) || (dGan.equals("정") && mJi.equals("유"))
                || (dGan.equals("신") && mJi.equals("오")) || (dGan.equals("신") && mJi.equals("인"))
                || (dGan.equals("임") && mJi.equals("사")) || (dGan.equals("임") && mJi.equals("묘"))
                || (dGan.equals("계") && mJi.equals("사")) || (dGan.equals("계") && mJi.equals("묘"))) {
            mGuin = "天乙貴人";
        } else {
            mGuin = "";
        }

        if ((dGan.equals("갑") && dJi.equals("축")) || (dGan.equals("갑") && dJi.equals("미"))
                || (dGan.equals("무") && dJi.equals("축")) || (dGan.equals("무") && dJi.equals("미"))
                || (dGan.equals("경") && dJi.equals("축")) || (dGan.equals("경") && dJi.equals("미"))
                || (dGan.equals("을") && dJi.equals("자")) || (dGan.equals("을") && dJi.equals("신"))
                || (dGan.equals("기") && dJi.equals("자")) || (dGan.equals("기") && dJi.equals("신"))
                || (dGan.equals("병") && dJi.equals("해")) || (dGan.equals("병") && dJi.equals("유"))
                || (dGan.equals("정") && dJi.equals("해")) || (dGan.equals("정") && dJi.equals("유"))
                || (dGan.equals("신") && dJi.equals("오")) || (dGan.equals("신") && dJi.equals("인"))
                || (dGan.equals("임") && dJi.equals("사")) || (dGan.equals("임") && dJi.equals("묘"))
                || (dGan.equals("계") && dJi.equals("사")) || (dGan.equals("계") && dJi.equals("묘"))) {
            dGuin = "天乙貴人";
        } else {
            dGuin = "";
        }

        if ((dGan.equals("갑") && spn.equals("축")) || (dGan.equals("갑") && spn.equals("미"))
                || (dGan.equals("무") && spn.equals("축")) || (dGan.equals("무") && spn.equals("미"))
                || (dGan.equals("경") && spn.equals("축")) || (dGan.equals("경") && spn.equals("미"))
                || (dGan.equals("을") && spn.equals("자")) || (dGan.equals("을") && spn.equals("신"))
                || (dGan.equals("기") && spn.equals("자")) || (dGan.equals("기") && spn.equals("신"))
                || (dGan.equals("병") && spn.equals("해")) || (dGan.equals("병") && spn.equals("유"))
                || (dGan.equals("정") && spn.equals("해")) || (dGan.equals("정") && spn.equals("유"))
                || (dGan.equals("신") && spn.equals("오")) || (dGan.equals("신") && spn.equals("인"))
                || (dGan.equals("임") && spn.equals("사")) || (dGan.equals("임") && spn.equals("묘"))
                || (dGan.equals("계") && spn.equals("사")) || (dGan.equals("계") && spn.equals("묘"))) {
            tGuin = "天乙貴人";
        } else {
            tGuin = "";
        }

        // 양인
        if ((dGan.equals("갑") && yJi.equals("묘")) || (dGan.equals("병") && yJi.equals("오")) ||
                (dGan.equals("무") && yJi.equals("오")) || (dGan.equals("경") && yJi.equals("유")) || (dGan.equals("임") && yJi.equals("자"))) {
            // Only five day stems can carry this marker: 갑 with 묘, 병 or 무 with 오, 경 with 유, and 임
            // with 자. The other five stems always get the single space.
            yYin = "羊刃";
        } else {
            yYin = " ";
        }

        if ((dGan.equals("갑") && mJi.equals("묘")) || (dGan.equals("병") && mJi.equals("오")) ||
                (dGan.equals("무") && mJi.equals("오")) || (dGan.equals("경") && mJi.equals("유")) || (dGan.equals("임") && mJi.equals("자"))) {
            mYin = "羊刃";
        } else {
            mYin = " ";
        }

        if ((dGan.equals("갑") && dJi.equals("묘")) || (dGan.equals("병") && dJi.equals("오")) ||
                (dGan.equals("무") && dJi.equals("오")) || (dGan.equals("경") && dJi.equals("유")) || (dGan.equals("임") && dJi.equals("자"))) {
            dYin = "羊刃";
        } else {
            dYin = " ";
        }

        if ((dGan.equals("갑") && spn.equals("묘")) || (dGan.equals("병") && spn.equals("오")) ||
                (dGan.equals("무") && spn.equals("오")) || (dGan.equals("경") && spn.equals("유")) || (dGan.equals("임") && spn.equals("자"))) {
            tYin = "羊刃";
        } else {
            tYin = " ";
        }

        // A branch with both markers shows '天乙貴人羊刃'. With neither it shows a single space, since
        // only the 羊刃 side falls back to a space.
        String guinTextY = yGuin + yYin;
        String guinTextM = mGuin + mYin;
        String guinTextD = dGuin + dYin;
        String guinTextT = tGuin + tYin;

        guinY.setText(guinTextY);
        guinM.setText(guinTextM);
        guinD.setText(guinTextD);
        guinT.setText(guinTextT);

        // ******************* 납음오행 ***************//////////////////////
        descYGanji = yGan + yJi;
        // These keys are built from the final stem and branch fields, so they reflect any month or
        // year step back for a solar term. descTGanji uses spn, not tJi.
        descMGanji = mGan + mJi;
        descDGanji = dGan + dJi;
        descTGanji = tGan + spn;

        // Cleared right before the switches, so a key that is not in the table gives an empty
        // name.
        nabumY = "";
        nabumM = "";
        nabumD = "";
        nabumT = "";

        // Thirty escaped names, each shared by two consecutive pairs of the sixty-pair cycle: 갑자
        // and 을축 get the same name, and 병인 and 정묘 the next one. There is no default, so an unknown
        // key keeps the empty value set just above.
        switch (descYGanji) {
            case "갑자":
            case "을축":
                nabumY = "\u6d77\u4e2d\uf90a";
                break;
            case "병인":
            case "정묘":
                nabumY = "\uf932\u4e2d\u706b";
                break;
            case "무진":
            case "기사":
                nabumY = "\u5927\u6797\u6728";
                break;
            case "경오":
            case "신미":
                nabumY = "\u8def\u508d\u571f";
                break;
            case "임신":
            case "계유":
                nabumY = "\u528d\u92d2\uf90a";
                break;
            case "갑술":
            case "을해":
                nabumY = "\u5c71\u982d\u706b";
                break;
            case "병자":
            case "정축":
                nabumY = "\u6f97\u4e0b\u6c34";
                break;
            case "무인":
            case "기묘":
                nabumY = "\u57ce\u982d\u571f";
                break;
            case "경진":
            case "신사":
                nabumY = "\u767d\uf927\uf90a";
                break;
            case "임오":
            case "계미":
                nabumY = "\u694a\u67f3\u6728";
                break;
            case "갑신":
            case "을유":
                nabumY = "\u6cc9\u4e2d\u6c34";
                break;
            case "병술":
            case "정해":
                nabumY = "\u5c4b\u4e0a\u571f";
                break;
            case "무자":
            case "기축":
                nabumY = "\u9739\u9742\u706b";
                break;
            case "경인":
            case "신묘":
                nabumY = "\u677e\u67cf\u6728";
                break;
            case "임진":
            case "계사":
                nabumY = "\u9577\u6d41\u6c34";
                break;
            case "갑오":
            case "을미":
                nabumY = "\u6c99\u4e2d\uf90a";
                break;
            case "병신":
            case "정유":
                nabumY = "\u5c71\u4e0b\u706b";
                break;
            case "무술":
            case "기해":
                nabumY = "\u5e73\u5730\u6728";
                break;
            case "경자":
            case "신축":
                nabumY = "\u58c1\u4e0a\u571f";
                break;
            case "임인":
            case "계묘":
                nabumY = "\uf90a\u7b94\uf90a";
                break;
            case "갑진":
            case "을사":
                nabumY = "\u8986\u71c8\u706b";
                break;
            case "병오":
            case "정미":
                nabumY = "\u5929\u6cb3\u6c34";
                break;
            case "무신":
            case "기유":
                nabumY = "\u5927\u9a5b\u571f";
                break;
            case "경술":
            case "신해":
                nabumY = "\u91f5\u91e7\uf90a";
                break;
            case "임자":
            case "계축":
                nabumY = "\u6851\u67d8\u6728";
                break;
            case "갑인":
            case "을묘":
                nabumY = "\u5927\u6eaa\u6c34";
                break;
            case "병진":
            case "정사":
                nabumY = "\u6c99\u4e2d\u571f";
                break;
            case "무오":
            case "기미":
                nabumY = "\u5929\u4e0a\u706b";
                break;
            case "경신":
            case "신유":
                nabumY = "\u77f3\u69b4\u6728";
                break;
            case "임술":
            case "계해":
                nabumY = "\u5927\u6d77\u6c34";
                break;
        }

        // The month pillar uses the same thirty-name table.
        switch (descMGanji) {
            case "갑자":
            case "을축":
                nabumM = "\u6d77\u4e2d\uf90a";
                break;

            case "병인":
            case "정묘":
                nabumM = "\uf932\u4e2d\u706b";
                break;

            case "무진":
            case "기사":
                nabumM = "\u5927\u6797\u6728";
                break;

            case "경오":
            case "신미":
                nabumM = "\u8def\u508d\u571f";
                break;

            case "임신":
            case "계유":
                nabumM = "\u528d\u92d2\uf90a";
                break;

            case "갑술":
            case "을해":
                nabumM = "\u5c71\u982d\u706b";
                break;

            case "병자":
            case "정축":
                nabumM = "\u6f97\u4e0b\u6c34";
                break;

            case "무인":
            case "기묘":
                nabumM = "\u57ce\u982d\u571f";
                break;

            case "경진":
            case "신사":
                nabumM = "\u767d\uf927\uf90a";
                break;

            case "임오":
            case "계미":
                nabumM = "\u694a\u67f3\u6728";
                break;

            case "갑신":
            case "을유":
                nabumM = "\u6cc9\u4e2d\u6c34";
                break;

            case "병술":
            case "정해":
                nabumM = "\u5c4b\u4e0a\u571f";
                break;

            case "무자":
            case "기축":
                nabumM = "\u9739\u9742\u706b";
                break;

            case "경인":
            case "신묘":
                nabumM = "\u677e\u67cf\u6728";
                break;

            case "임진":
            case "계사":
                nabumM = "\u9577\u6d41\u6c34";
                break;

            case "갑오":
            case "을미":
                nabumM = "\u6c99\u4e2d\uf90a";
                break;

            case "병신":
            case "정유":
                nabumM = "\u5c71\u4e0b\u706b";
                break;

            case "무술":
            case "기해":
                nabumM = "\u5e73\u5730\u6728";
                break;

            case "경자":
            case "신축":
                nabumM = "\u58c1\u4e0a\u571f";
                break;

            case "임인":
            case "계묘":
                nabumM = "\uf90a\u7b94\uf90a";
                break;

            case "갑진":
            case "을사":
                nabumM = "\u8986\u71c8\u706b";
                break;

            case "병오":
            case "정미":
                nabumM = "\u5929\u6cb3\u6c34";
                break;

            case "무신":
            case "기유":
                nabumM = "\u5927\u9a5b\u571f";
                break;

            case "경술":
            case "신해":
                nabumM = "\u91f5\u91e7\uf90a";
                break;

            case "임자":
            case "계축":
                nabumM = "\u6851\u67d8\u6728";
                break;

            case "갑인":
            case "을묘":
                nabumM = "\u5927\u6eaa\u6c34";
                break;

            case "병진":
            case "정사":
                nabumM = "\u6c99\u4e2d\u571f";
                break;

            case "무오":
            case "기미":
                nabumM = "\u5929\u4e0a\u706b";
                break;

            case "경신":
            case "신유":
                nabumM = "\u77f3\u69b4\u6728";
                break;

            case "임술":
            case "계해":
                nabumM = "\u5927\u6d77\u6c34";
                break;
        }

        switch (descDGanji) {
            case "갑자":
            case "을축":
                nabumD = "\u6d77\u4e2d\uf90a";
                break;

            case "병인":
            case "정묘":
                nabumD = "\uf932\u4e2d\u706b";
                break;

            case "무진":
            case "기사":
                nabumD = "\u5927\u6797\u6728";
                break;

            case "경오":
            case "신미":
                nabumD = "\u8def\u508d\u571f";
                break;

            case "임신":
            case "계유":
                nabumD = "\u528d\u92d2\uf90a";
                break;

            case "갑술":
            case "을해":
                nabumD = "\u5c71\u982d\u706b";
                break;

            case "병자":
            case "정축":
                nabumD = "\u6f97\u4e0b\u6c34";
                break;

            case "무인":
            case "기묘":
                nabumD = "\u57ce\u982d\u571f";
                break;

            case "경진":
            case "신사":
                nabumD = "\u767d\uf927\uf90a";
                break;

            case "임오":
            case "계미":
                nabumD = "\u694a\u67f3\u6728";
                break;

            case "갑신":
            case "을유":
                nabumD = "\u6cc9\u4e2d\u6c34";
                break;

            case "병술":
            case "정해":
                nabumD = "\u5c4b\u4e0a\u571f";
                break;

            case "무자":
            case "기축":
                nabumD = "\u9739\u9742\u706b";
                break;

            case "경인":
            case "신묘":
                nabumD = "\u677e\u67cf\u6728";
                break;

            case "임진":
            case "계사":
                nabumD = "\u9577\u6d41\u6c34";
                break;

            case "갑오":
            case "을미":
                nabumD = "\u6c99\u4e2d\uf90a";
                break;

            case "병신":
            case "정유":
                nabumD = "\u5c71\u4e0b\u706b";
                break;

            case "무술":
            case "기해":
                nabumD = "\u5e73\u5730\u6728";
                break;

            case "경자":
            case "신축":
                nabumD = "\u58c1\u4e0a\u571f";
                break;

            case "임인":
            case "계묘":
                nabumD = "\uf90a\u7b94\uf90a";
                break;

            case "갑진":
            case "을사":
                nabumD = "\u8986\u71c8\u706b";
                break;

            case "병오":
            case "정미":
                nabumD = "\u5929\u6cb3\u6c34";
                break;

            case "무신":
            case "기유":
                nabumD = "\u5927\u9a5b\u571f";
                break;

            case "경술":
            case "신해":
                nabumD = "\u91f5\u91e7\uf90a";
                break;

            case "임자":
            case "계축":
                nabumD = "\u6851\u67d8\u6728";
                break;

            case "갑인":
            case "을묘":
                nabumD = "\u5927\u6eaa\u6c34";
                break;

            case "병진":
            case "정사":
                nabumD = "\u6c99\u4e2d\u571f";
                break;

            case "무오":
            case "기미":
                nabumD = "\u5929\u4e0a\u706b";
                break;

            case "경신":
            case "신유":
                nabumD = "\u77f3\u69b4\u6728";
                break;

            case "임술":
            case "계해":
                nabumD = "\u5927\u6d77\u6c34";
                break;
        }

        // The hour key is tGan plus spn. An empty tGan or an unmapped spn matches nothing and
        // leaves the name empty.
        switch (descTGanji) {
            case "갑자":
            case "을축":
                nabumT = "\u6d77\u4e2d\uf90a";
                break;

            case "병인":
            case "정묘":
                nabumT = "\uf932\u4e2d\u706b";
                break;

            case "무진":
            case "기사":
                nabumT = "\u5927\u6797\u6728";
                break;

            case "경오":
            case "신미":
                nabumT = "\u8def\u508d\u571f";
                break;

            case "임신":
            case "계유":
                nabumT = "\u528d\u92d2\uf90a";
                break;

            case "갑술":
            case "을해":
                nabumT = "\u5c71\u982d\u706b";
                break;

            case "병자":
            case "정축":
                nabumT = "\u6f97\u4e0b\u6c34";
                break;

            case "무인":
            case "기묘":
                nabumT = "\u57ce\u982d\u571f";
                break;

            case "경진":
            case "신사":
                nabumT = "\u767d\uf927\uf90a";
                break;

            case "임오":
            case "계미":
                nabumT = "\u694a\u67f3\u6728";
                break;

            case "갑신":
            case "을유":
                nabumT = "\u6cc9\u4e2d\u6c34";
                break;

            case "병술":
            case "정해":
                nabumT = "\u5c4b\u4e0a\u571f";
                break;

            case "무자":
            case "기축":
                nabumT = "\u9739\u9742\u706b";
                break;

            case "경인":
            case "신묘":
                nabumT = "\u677e\u67cf\u6728";
                break;

            case "임진":
            case "계사":
                nabumT = "\u9577\u6d41\u6c34";
                break;

            case "갑오":
            case "을미":
                nabumT = "\u6c99\u4e2d\uf90a";
                break;

            case "병신":
            case "정유":
                nabumT = "\u5c71\u4e0b\u706b";
                break;

            case "무술":
            case "기해":
                nabumT = "\u5e73\u5730\u6728";
                break;

            case "경자":
            case "신축":
                nabumT = "\u58c1\u4e0a\u571f";
                break;

            case "임인":
            case "계묘":
                nabumT = "\uf90a\u7b94\uf90a";
                break;

            case "갑진":
            case "을사":
                nabumT = "\u8986\u71c8\u706b";
                break;

            case "병오":
            case "정미":
                nabumT = "\u5929\u6cb3\u6c34";
                break;

            case "무신":
            case "기유":
                nabumT = "\u5927\u9a5b\u571f";
                break;

            case "경술":
            case "신해":
                nabumT = "\u91f5\u91e7\uf90a";
                break;

            case "임자":
            case "계축":
                nabumT = "\u6851\u67d8\u6728";
                break;

            case "갑인":
            case "을묘":
                nabumT = "\u5927\u6eaa\u6c34";
                break;

            case "병진":
            case "정사":
                nabumT = "\u6c99\u4e2d\u571f";
                break;

            case "무오":
            case "기미":
                nabumT = "\u5929\u4e0a\u706b";
                break;

            case "경신":
            case "신유":
                nabumT = "\u77f3\u69b4\u6728";
                break;

            case "임술":
            case "계해":
                nabumT = "\u5927\u6d77\u6c34";
                break;
        }

        // These are the last writes to views. From here on onCreate only attaches listeners.
        nabY.setText(nabumY);
        nabM.setText(nabumM);
        nabD.setText(nabumD);
        nabT.setText(nabumT);

        // Speaks a short phrase, moves the task to the back, finishes this activity and the
        // activities below it in the task with the same affinity, and then starts MainActivity.
        btnB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                repeatTTS.speak("첫 화면", TextToSpeech.QUEUE_FLUSH, null);

                // The empty loop runs ten million iterations on the UI thread before leaving.
                // speak only queues the phrase and returns, so this loop is the only delay between
                // the request and finishAffinity.
                for (int i = 0; i < 10000000; i++) {

                }

                // moveTaskToBack runs before finishAffinity, so the task leaves the screen before
                // its activities are finished.
                moveTaskToBack(true);
                ActivityCompat.finishAffinity(saju.this);
                // 첫 화면으로 전환
                Intent in = new Intent(saju.this, MainActivity.class);
                startActivity(in);
            }
        });

        // 사주 전체 읽어주기
        btnList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Built when tapped, from fields that onCreate filled. Example: vSex 乾, age '35',
                // rSy 순행운 and pillars 갑자, 병인, 정묘, 경자 give '乾명... 35세... 순행운이며 갑자년..
                // 병인월..정묘일..경자시.. 입니다.' The dots give pauses between the parts.
                String fnDisp = vSex + "명... " + age + "세... " + rSy + "이며 " + yGan + yJi + "년.. " + mGan + mJi + "월.." + dGan + dJi + "일.." + tGan + spn+ "시.. 입니다.";

                repeatTTS.speak(fnDisp, TextToSpeech.QUEUE_FLUSH, null);

            }
        });

        // 종료 버튼
        btnU.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // QUEUE_FLUSH drops any readout still playing, so the announcement replaces it at
                // once.
                repeatTTS.speak("종료버튼을 터치했습니다.", TextToSpeech.QUEUE_FLUSH, null);

                String title = getResources().getString(R.string.app_name);

                AlertDialog.Builder dlg = new AlertDialog.Builder(saju.this);
                dlg.setTitle(title);
                dlg.setMessage("정말로 종료 하시겠습니까?");
                // Confirming moves the task back, finishes the affinity, and then ends the whole
                // process with System.exit(0). The negative button has no listener, so it only
                // dismisses the dialog.
                dlg.setPositiveButton("종료", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                        ActivityCompat.finishAffinity(saju.this);
                        System.exit(0);
                    }
                });
                dlg.setNegativeButton("취소", null);
                dlg.show();

            }
        });

        // 육친관계 읽어주기
        iygan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The six stem and branch images bound at the top, plus imgan and imji, share this
                // readout: each position with its ten-god against dGan, and the day stem read as
                // 아신. Because QUEUE_FLUSH is used, a new tap cuts off any readout still playing.
                String fDinfo = "육친관계는 일간.. " + dGan + " 기준으로 년간.." + yGan+  "..."+ys_yg+" ..년지.." + yJi+ "..."+ys_yj+".. 월간.." + mGan +"..."+ys_mg +"..월지.." + mJi + "..."+ys_mj+"..일간.. " + dGan + "...아신....일지.. " + dJi + "..."+ys_dj+"..시간.." + tGan + "..."+ys_tg+"..시지.." + spn+ "..."+ys_tj+"..입니다. ";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        imgan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "육친관계는 일간.. " + dGan + " 기준으로 년간.." + yGan+  "..."+ys_yg+" ..년지.." + yJi+ "..."+ys_yj+".. 월간.." + mGan +"..."+ys_mg +"..월지.." + mJi + "..."+ys_mj+"..일간.. " + dGan + "...아신....일지.. " + dJi + "..."+ys_dj+"..시간.." + tGan + "..."+ys_tg+"..시지.." + spn+ "..."+ys_tj+"..입니다. ";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        itgan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "육친관계는 일간.. " + dGan + " 기준으로 년간.." + yGan+  "..."+ys_yg+" ..년지.." + yJi+ "..."+ys_yj+".. 월간.." + mGan +"..."+ys_mg +"..월지.." + mJi + "..."+ys_mj+"..일간.. " + dGan + "...아신....일지.. " + dJi + "..."+ys_dj+"..시간.." + tGan + "..."+ys_tg+"..시지.." + spn+ "..."+ys_tj+"..입니다. ";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        iyji.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "육친관계는 일간.. " + dGan + " 기준으로 년간.." + yGan+  "..."+ys_yg+" ..년지.." + yJi+ "..."+ys_yj+".. 월간.." + mGan +"..."+ys_mg +"..월지.." + mJi + "..."+ys_mj+"..일간.. " + dGan + "...아신....일지.. " + dJi + "..."+ys_dj+"..시간.." + tGan + "..."+ys_tg+"..시지.." + spn+ "..."+ys_tj+"..입니다. ";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        imji.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "육친관계는 일간.. " + dGan + " 기준으로 년간.." + yGan+  "..."+ys_yg+" ..년지.." + yJi+ "..."+ys_yj+".. 월간.." + mGan +"..."+ys_mg +"..월지.." + mJi + "..."+ys_mj+"..일간.. " + dGan + "...아신....일지.. " + dJi + "..."+ys_dj+"..시간.." + tGan + "..."+ys_tg+"..시지.." + spn+ "..."+ys_tj+"..입니다. ";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        idji.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "육친관계는 일간.. " + dGan + " 기준으로 년간.." + yGan+  "..."+ys_yg+" ..년지.." + yJi+ "..."+ys_yj+".. 월간.." + mGan +"..."+ys_mg +"..월지.." + mJi + "..."+ys_mj+"..일간.. " + dGan + "...아신....일지.. " + dJi + "..."+ys_dj+"..시간.." + tGan + "..."+ys_tg+"..시지.." + spn+ "..."+ys_tj+"..입니다. ";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        itji.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "육친관계는 일간.. " + dGan + " 기준으로 년간.." + yGan+  "..."+ys_yg+" ..년지.." + yJi+ "..."+ys_yj+".. 월간.." + mGan +"..."+ys_mg +"..월지.." + mJi + "..."+ys_mj+"..일간.. " + dGan + "...아신....일지.. " + dJi + "..."+ys_dj+"..시간.." + tGan + "..."+ys_tg+"..시지.." + spn+ "..."+ys_tj+"..입니다. ";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        idgan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "육친관계는 일간.. " + dGan + " 기준으로 년간.." + yGan+  "..."+ys_yg+" ..년지.." + yJi+ "..."+ys_yj+".. 월간.." + mGan +"..."+ys_mg +"..월지.." + mJi + "..."+ys_mj+"..일간.. " + dGan + "...아신....일지.. " + dJi + "..."+ys_dj+"..시간.." + tGan + "..."+ys_tg+"..시지.." + spn+ "..."+ys_tj+"..입니다. ";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // 12운성 / 납음오행 읽어주기
        ptY.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The four stage views and the four nabum views share this readout. It gives the
                // day stem's stage on each branch, then each pillar's two-character key with its
                // nabum name.
                String fDinfo = "12운성은 년지.. " + yJi + "..." + pt_y + ".. 월지.. " + mJi + "..." + pt_m + ".. 일지.. " + dJi + "..." + pt_d + ".. 시지.. " + spn + "..." + pt_t + "..이며..납음오행은 년주.. " + descYGanji + "..." + nabumY + ".. 월주.. " + descMGanji + "..." + nabumM + ".. 일주.. " + descDGanji + "..." + nabumD + ".. 시주.. " + descTGanji + "..." + nabumT + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        ptM.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "12운성은 년지.. " + yJi + "..." + pt_y + ".. 월지.. " + mJi + "..." + pt_m + ".. 일지.. " + dJi + "..." + pt_d + ".. 시지.. " + spn + "..." + pt_t + "..이며..납음오행은 년주.. " + descYGanji + "..." + nabumY + ".. 월주.. " + descMGanji + "..." + nabumM + ".. 일주.. " + descDGanji + "..." + nabumD + ".. 시주.. " + descTGanji + "..." + nabumT + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        ptD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "12운성은 년지.. " + yJi + "..." + pt_y + ".. 월지.. " + mJi + "..." + pt_m + ".. 일지.. " + dJi + "..." + pt_d + ".. 시지.. " + spn + "..." + pt_t + "..이며..납음오행은 년주.. " + descYGanji + "..." + nabumY + ".. 월주.. " + descMGanji + "..." + nabumM + ".. 일주.. " + descDGanji + "..." + nabumD + ".. 시주.. " + descTGanji + "..." + nabumT + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        ptT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "12운성은 년지.. " + yJi + "..." + pt_y + ".. 월지.. " + mJi + "..." + pt_m + ".. 일지.. " + dJi + "..." + pt_d + ".. 시지.. " + spn + "..." + pt_t + "..이며..납음오행은 년주.. " + descYGanji + "..." + nabumY + ".. 월주.. " + descMGanji + "..." + nabumM + ".. 일주.. " + descDGanji + "..." + nabumD + ".. 시주.. " + descTGanji + "..." + nabumT + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        nabY.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "12운성은 년지.. " + yJi + "..." + pt_y + ".. 월지.. " + mJi + "..." + pt_m + ".. 일지.. " + dJi + "..." + pt_d + ".. 시지.. " + spn + "..." + pt_t + "..이며..납음오행은 년주.. " + descYGanji + "..." + nabumY + ".. 월주.. " + descMGanji + "..." + nabumM + ".. 일주.. " + descDGanji + "..." + nabumD + ".. 시주.. " + descTGanji + "..." + nabumT + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        nabM.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "12운성은 년지.. " + yJi + "..." + pt_y + ".. 월지.. " + mJi + "..." + pt_m + ".. 일지.. " + dJi + "..." + pt_d + ".. 시지.. " + spn + "..." + pt_t + "..이며..납음오행은 년주.. " + descYGanji + "..." + nabumY + ".. 월주.. " + descMGanji + "..." + nabumM + ".. 일주.. " + descDGanji + "..." + nabumD + ".. 시주.. " + descTGanji + "..." + nabumT + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        nabD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "12운성은 년지.. " + yJi + "..." + pt_y + ".. 월지.. " + mJi + "..." + pt_m + ".. 일지.. " + dJi + "..." + pt_d + ".. 시지.. " + spn + "..." + pt_t + "..이며..납음오행은 년주.. " + descYGanji + "..." + nabumY + ".. 월주.. " + descMGanji + "..." + nabumM + ".. 일주.. " + descDGanji + "..." + nabumD + ".. 시주.. " + descTGanji + "..." + nabumT + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        nabT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "12운성은 년지.. " + yJi + "..." + pt_y + ".. 월지.. " + mJi + "..." + pt_m + ".. 일지.. " + dJi + "..." + pt_d + ".. 시지.. " + spn + "..." + pt_t + "..이며..납음오행은 년주.. " + descYGanji + "..." + nabumY + ".. 월주.. " + descMGanji + "..." + nabumM + ".. 일주.. " + descDGanji + "..." + nabumD + ".. 시주.. " + descTGanji + "..." + nabumT + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // 대운 읽어주기
        imgDg1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // All three luck images speak only the start number dw_1 and the direction rSy.
                // The stem and branch positions in dw_2 and dw_3 are not part of the line.
                String fDinfo = "대운은.." + dw_1 + "..대운.." + rSy + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        imgDg2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "대운은.." + dw_1 + "..대운.." + rSy + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);

            }
        });

        imgDg3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fDinfo = "대운은.." + dw_1 + "..대운.." + rSy + "..입니다.";

                repeatTTS.speak(fDinfo, TextToSpeech.QUEUE_FLUSH, null);

            }
        });

    }

    /**
     * repeatTTS is created at the top of onCreate, before any early return, so it exists here even
     * when the activity finished early. shutdown releases the engine.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        repeatTTS.shutdown();
    }

    /**
     * Once the engine is ready, sets Korean and reads the whole chart once. A rejected date has
     * left btnList without a listener, so nothing is read then.
     */
    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS leaves the language unset and skips the automatic readout.
        // Later taps still call speak on the same object.
        if (status == TextToSpeech.SUCCESS) {
            repeatTTS.setLanguage(Locale.KOREAN);
            btnList.performClick();
        }
    }
}
