package lancer.sori_saju;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Implementing OnInitListener lets this activity be passed to a TextToSpeech constructor and
 * receive onInit with the engine's status; speech requests should wait for a successful status.
 */
public class saju extends Activity
						implements TextToSpeech.OnInitListener {

	myDBHelper myHelper;
	SQLiteDatabase sqlDB;

	private TextToSpeech repeatTTS;

	TextView 	mgs, mjs, dgs, djs, ygs, yjs, tgs, tjs;
	String 		jDesc, pDesc, qDesc, oDesc;
	ImageView 	imgExit, itgan, idgan, itji, idji, iygan, iyji, btnB, btnK, btnG, btnU, btnJ, btnY,
				btnList, btnSave;
	TextView 	imsi;

	TextView ttSal, mmSal, ddSal, yySal, imsi_test, imsi_test2;

	TextView guinY, guinM, guinD, guinT, nabY, nabM, nabD, nabT, ptY, ptM, ptD, ptT, edtYun, edtSex, edtYang, edtUm, edtYsun, edtYoil;
	ImageView imgan, imgDg1, imgDg2, imgDg3, imji, imgSaju, imgList, imgKimun, imgJami, imgJig, imgNak, imgYukim, imgYukhyo, imgSet;
    ImageView ajM, ajT, ajY, ajD;
	
	/*
	 *참조표출-연수자리 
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
	String nabumM = "";
	String nabumD = "";
	String nabumT = "";
	
	/***************************
	 * 포태 보유값 
	 ***************************/
	String yYin;
	String mYin;
	String dYin;
	String tYin;
	
	/***************************
	 * 구인 보유값  
	 ***************************/
	String yGuin;
	String mGuin;
	String dGuin;
	String tGuin;
	
	String sun_yang_ruk;
    String um_ruk;//대운
	String yang_ruk;//소운
	
	String t_Yang;
	String age;
	String dw_1;
	String dw_2;
	String dw_3;
	
	String thjn=""; 	//십신
	
	String descYGanji="";
	String descMGanji="";
	String descDGanji="";
	String descTGanji="";
	
	/**
	 * rSy starts empty, but smy and spn start null; appending to a null String with + inserts the
	 * text "null", so assign those before the first append.
	 */
	String rSy = "";	//해석하기 서브1 결합 변수 : 십신 해석 저장 
	String smy;	//해석하기 서브2 결합 변수 : 현재 운기 해석 저장
	String spn;	//해석하기 서브3 결합 변수 : 포태운기 해석 저장  
	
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
	int cntM = 0;
	int cntH = 0;
	int cntT = 0;
	int cntK = 0;
	int cntS = 0;
	
	String pt_d;
	String pt_y;
	String pt_m;
	String pt_t;
	
	String opt_time="";
	
///소리 변수값 
	String v_Age;
	String vSex;
	String imsi_julgi;
	String imsi_time;
	
	
	/*****
	 * 대운 생성에 필요한 추가변수 (시작나이, 시작일, 운기) 
	 */
	String cNum;
	String cNum2;
	String datS;
	String ymd;	
}
