package dratavan.theme.agent.core.icon;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * One table of the icons of the six sections: name (suggest_text_1) and drawable id, filled from
 * the section arrays when the database is created. Each new instance becomes the one that the
 * static queryIcon uses.
 */
public final class IconDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "icons.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "icons";
    private static final String COLUMN_NAME = "suggest_text_1";
    private static final String COLUMN_ICON = "icon";

    private static IconDatabase instance;
    private final Context context;

    public IconDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        instance = this;
    }

    public static IconDatabase getInstance(Context context) {
        if (instance == null) {
            new IconDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, " + COLUMN_ICON + " INTEGER)");
        Resources resources = context.getResources();
        for (int arrayId : IconRegistry.SECTION_ARRAYS) {
            for (String icon : resources.getStringArray(arrayId)) {
                // Resolved as IconTask resolves them; names with no drawable are left out.
                int id = resources.getIdentifier("drawable/" + icon, null, context.getPackageName());
                if (id != 0) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_NAME, icon);
                    values.put(COLUMN_ICON, id);
                    db.insert(TABLE, null, values);
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Returns a cursor moved to the row of the icon with this drawable id, or null where there is
     * none.
     */
    public static Cursor queryIcon(int id) {
        Cursor cursor = instance.getReadableDatabase().query(TABLE, null, COLUMN_ICON + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            return cursor;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns the drawable ids of the icons whose names contain the query (ignoring case), in the
     * order of the section arrays.
     */
    public ArrayList<Integer> searchIcons(String query) {
        ArrayList<Integer> icons = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_ICON},
                COLUMN_NAME + " LIKE ?", new String[]{"%" + query + "%"}, null, null, "_id");
        while (cursor.moveToNext()) {
            icons.add(cursor.getInt(0));
        }
        cursor.close();
        return icons;
    }
}
