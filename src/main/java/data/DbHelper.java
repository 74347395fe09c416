/*
 * Keeps one shared helper that copies a language's dictionary out of the assets on first use, then
 * queries or extends it by opening the file directly. The static DB_NAME selects the file. Callers
 * set it, then call createDatabase before getWords or addWord, because both open the file at that
 * path read-write without creating it.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The word dictionaries. Each is an SQLite file word_db_xx.db shipped in the assets, with one table
 * "words", and copied once into the app's database folder. DB_NAME names the dictionary that the
 * next call works on.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static String DB_NAME = "word_db_en.db";
    private static final int DB_VERSION = 1;
    private static final int MAX_SUGGESTIONS = 5;
    private static DbHelper sInstance;

    private final Context mContext;

    /**
     * Later calls return the first instance and ignore both arguments. The application context
     * keeps the helper from holding on to a screen or service.
     */
    public static synchronized DbHelper getInstance(Context context, SQLiteDatabase.CursorFactory factory) {
        if (sInstance == null) {
            sInstance = new DbHelper(context.getApplicationContext(), factory);
        }
        return sInstance;
    }

    private DbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        // The name given to SQLiteOpenHelper is fixed here, but the methods below read DB_NAME
        // afresh, so one instance serves every language.
        super(context, DB_NAME, factory, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Copies assets/DB_NAME into the database folder unless it is there already. */
    public void createDatabase() throws IOException {
        File file = mContext.getDatabasePath(DB_NAME);
        // Copying only when the file is absent keeps the words learned into an earlier copy.
        if (file.exists()) {
            return;
        }
        // Needed on first run, when the databases folder may not exist yet.
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    private SQLiteDatabase openDictionary() {
        return SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /** The dictionary's words that start with prefix, a few at most. */
    public List<String> getWords(String prefix) {
        List<String> words = new ArrayList<>();
        // Comparing the first length(prefix) characters matches a literal prefix, so % or _ typed
        // by the user are not wildcards as they would be with LIKE. There is no ORDER BY, so
        // SQLite decides which five rows come back.
        try (SQLiteDatabase db = openDictionary();
             Cursor cursor = db.rawQuery("SELECT word FROM words WHERE substr(word, 1, length(?)) = ? LIMIT ?",
                     new String[]{prefix, prefix, String.valueOf(MAX_SUGGESTIONS)})) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }

    /** Adds word to the dictionary when it is not in it yet. */
    public void addWord(String word) {
        try (SQLiteDatabase db = openDictionary()) {
            // Only an exact match counts as present, so the same word is never inserted twice.
            if (DatabaseUtils.queryNumEntries(db, "words", "word = ?", new String[]{word}) == 0) {
                ContentValues values = new ContentValues();
                values.put("word", word);
                db.insert("words", null, values);
            }
        }
    }
}
