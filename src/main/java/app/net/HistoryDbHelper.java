/*
 * Stores received messages in an SQLite table and renders the latest ones as HTML. insertEntry
 * adds a row stamped with the current local time. getHistoryHtml reads the ten rows with the
 * highest _id, newest first, URL-decodes message and title, HTML-escapes each value and picks an
 * image layout when imgurl is non-empty or a text layout otherwise.
 */
package app.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryDbHelper extends SQLiteOpenHelper {
    public HistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is relied on elsewhere: the INSERT is positional and rows are read by index
        // as 0 _id, 1 message, 2 title, 3 imgurl, 4 weblink, 5 create_at.
        db.execSQL("CREATE TABLE MONEYBOOK (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, title TEXT, imgurl TEXT, weblink TEXT,create_at Date);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertEntry(String message, String title, String imgurl, String weblink, String history) {
        SQLiteDatabase db = getWritableDatabase();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();

        // The null first value lets AUTOINCREMENT assign _id. String.valueOf stores a null
        // message, title or weblink as the text "null", while a null imgurl stays SQL NULL.
        db.execSQL("INSERT INTO MONEYBOOK VALUES(null, ?, ?, ?, ?, ?);",
                new Object[]{String.valueOf(message), String.valueOf(title), imgurl,
                        String.valueOf(weblink), dateFormat.format(date)});
        // The database is closed after every insert and reopened on the next call.
        db.close();
    }

    public String getHistoryHtml() {
        SQLiteDatabase db = getReadableDatabase();
        String html = "";

        Cursor cursor = db.rawQuery("SELECT * FROM MONEYBOOK " +
                " order by _id desc limit 10", null);

        while (cursor.moveToNext()) {
            String imgurl = null;
            String title = null;
            if (cursor.getString(3) != null) {
                imgurl = cursor.getString(3);
            }
            String message = null;
            try {
                // Both values are URL-decoded as UTF-8, so a stored "%20" or "+" comes back as a
                // space.
                message = URLDecoder.decode(cursor.getString(1), "UTF-8");
                title = URLDecoder.decode(cursor.getString(2), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(imgurl)) {        //imgurl 유무로 구분하여 처리.
                html = html + "<p>" + escape(cursor.getString(0)) + " : 제목 <" + escape(title) + "></p>\n" +
                        "<p>" + escape(message) + "</p>" +
                        "<p><img alt=\\\"\\\" src=\"" + escape(imgurl) + "\" style=\\\"height:1024px; width:512px\\\" /></p>" +
                        "<p>사진 " + escape(cursor.getString(3)) + "</p>" +
                        "<p><a href=\"" + escape(cursor.getString(4)) + "\"><b>" + escape(cursor.getString(4)) + "</b></a></p>\n" +
                        "수신날짜 " + escape(cursor.getString(5)) + "<p></p><p></p>\n\n";
            } else {
                html = html + "<p>" + escape(cursor.getString(0)) + " : 제목 < " + escape(title) + "></p>\n" +
                        escape(message) + "\n" +
                        "<p><a href=\"" + escape(cursor.getString(4)) + "\"><b>" + escape(cursor.getString(4)) + "</b></a></p>\n" +
                        "수신날짜 " + escape(cursor.getString(5)) + "<p></p><p></p>\n";

            }
        }
        cursor.close();
        return html;
    }

    /**
     * String.valueOf turns null into "null" before htmlEncode replaces characters such as <, >, &
     * and quotes with entities.
     */
    private static String escape(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
