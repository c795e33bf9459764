/*
 * Collects the inputs for a saju reading (sex, solar, lunar or leap calendar, birth date and birth
 * time slot) and starts the saju activity with them as Bundle extras. On creation it reads a time
 * option from tblOPT and looks up today's "YYYY.MM.DD" in tblCAL to set a year on the application
 * object. It then fills the time spinner from the current clock. The fields sex, smy, yy, yymmdd,
 * age2 and spn are shared by the widget listeners, the imgSaju handler and send(). The voice path
 * runs from a tap on action_mike through the speech recognizer to onActivityResult and then
 * send(), which parses one spoken sentence by fixed character positions.
 */
package lancer.sori_saju;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnInitListener so the TextToSpeech engine created in onCreate reports back to onInit
 * on this same activity.
 */
public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Only imgSaju, imgSet and imgExit are looked up in onCreate and given click handlers.
     */
    ImageView imgList, imgYukhyo, imgJami, imgNak, imgGH, imgSaju, imgJig,  imgSet, imgExit, imgYukim;
    RadioGroup rdoGroup, rdoGroup2;
    RadioButton rdoMale, rdoFemale, rdoSun, rdoMoon;
    /**
     * Enabled only while the lunar option is chosen. Checking it sets smy to "y", and unchecking
     * it returns smy to "m".
     */
    CheckBox chkYun;
    DatePicker dp;
    /**
     * yy, mm, dd and yymmdd come from the date picker and stay null until the user changes the
     * date or send() sets yy and yymmdd to the spoken date. The …2 fields hold today's date from
     * onCreate, but send() overwrites yymmdd2 with the spoken date.
     */
    String yy, mm, dd, yymmdd, sex, smy, yy2, mm2, dd2, yymmdd2;
    /**
     * opt_time holds column 1 of tblOPT row _id 1. It starts as "" so the equals() tests in
     * onCreate and send() have a value even when that row is missing. In that case neither "D" nor
     * "S" matches.
     */
    String opt_select, opt_chosin = "" , opt_time = "";
    Integer age;
    /**
     * spn is the time-slot label sent as vSpn by send(). onCreate fills it from the spinner's
     * first selection, and the spoken forms overwrite it.
     */
    String age2, spn, tt;
    /**
     * Created in onCreate, used for all spoken feedback, and shut down in onDestroy.
     */
    private TextToSpeech repeatTTS;
    /**
     * Opened readable in onCreate for the tblOPT and tblCAL lookups and closed once both are done.
     */
    SQLiteDatabase sqlDB;
    myDBHelper myHelper;
    // Voice Mike Speak
    ImageView action_mike;
    /**
     * Receives the recognizer's top transcript. send() reads it back from here and writes the
     * normalised text into it again.
     */
    TextView imsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 항상 화면 꺼짐 방지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The language is set in onInit, once the engine is ready.
        repeatTTS = new TextToSpeech(this, this);

        imgSaju = findViewById(R.id.imgSaju);
        imgSet = findViewById(R.id.imgSet);
        imgExit = findViewById(R.id.imgExit);
        rdoGroup = findViewById(R.id.rdoGroup);
        rdoMale = findViewById(R.id.rdoMale);
        rdoFemale = findViewById(R.id.rdoFemale);
        rdoSun = findViewById(R.id.rdoSun);
        rdoMoon = findViewById(R.id.rdoMoon);
        chkYun = findViewById(R.id.chkYun);
        imsi = findViewById(R.id.imsi);

        action_mike = findViewById(R.id.action_mike);

        // 초기 화면 설정 진짜 초기 설정값 으로 설정하기
        myHelper = new myDBHelper(this);
        // One readable handle serves both queries below. It is closed only after the tblCAL
        // lookup.
        sqlDB = myHelper.getReadableDatabase();
        Cursor cursor;
        // Reads the option row. The loop keeps the last row's column 1, trimmed. If no row comes
        // back, opt_time keeps its "" initializer.
        cursor = sqlDB.rawQuery("SELECT * FROM tblOPT where _id ='1' ", null);
        while (cursor.moveToNext()) {
            opt_time = cursor.getString(1).trim();
        }
        cursor.close();

        myGlobal appGlobal = (myGlobal) getApplication();
        // Copies the option onto the application-wide myGlobal object, which outlives this
        // activity.
        appGlobal.opt_time = opt_time;

        // The defaults are male and solar. The leap box stays disabled until the lunar button is
        // chosen, which matches smy = "s" below.
        rdoMale.setChecked(true);
        rdoSun.setChecked(true);
        chkYun.setEnabled(false);

        smy = "s"; // 양력 초기 설정

        // A setChecked call that changes a button's state also fires that button's own listener.
        // So these three listeners call into one another, and smy ends as whatever the last one in
        // the chain wrote. Trace the chain before changing any branch.
        rdoSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rdoSun.isChecked()) {
                    rdoMoon.setChecked(false);
                    chkYun.setChecked(false);
                    smy = "s";
                } else if (!rdoSun.isChecked()) {
                    // When solar is cleared, lunar is forced on and the leap box becomes usable.
                    rdoMoon.setChecked(true);
                    chkYun.setEnabled(true);
                }
            }
        });

        rdoMoon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing lunar clears solar, enables the leap box and records "m".
                if (rdoMoon.isChecked()) {
                    rdoSun.setChecked(false);
                    chkYun.setEnabled(true);
                    smy = "m";
                } else if (!rdoMoon.isChecked()) {
                    // When lunar is cleared, the state returns to solar: the leap box is unchecked
                    // and disabled, and smy goes back to "s".
                    rdoSun.setChecked(true);
                    rdoMoon.setChecked(false);
                    chkYun.setChecked(false);
                    chkYun.setEnabled(false);
                    smy = "s";
                }
            }
        });

        chkYun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the leap box clears solar and records "y". The lunar button itself is
                // left as it is.
                if (chkYun.isChecked()) {
                    rdoSun.setChecked(false);
                    chkYun.setEnabled(true);
                    smy = "y";
                } else if (!chkYun.isChecked()) {
                    // Unchecking the leap box puts the state back to lunar, so smy becomes "m".
                    rdoMoon.setChecked(true);
                    chkYun.setChecked(false);
                    smy = "m";
                }
            }
        });

        dp = findViewById(R.id.datePicker);
        //현재의 년,월,일값 읽어 오기
        Date date = new Date();
        // Date.getYear counts years from 1900, and getMonth is 0-based, so the year needs +1900
        // here and the month +1 further down.
        int nowYear = 1900 + date.getYear();
        int nowMonth = date.getMonth();
        int nowDay = date.getDate();
        int nowHour = date.getHours();
        int nowMinute = date.getMinutes();
        String nowMinuteText;
        // Minutes are padded to two digits so that hour and minute concatenate into an HHMM
        // number. 14:05 gives "14"+"05" = 1405. 00:07 gives "0"+"07", which parses to 7, so times
        // in the first hour are below 100.
        if (nowMinute < 10) {
            nowMinuteText = "0" + Integer.toString(nowMinute);
        } else {
            nowMinuteText = Integer.toString(nowMinute);
        }
        int nowHhmm = Integer.parseInt(Integer.toString(nowHour) + nowMinuteText);
        yy2 = Integer.toString(nowYear);
        mm2 = Integer.toString(nowMonth + 1);
        // nowMonth is 0-based, so values under 9 are months 1–9 and need a leading zero. Index 2
        // gives "03".
        if (nowMonth < 9) {
            mm2 = "0" + mm2;
        }
        dd2 = Integer.toString(nowDay);
        if (nowDay < 10) {
            dd2 = "0" + dd2;
        }
        // Zero padding of month and day makes "YYYY.MM.DD" strings sort in date order. The sun_day
        // < comparison in the fallback query depends on this.
        yymmdd2 = yy2 + "." + mm2 + "." + dd2;
        // 현재의 양력 년도 기준 읽어 오기
        String str = "";
        // Looks for today's row by its sun_day text and keeps column 2.
        cursor = sqlDB.rawQuery("SELECT * FROM tblCAL WHERE sun_day ='" + yymmdd2 + "'", null);
        while (cursor.moveToNext()) {
            str = cursor.getString(2);
        }
        // If today has no row, the fallback query takes the latest row dated before today
        // (descending sun_day, limit 1).
        if (cursor.getCount() == 0) {
            cursor.close();
            cursor = sqlDB.rawQuery("SELECT * FROM tblCAL  WHERE sun_day < '" + yymmdd2 + "' order by sun_day desc limit 1 ", null);
            while (cursor.moveToNext()) {
                str = cursor.getString(2);
            }
        }
        cursor.close();
        sqlDB.close();
        // Keeps the part of column 2 before its first dot, trimmed. If there is no dot, the whole
        // trimmed string is used.
        appGlobal.u_yyyy = str.split("\\.")[0].trim(); // 현재년도

        // Shows today's date. The listener fires only when the user changes the date, so yy, mm,
        // dd and yymmdd stay null until then.
        dp.init(nowYear, nowMonth, nowDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                yy = Integer.toString(year);
                mm = Integer.toString((monthOfYear + 1));
                // Applies the same zero padding as yymmdd2, so yymmdd has the identical
                // "YYYY.MM.DD" shape.
                if (monthOfYear < 9) {
                    mm = "0" + mm;
                }
                dd = Integer.toString(dayOfMonth);
                if (dayOfMonth < 10) {
                    dd = "0" + dd;
                }
                yymmdd = yy + "." + mm + "." + dd;
            }
        });

        // Chooses one of twelve spinner arrays from the current HHMM in nowHhmm. With "D", the
        // two-hour ranges start on the hour. Times from 2300 to 59 match none of them and use dkTime.
        Spinner spnTime = findViewById(R.id.spnTime);
        if (opt_time.equals("D")) {
            // Worked case: at 14:05 nowHhmm is 1405, which lands in 1300–1459 and loads dkTime7.
            if (nowHhmm >= 100 && nowHhmm <= 259) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime1, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 300 && nowHhmm <= 459) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime2, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 500 && nowHhmm <= 659) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime3, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 700 && nowHhmm <= 859) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime4, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 900 && nowHhmm <= 1059) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime5, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 1100 && nowHhmm <= 1259) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime6, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 1300 && nowHhmm <= 1459) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime7, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 1500 && nowHhmm <= 1659) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime8, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 1700 && nowHhmm <= 1859) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime9, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 1900 && nowHhmm <= 2059) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime10, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else if (nowHhmm >= 2100 && nowHhmm <= 2259) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime11, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            } else {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.dkTime, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            }
        } else {

            // Without "D", the ranges break at :33. 2333–2359 and 0–132 fall to arrTime.
            if (nowHhmm >= 133 && nowHhmm <= 332) {
                // Worked case: at 14:05 the value 1405 falls in 1333–1532, so arrTime7 is loaded.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime1, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 333 && nowHhmm <= 532) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime2, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 533 && nowHhmm <= 732) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime3, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 733 && nowHhmm <= 932) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime4, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 933 && nowHhmm <= 1132) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime5, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 1133 && nowHhmm <= 1332) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime6, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 1333 && nowHhmm <= 1532) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime7, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 1533 && nowHhmm <= 1732) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime8, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 1733 && nowHhmm <= 1932) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime9, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 1933 && nowHhmm <= 2132) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime10, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else if (nowHhmm >= 2133 && nowHhmm <= 2332) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime11, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);
            } else {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrTime, android.R.layout.simple_list_item_1);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTime.setAdapter(adapter);

            }
        }
        // Records the spinner's initial selection. The imgSaju handler reads the spinner again at
        // tap time, so a later change by the user is still sent.
        spn = spnTime.getSelectedItem().toString();

        imgSaju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strmsg = "현재 상태로 포국합니다.";
                // QUEUE_FLUSH drops any message still being spoken so this one starts at once.
                repeatTTS.speak(strmsg, TextToSpeech.QUEUE_FLUSH, null);

                // If neither button's id is returned, sex keeps its previous value, which is null
                // before any choice or spoken request.
                int checkedId = rdoGroup.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rdoMale:
                        sex = "m";
                        break;
                    case R.id.rdoFemale:
                        sex = "f";
                        break;
                }

                // If the picker was never changed, today's date is sent. After a spoken request,
                // send() has set both yymmdd and yymmdd2 to the spoken date.
                if (yymmdd == null) {
                    yymmdd = yymmdd2;
                }
                // A null yy means the picker was never changed and no date was spoken, so the
                // birth year is the current year and the age is 1.
                if (yy == null) {
                    age = 1;
                } else {
                    // The age counts the birth year as 1. yy2 is the year read in onCreate, so a
                    // picker year five years earlier gives 5 + 1 = 6.
                    age = Integer.parseInt(yy2) + 1 - Integer.parseInt(yy);
                }
                age2 = Integer.toString(age);

                myGlobal appGlobal = (myGlobal) getApplication();
                // Also stores the sent date on the application object under ori_ymd.
                appGlobal.ori_ymd = yymmdd;

                Intent intent = new Intent(MainActivity.this, saju.class);
                Bundle bundle = new Bundle();
                bundle.putString("vSex", sex);
                bundle.putString("vSmy", smy);
                bundle.putString("vYymmdd", yymmdd);
                bundle.putString("vAge", age2);
                // vSpn comes from the spinner's current item rather than from spn. Unlike send(),
                // this bundle carries no now_ymd extra.
                bundle.putString("vSpn", spnTime.getSelectedItem().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        imgSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the setting screen. Nothing is passed to it.
                Intent intent = new Intent(MainActivity.this, setting.class);
                startActivity(intent);
            }
        });
        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strmsg = "종료버튼을 터치했습니다.";
                // Spoken confirmation before the exit dialog appears.
                repeatTTS.speak(strmsg, TextToSpeech.QUEUE_FLUSH, null);
                String str = getResources().getString(R.string.app_name);
                AlertDialog.Builder dlg = new AlertDialog.Builder(MainActivity.this);
                dlg.setTitle(str);
                dlg.setMessage("정말로 종료 하시겠습니까?");
                dlg.setPositiveButton("종료", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the task to the background, finishes every activity in this task's
                        // affinity, and then ends the process.
                        moveTaskToBack(true);
                        ActivityCompat.finishAffinity(MainActivity.this);
                        System.exit(0);
                    }
                });
                // A null listener makes Cancel only dismiss the dialog.
                dlg.setNegativeButton("취소", null);
                dlg.show();
            }
        });

        // Voice Mike Speak -------------------
        action_mike.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the platform speech recognizer with default extras. Request code 0 is the
                // value onActivityResult checks.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                startActivityForResult(intent, 0);
            }
        });
        // -----------------------------------
    }

    // Voice Mike Speak -------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from request 0 that carries EXTRA_RESULTS is handled. A
        // cancelled or failed recognition does nothing.
        if (requestCode == 0 && resultCode == RESULT_OK && data.hasExtra(RecognizerIntent.EXTRA_RESULTS)) {

            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // The first entry is the recognizer's best candidate. It goes into imsi first because
            // send() reads its input from there.
            if (thingsYouSaid.size() > 0) {
                imsi.setText(thingsYouSaid.get(0));
                send();
            }
        }
    }

    private void send() {
        String txt = imsi.getText().toString();
        // Removing every space joins spoken pieces such as "1 월" into "1월". The padding rules and
        // the fixed positions checked later depend on that.
        txt = txt.replaceAll(" ", "");
        // Padding runs before the two-digit fixes that follow. Every "N월", "N일", "N시" and "N분"
        // with a single digit N gets a leading zero. This also hits the last digit of a two-digit
        // number: "11월" becomes "101월", "21일" becomes "201일" and "15시" becomes "105시". The
        // "1NN"/"2NN"/"301" replacements further down turn those back into "11월" and "21일", and
        // the rule after each 시 and 분 padding does the same for hours and minutes, so this order
        // must be kept.
        txt = txt.replaceAll("1월", "01월");
        txt = txt.replaceAll("2월", "02월");
        txt = txt.replaceAll("3월", "03월");
        txt = txt.replaceAll("4월", "04월");
        txt = txt.replaceAll("5월", "05월");
        txt = txt.replaceAll("6월", "06월");
        txt = txt.replaceAll("7월", "07월");
        txt = txt.replaceAll("8월", "08월");
        txt = txt.replaceAll("9월", "09월");
        txt = txt.replaceAll("1일", "01일");
        txt = txt.replaceAll("2일", "02일");
        txt = txt.replaceAll("3일", "03일");
        txt = txt.replaceAll("4일", "04일");
        txt = txt.replaceAll("5일", "05일");
        txt = txt.replaceAll("6일", "06일");
        txt = txt.replaceAll("7일", "07일");
        txt = txt.replaceAll("8일", "08일");
        txt = txt.replaceAll("9일", "09일");
        txt = txt.replaceAll("101월", "11월");
        txt = txt.replaceAll("102월", "12월");
        txt = txt.replaceAll("101일", "11일");
        txt = txt.replaceAll("102일", "12일");
        txt = txt.replaceAll("103일", "13일");
        txt = txt.replaceAll("104일", "14일");
        txt = txt.replaceAll("105일", "15일");
        txt = txt.replaceAll("106일", "16일");
        txt = txt.replaceAll("107일", "17일");
        txt = txt.replaceAll("108일", "18일");
        txt = txt.replaceAll("109일", "19일");
        txt = txt.replaceAll("201일", "21일");
        txt = txt.replaceAll("202일", "22일");
        txt = txt.replaceAll("203일", "23일");
        txt = txt.replaceAll("204일", "24일");
        txt = txt.replaceAll("205일", "25일");
        txt = txt.replaceAll("206일", "26일");
        txt = txt.replaceAll("207일", "27일");
        txt = txt.replaceAll("208일", "28일");
        txt = txt.replaceAll("209일", "29일");
        txt = txt.replaceAll("301일", "31일");
        // Hours get the same single-digit padding. "5시" becomes "05시", while "15시" turns into
        // "105시" until the next regex repairs it.
        txt = txt.replaceAll("1시", "01시");
        txt = txt.replaceAll("2시", "02시");
        txt = txt.replaceAll("3시", "03시");
        txt = txt.replaceAll("4시", "04시");
        txt = txt.replaceAll("5시", "05시");
        txt = txt.replaceAll("6시", "06시");
        txt = txt.replaceAll("7시", "07시");
        txt = txt.replaceAll("8시", "08시");
        txt = txt.replaceAll("9시", "09시");
        // Removes the zero that padding wedged into two-digit hours starting with 1 or 2. "105시"
        // becomes "15시", "201시" becomes "21시" and "102시" becomes "12시". "10시" and "20시" never got
        // padded because there is no "0시" rule.
        txt = txt.replaceAll("([12])0([1-9]시)", "$1$2");
        // Native Korean hour words hold no digits, so the padding above leaves them alone and they
        // are mapped straight to digits here.
        txt = txt.replaceAll("열시", "10시");
        txt = txt.replaceAll("열한시", "11시");
        txt = txt.replaceAll("열두시", "12시");
        txt = txt.replaceAll("오후1시", "13시");
        txt = txt.replaceAll("오후2시", "14시");
        txt = txt.replaceAll("오후3시", "15시");
        txt = txt.replaceAll("오후4시", "16시");
        txt = txt.replaceAll("오후5시", "17시");
        txt = txt.replaceAll("오후6시", "18시");
        txt = txt.replaceAll("오후7시", "19시");
        txt = txt.replaceAll("오후8시", "20시");
        txt = txt.replaceAll("오후9시", "21시");
        // "오후10시" is untouched by padding, and "오후11시" and "오후12시" were restored by the regex, so
        // they reach these rules intact. For example, "오후12시" becomes "00시".
        txt = txt.replaceAll("오후10시", "22시");
        txt = txt.replaceAll("오후11시", "23시");
        txt = txt.replaceAll("오후12시", "00시");
        txt = txt.replaceAll("오전1시", "01시");
        txt = txt.replaceAll("오전2시", "02시");
        txt = txt.replaceAll("오전3시", "03시");
        txt = txt.replaceAll("오전4시", "04시");
        txt = txt.replaceAll("오전5시", "05시");
        txt = txt.replaceAll("오전6시", "06시");
        txt = txt.replaceAll("오전7시", "07시");
        txt = txt.replaceAll("오전8시", "08시");
        txt = txt.replaceAll("오전9시", "09시");
        txt = txt.replaceAll("오전10시", "10시");
        txt = txt.replaceAll("오전11시", "11시");
        txt = txt.replaceAll("오전12시", "12시");
        // Padding has already turned a spoken "오후3시" into "오후03시", so these padded forms convert
        // single-digit afternoon hours to 24-hour time: "오후03시" becomes "15시".
        txt = txt.replaceAll("오후01시", "13시");
        txt = txt.replaceAll("오후02시", "14시");
        txt = txt.replaceAll("오후03시", "15시");
        txt = txt.replaceAll("오후04시", "16시");
        txt = txt.replaceAll("오후05시", "17시");
        txt = txt.replaceAll("오후06시", "18시");
        txt = txt.replaceAll("오후07시", "19시");
        txt = txt.replaceAll("오후08시", "20시");
        txt = txt.replaceAll("오후09시", "21시");
        // Morning hours given with a single digit arrive padded the same way and just lose the 오전
        // prefix: "오전07시" becomes "07시".
        txt = txt.replaceAll("오전01시", "01시");
        txt = txt.replaceAll("오전02시", "02시");
        txt = txt.replaceAll("오전03시", "03시");
        txt = txt.replaceAll("오전04시", "04시");
        txt = txt.replaceAll("오전05시", "05시");
        txt = txt.replaceAll("오전06시", "06시");
        txt = txt.replaceAll("오전07시", "07시");
        txt = txt.replaceAll("오전08시", "08시");
        txt = txt.replaceAll("오전09시", "09시");
        // Minute padding works like the hour padding. "5분" becomes "05분", while "45분" turns into
        // "405분" for a moment.
        txt = txt.replaceAll("1분", "01분");
        txt = txt.replaceAll("2분", "02분");
        txt = txt.replaceAll("3분", "03분");
        txt = txt.replaceAll("4분", "04분");
        txt = txt.replaceAll("5분", "05분");
        txt = txt.replaceAll("6분", "06분");
        txt = txt.replaceAll("7분", "07분");
        txt = txt.replaceAll("8분", "08분");
        txt = txt.replaceAll("9분", "09분");
        // Restores two-digit minutes 11–59 whose tens digit is 1–5. "405분" becomes "45분". "10분"
        // through "50분" have no "0분" rule and were never padded.
        txt = txt.replaceAll("([1-5])0([1-9]분)", "$1$2");
        // Collapses the triple digits that padding makes from an already padded month, day, hour or
        // minute. A transcript "07시" first becomes "007시" through the "7시" rule, and here returns
        // to "07시". Likewise "05분" goes to "005분" and back to "05분". A year such as 2005 stays.
        txt = txt.replaceAll("00([1-9][월일시분])", "0$1");

        // Shows the normalised text. The success path also speaks it back.
        imsi.setText(txt);
        // A char copy of the normalised text. The branches below read fields from it by fixed
        // index.
        char[] txtChars = new char[txt.length()];
        for (int i = 0; i < txt.length(); i++) {
            txtChars[i] = txt.charAt(i);    // String에서 한글자씩 char로 하나씩 때어 옵니다.
        }
        // Only two shapes are accepted after normalisation. Each is read by fixed position. [0-1]
        // is the sex, [2-3] the calendar, [4-7] the year, [9-10] the month and [12-13] the day. In
        // 17 characters, [15-16] is a slot name such as "자시". In 21 characters, [15-16] is the
        // hour, [17] is 시, [18-19] the minutes and [20] is 분. The year, month and day must be
        // digits; the unit characters 년, 월, 일, 시 and 분 are never checked themselves.
        if ((txt.length() == 17 || txt.length() == 21) && txt.substring(4, 14).matches("\\d{4}.\\d{2}.\\d{2}")) {
            if (txt.length() == 17) {
                // Any two characters other than "남자" count as female.
                if ((txtChars[0] + "" + txtChars[1]).equals("남자")) {
                    sex = "m";
                } else {
                    sex = "f";
                }
                // Anything that is neither "양력" nor "음력" counts as leap, which includes the "윤달"
                // form the error message asks for.
                if ((txtChars[2] + "" + txtChars[3]).equals("양력")) {
                    smy = "s";
                } else if ((txtChars[2] + "" + txtChars[3]).equals("음력")) {
                    smy = "m";
                } else {
                    smy = "y";
                }
                // Year digits sit at 4–7. Index 8 (년), 11 (월) and 14 (일) are skipped, so the month
                // comes from 9–10 and the day from 12–13.
                String birthYy = txtChars[4] + "" + txtChars[5] + "" + txtChars[6] + "" + txtChars[7];
                String birthMm = txtChars[9] + "" + txtChars[10];
                String birthDd = txtChars[12] + "" + txtChars[13];
                yymmdd = birthYy + "." + birthMm + "." + birthDd;
                // Kept as the picker's year too, so a later tap on imgSaju sends the same age.
                yy = birthYy;
                // yymmdd2 also takes the spoken date, and it is sent below as now_ymd.
                yymmdd2 = yymmdd;
                Date date = new Date();
                int thisYear = 1900 + date.getYear();
                // The age counts the birth year as 1. Being born one year before the current year
                // gives 2.
                age = thisYear - Integer.parseInt(birthYy) + 1;
                age2 = Integer.toString(age);

                // The last two characters hold a spoken slot name such as "축시".
                String slotName = txtChars[15] + "" + txtChars[16];
                // "S" selects labels whose ranges break at :33. Any other option uses ranges from
                // :01 to :00. If the slot name matches no case, spn keeps its previous value and
                // that is what gets sent.
                if (opt_time.equals("S")) {
                    switch (slotName) {
                        case "자시":
                            spn = "子時(23:33-01:32)"; // 자시
                            break;
                        case "축시":
                            spn = "丑時(01:33-03:32)"; // 축시
                            break;
                        case "인시":
                            spn = "寅時(03:33-05:32)"; // 인시
                            break;
                        case "묘시":
                            spn = "卯時(05:33-07:32)"; // 묘시
                            break;
                        case "진시":
                            spn = "辰時(07:33-09:32)"; // 진시
                            break;
                        case "사시":
                            spn = "巳時(09:33-11:32)"; // 사시
                            break;
                        case "오시":
                            spn = "午時(11:33-13:32)"; // 오시
                            break;
                        case "미시":
                            spn = "未時(13:33-15:32)"; // 미시
                            break;
                        case "신시":
                            spn = "申時(15:33-17:32)"; // 신시
                            break;
                        case "유시":
                            spn = "酉時(17:33-19:32)"; // 유시
                            break;
                        case "술시":
                            spn = "戌時(19:33-21:32)"; // 술시
                            break;
                        case "해시":
                            spn = "亥時(21:33-23:32)"; // 해시
                            break;
                    }
                } else {
                    switch (slotName) {
                        case "자시":
                            spn = "子時(23:01-01:00)"; // 자시
                            break;
                        case "축시":
                            spn = "丑時(01:01-03:00)"; // 축시
                            break;
                        case "인시":
                            spn = "寅時(03:01-05:00)"; // 인시
                            break;
                        case "묘시":
                            spn = "卯時(05:01-07:00)"; // 묘시
                            break;
                        case "진시":
                            spn = "辰時(07:01-09:00)"; // 진시
                            break;
                        case "사시":
                            spn = "巳時(09:01-11:00)"; // 사시
                            break;
                        case "오시":
                            spn = "午時(11:01-13:00)"; // 오시
                            break;
                        case "미시":
                            spn = "未時(13:01-15:00)"; // 미시
                            break;
                        case "신시":
                            spn = "申時(15:01-17:00)"; // 신시
                            break;
                        case "유시":
                            spn = "酉時(17:01-19:00)"; // 유시
                            break;
                        case "술시":
                            spn = "戌時(19:01-21:00)"; // 술시
                            break;
                        case "해시":
                            spn = "亥時(21:01-23:00)"; // 해시
                            break;
                    }
                }
            } else if (txt.length() == 21) {
                // Sex, calendar, date and age are read exactly as in the 17-character branch.
                if ((txtChars[0] + "" + txtChars[1]).equals("남자")) {
                    sex = "m";
                } else {
                    sex = "f";
                }
                if ((txtChars[2] + "" + txtChars[3]).equals("양력")) {
                    smy = "s";
                } else if ((txtChars[2] + "" + txtChars[3]).equals("음력")) {
                    smy = "m";
                } else {
                    smy = "y";
                }
                String birthYy = txtChars[4] + "" + txtChars[5] + "" + txtChars[6] + "" + txtChars[7];
                String birthMm = txtChars[9] + "" + txtChars[10];
                String birthDd = txtChars[12] + "" + txtChars[13];
                yymmdd = birthYy + "." + birthMm + "." + birthDd;
                yy = birthYy;
                yymmdd2 = yymmdd;
                Date date = new Date();
                int thisYear = 1900 + date.getYear();
                age = thisYear - Integer.parseInt(birthYy) + 1;
                age2 = Integer.toString(age);
                // Hour digits are at 15–16 and minute digits at 18–19. Index 17 (시) is skipped.
                String hhmmText = txtChars[15] + "" + txtChars[16] + "" + txtChars[18] + "" + txtChars[19];
                if (!hhmmText.matches("\\d{4}")) {
                    // The method returns here without starting the saju activity. sex, smy,
                    // yymmdd, yy, yymmdd2 and age2 have already been overwritten with the spoken
                    // values.
                    String strmsg = "정상적으로 인식하지 못 했습니다. 남자,음력,1930년, 1월, 1일, 공칠시,공오분 형식으로 말씀 해 주십시오. 윤달인 경우는 음력대신 윤달로 남자, 윤달,  1930년 1월 1일 공팔시 십분형태로 말씀 해 주십시오.";
                    repeatTTS.speak(strmsg, TextToSpeech.QUEUE_FLUSH, null);
                    return;
                }
                // Builds an HHMM number from hour and minute digits. "07" and "05" give 705, which
                // falls in 卯時 under "S" and in 辰時 otherwise.
                int hhmm = Integer.parseInt(hhmmText);

                if (opt_time.equals("S")) {

                    // Under "S", values from 0 to 132 and from 2333 to 2359 fall through to the
                    // final else. Both 2345 and 45 (00:45) give 子時(23:33-01:32).
                    if (hhmm >= 133 && hhmm <= 332) {
                        spn = "丑時(01:33-03:32)";
                    } else if (hhmm >= 333 && hhmm <= 532) {
                        spn = "寅時(03:33-05:32)";
                    } else if (hhmm >= 533 && hhmm <= 732) {
                        spn = "卯時(05:33-07:32)";
                    } else if (hhmm >= 733 && hhmm <= 932) {
                        spn = "辰時(07:33-09:32)";
                    } else if (hhmm >= 933 && hhmm <= 1132) {
                        spn = "巳時(09:33-11:32)";
                    } else if (hhmm >= 1133 && hhmm <= 1332) {
                        spn = "午時(11:33-13:32)";
                    } else if (hhmm >= 1333 && hhmm <= 1532) {
                        spn = "未時(13:33-15:32)";
                    } else if (hhmm >= 1533 && hhmm <= 1732) {
                        spn = "申時(15:33-17:32)";
                    } else if (hhmm >= 1733 && hhmm <= 1932) {
                        spn = "酉時(17:33-19:32)";
                    } else if (hhmm >= 1933 && hhmm <= 2132) {
                        spn = "戌時(19:33-21:32)";
                    } else if (hhmm >= 2133 && hhmm <= 2332) {
                        spn = "亥時(21:33-23:32)";
                    } else {
                        spn = "子時(23:33-01:32)";
                    }
                } else {

                    // Here each slot starts at :01. 300 is still 丑時, 301 is 寅時, and values from 0
                    // to 100 and from 2301 up end in 子時.
                    if     (hhmm >= 101 && hhmm <= 300) spn = "丑時(01:01-03:00)";       // 축시
                    else if (hhmm >= 301 && hhmm <= 500) spn = "寅時(03:01-05:00)";       // 인시
                    else if (hhmm >= 501 && hhmm <= 700) spn = "卯時(05:01-07:00)";       // 묘시
                    else if (hhmm >= 701 && hhmm <= 900) spn = "辰時(07:01-09:00)";       // 진시
                    else if (hhmm >= 901 && hhmm <= 1100) spn = "巳時(09:01-11:00)";      // 사시
                    else if (hhmm >= 1101 && hhmm <= 1300) spn = "午時(11:01-13:00)";     // 오시
                    else if (hhmm >= 1301 && hhmm <= 1500) spn = "未時(13:01-15:00)";     // 미시
                    else if (hhmm >= 1501 && hhmm <= 1700) spn = "申時(15:01-17:00)";     // 신시
                    else if (hhmm >= 1701 && hhmm <= 1900) spn = "酉時(17:01-19:00)";     // 유시
                    else if (hhmm >= 1901 && hhmm <= 2100) spn = "戌時(19:01-21:00)";     // 술시
                    else if (hhmm >= 2101 && hhmm <= 2300) spn = "亥時(21:01-23:00)";     // 해시
                    else spn = "子時(23:01-01:00)";     // 자시
                }
            }

            // Both accepted shapes reach this point. The extras match the imgSaju ones, plus
            // now_ymd, and vSpn comes from spn.
            Intent intent = new Intent(MainActivity.this, saju.class);
            Bundle bundle = new Bundle();
            bundle.putString("vSex", sex);
            bundle.putString("vSmy", smy);
            bundle.putString("vYymmdd", yymmdd);
            bundle.putString("vAge", age2);
            bundle.putString("now_ymd", yymmdd2);
            bundle.putString("vSpn", spn);
            intent.putExtras(bundle);
            startActivity(intent);
            String msg = imsi.getText().toString();
            // Reads the normalised sentence back so the user hears what was understood.
            repeatTTS.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            // Any other length, or a date part that is not digits in the expected places, ends
            // here. The message speaks the sentence form that parses.
            String strmsg = "정상적으로 인식하지 못 했습니다. 남자,음력,1930년, 1월, 1일, 공칠시,공오분 형식으로 말씀 해 주십시오. 윤달인 경우는 음력대신 윤달로 남자, 윤달,  1930년 1월 1일 공팔시 십분형태로 말씀 해 주십시오.";
            repeatTTS.speak(strmsg, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    // -----------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the TextToSpeech engine when the activity goes away.
        repeatTTS.shutdown();
    }

    @Override
    public void onInit(int status) {
        // Korean is set only when the engine started successfully. Otherwise the engine keeps its
        // default language.
        if (status == TextToSpeech.SUCCESS) {
            repeatTTS.setLanguage(Locale.KOREAN);
        }
    }
}
