/*
 * Opens a bundled SQLite database that ships as an app asset, copying it into the app's databases
 * folder the first time the file is missing or empty. The constructor hands the full path to
 * SQLiteOpenHelper and then calls initialize, so the copy is in place before the first
 * getWritableDatabase call opens the file. onCreate and onUpgrade do nothing, so the tables come
 * only from the copied asset.
 */
package lancer.sori_saju;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class myDBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "dbSAJU_TH2104.db";
	private static final String PACKAGE_DIR = "/data/data/lancer.sori_saju/databases";


	public myDBHelper(Context context) {
		// Version 3 is passed, but the upgrade hook is empty, so an existing copy is never altered
		// when the version changes.
		super(context, PACKAGE_DIR + "/" + DATABASE_NAME, null, 3);
		initialize(context);
	}

	public static void initialize(Context context) {
		File dir = new File(PACKAGE_DIR);
		dir.mkdirs();
		File file   = new File(PACKAGE_DIR + "/" + DATABASE_NAME);
		  // File.length returns 0 for a file that does not exist, so this one test covers both a
		  // first start and an empty file.
		  if (file.length() <= 0) {
			    AssetManager assetManager = context.getResources().getAssets();
			    try (InputStream is = assetManager.open(DATABASE_NAME, AssetManager.ACCESS_BUFFER)) {
			      // The buffer is sized from available(), and a single read fills it before the
			      // whole buffer is written out.
			      long size = is.available();
			      byte[] buffer = new byte[(int) size];
			      is.read(buffer);

			      file.createNewFile();
			      try (FileOutputStream fos = new FileOutputStream(file)) {
			        fos.write(buffer);
			      }

			    } 
			    catch (IOException e) 
			    {            
			      // A partial copy is removed, so that the next start copies again instead of
			      // opening a database without the tables.
			      file.delete();
			      // Rethrown as an unchecked exception, so the constructor fails instead of
			      // returning a helper over an empty file.
			      throw new IllegalStateException("Could not copy " + DATABASE_NAME, e);
			    }
			  }


	}


	@Override
	public void onCreate(SQLiteDatabase db) { }


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}
