/*
 * Opens the rulers.db SQLite file at schema version 2 and creates the rulers table, whose columns
 * match the fields of RulerRecord, with the type kept as text.
 */
package app.ruler.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.RulerUtils;

public final class RulerDatabaseHelper extends SQLiteOpenHelper {
    public RulerDatabaseHelper(Context context) {
        super(context, "rulers.db", null, 2);
        RulerUtils.checkParameterNotNull(context, "context");
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        RulerUtils.checkParameterNotNull(db, "db");
        db.execSQL("CREATE TABLE rulers (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, time TEXT, points TEXT, length REAL, height REAL, unit TEXT, type TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        RulerUtils.checkParameterNotNull(db, "db");
        // Any version change drops the table, so every saved measurement is lost before the empty
        // table is made again.
        db.execSQL("DROP TABLE IF EXISTS rulers");
        onCreate(db);
    }
}
