/*
 * Parses the bundled appfilter XML into a static list of package/activity strings, which
 * getComponents returns. Each call of loadAppFilter adds to the same list, so running it twice
 * repeats the entries.
 */
package dratavan.theme.agent.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import dratavan.theme.agent.R;

public final class AppFilterParser {
    /**
     * A static list shared by the whole process, filled by loadAppFilter; getComponents returns
     * this same instance.
     */
    public static ArrayList<String> components = new ArrayList<>();

    public static void loadAppFilter(Context context) {
        try (InputStream appfilter = context.getResources().openRawResource(R.raw.appfilter)) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(appfilter, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("item")) {
                            try {
                                // The component attribute is split on '/'. For
                                // ComponentInfo{com.example/com.example.Main} the activity part is
                                // com.example.Main}, and cutting the last character removes the
                                // closing brace.
                                String appActivity = parser.getAttributeValue(null, "component").split("/")[1];
                                appActivity = appActivity.substring(0, appActivity.length() - 1);
                                // The package part loses the first fourteen characters, the length
                                // of ComponentInfo{, giving com.example. The stored entry is then
                                // com.example/com.example.Main.
                                String packageName = parser.getAttributeValue(null, "component").split("/")[0];
                                packageName = packageName.substring("ComponentInfo{".length(), packageName.length());
                                components.add(packageName + "/" + appActivity);
                            } catch (ArrayIndexOutOfBoundsException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                                com.a.a.a_2.d().c_3.a(e);
                            }


                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            com.a.a.a_2.d().c_3.a(e);
        }
    }

    public static ArrayList<String> getComponents() {
        return components;
    }


}
