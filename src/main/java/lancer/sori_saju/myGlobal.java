/*
 * Application subclass whose public string fields are shared app-wide; activities read them by
 * casting getApplication().
 */
package lancer.sori_saju;

import android.app.Application;

public class myGlobal extends Application {

	public String ps_ymd ="N";
	public String search = "N";
	public String ori_ymd="";
	public String opt_time ="";
	public String u_yyyy="";


	@Override
	public void onCreate() {

		super.onCreate();

	}

}
