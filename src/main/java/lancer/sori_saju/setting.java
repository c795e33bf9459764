/*
 * Settings screen with three pairs of radio buttons. It presets the first pair from the shared
 * myGlobal.opt_time value and keeps each pair to a single choice. On save it writes one letter per
 * pair into row 1 of tblOPT, then closes and starts MainActivity. Spoken feedback goes through a
 * TextToSpeech engine whose language is set in onInit and which is released in onDestroy.
 */
package lancer.sori_saju;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Locale;

/**
 * Implements OnInitListener so the activity itself can be passed as the engine's init callback.
 */
public class setting extends Activity  implements TextToSpeech.OnInitListener {
    RadioGroup rdoGroup1, rdoGroup2, rdoGroup3;
    RadioButton rdoS, rdoD, rdoCho, rdoJul, rdoOld, rdoNew;
    CheckBox chkYun;
    ImageView imgSave,imgExit ;
    String opt_time ="";
    String opt_select;
    myDBHelper myHelper;   SQLiteDatabase sqlDB;  //디비변수

    private TextToSpeech repeatTTS;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting);
        //전원:화면 켜진 채로 두기
        getWindow().addFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);


        // The language is set in onInit, once the engine is ready.
        repeatTTS = new TextToSpeech(this,this);

        imgSave = findViewById(R.id.imgSave);
        imgExit = findViewById(R.id.imgExit);
        rdoGroup1 = findViewById(R.id.rdoGroup1);
        rdoS = findViewById(R.id.rdoS);
        rdoD = findViewById(R.id.rdoD);
        rdoGroup2 = findViewById(R.id.rdoGroup2);
        rdoCho = findViewById(R.id.rdoCho);
        rdoJul = findViewById(R.id.rdoJul);
        rdoGroup3 = findViewById(R.id.rdoGroup3);
        rdoOld = findViewById(R.id.rdoOld);
        rdoNew = findViewById(R.id.rdoNew);

        // The cast only works if the app's Application class is myGlobal; any other class throws
        // ClassCastException here.
        myGlobal appGlobal = (myGlobal)getApplication();
        opt_time = appGlobal.opt_time;

        // Only the exact value "S" checks rdoS; every other value, for example "D", checks rdoD.
        // This runs before the listeners are attached, so presetting speaks nothing.
        if (opt_time.equals("S")) {
            rdoS.setChecked(true);
            rdoD.setChecked(false);
        } else {
            rdoD.setChecked(true);
            rdoS.setChecked(false);
        }


        // This listener on rdoS also handles the rdoD choice. Checking rdoD unchecks rdoS, which
        // fires this callback with rdoS off and rdoD on, so the second branch speaks.
        rdoS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)

            {
                if(rdoS.isChecked())

                {   rdoD.setChecked(false);
                    // QUEUE_FLUSH drops any utterance still playing, so only the latest choice is
                    // heard.
                    repeatTTS.speak("서울표준시를 선택했습니다.", TextToSpeech.QUEUE_FLUSH, null);}

                else if(rdoD.isChecked())
                {    rdoS.setChecked(false);
                    repeatTTS.speak("동경표준시를 선택했습니다.", TextToSpeech.QUEUE_FLUSH, null);

                }
            }

        });

        // Same pairing as for rdoS, but without speech.
        rdoCho.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)

            {
                if(rdoCho.isChecked())
                {
                    rdoJul.setChecked(false);
                }

                else if(rdoJul.isChecked())
                {
                    rdoCho.setChecked(false);

                }
            }

        });

        rdoOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)

            {
                if(rdoOld.isChecked())
                {
                    rdoNew.setChecked(false);
                }

                else if(rdoNew.isChecked())
                {
                    rdoOld.setChecked(false);

                }
            }

        });



        imgSave.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // getCheckedRadioButtonId returns -1 when nothing is checked; that matches no
                // case, so the code stays empty.
                int id1 = rdoGroup1.getCheckedRadioButtonId();
                String radio1 ="";
                switch(id1)
                {
                    case R.id.rdoS:
                        radio1="S";
                        break;
                    case R.id.rdoD:
                        radio1 = "D";
                        break;

                }
                int id2 = rdoGroup2.getCheckedRadioButtonId();
                String radio2 ="";
                switch(id2)
                {
                    // In rdoGroup2, rdoCho maps to "Y" and rdoJul to "N". Below, rdoOld maps to
                    // "Y" and rdoNew to "N".
                    case R.id.rdoCho:
                        radio2="Y";
                        break;
                    case R.id.rdoJul:
                        radio2 = "N";
                        break;
                }
                int id3 = rdoGroup3.getCheckedRadioButtonId();
                String radio3 ="";
                switch(id3)
                {
                    case R.id.rdoOld:
                        radio3="Y";
                        break;
                    case R.id.rdoNew:
                        radio3 = "N";
                        break;
                }

                //설정을 DB:tblOPT에 저장하고 Activity를 닫고 메인화면을 실행한다.


                repeatTTS.speak("설정저장.", TextToSpeech.QUEUE_FLUSH, null);

                //음성 출력 동안 잠시 대기
                for(int i = 0; i<20000000; i++){
                }

                // The constructor re-runs initialize, which copies the asset only if the database
                // file is still empty.
                myHelper = new myDBHelper(setting.this);
                sqlDB = myHelper.getWritableDatabase();
                // radio3 goes to opt_guin and radio2 to opt_cho. If no row has _id '1', the UPDATE
                // changes nothing and raises no error.
                sqlDB.execSQL("UPDATE  tblOPT SET opt_time='"+radio1+"' , opt_guin='"+radio3+"' , opt_cho='"+radio2+"' WHERE _id ='1' ;");

                sqlDB.close();

                Toast.makeText(getApplicationContext(),"환경설정이 정상적으로 저장 되었습니다.",Toast.LENGTH_LONG).show();
                // finish removes this screen from the back stack, and a fresh MainActivity is
                // started to show the saved settings.
                finish();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

            }

        });

        imgExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves without writing anything to tblOPT.
                finish();
            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine once the activity is gone.
        repeatTTS.shutdown();
    }

    @Override
    public void onInit(int status) {
        // The language is set only when the engine reports success; on failure nothing is set
        // here.
        if (status == TextToSpeech.SUCCESS) {
            repeatTTS.setLanguage(Locale.KOREAN);
        }
    }


}
