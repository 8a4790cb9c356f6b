package com.lanreLio;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The fee data of a pay agent: per item its pay id, price, the channel's code and a description,
 * read from XML elements {@code <item id="1" price="600" code="..." desc="..."/>}.
 */
public class FeeInfo {
    private final List<FeeItem> mItems = new ArrayList<>();

    public static class FeeItem {
        private final int id;
        private final int price;
        private final String code;
        private final String desc;

        FeeItem(int id, int price, String code, String desc) {
            this.id = id;
            this.price = price;
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static FeeInfo parse(InputStream in) throws IOException {
        FeeInfo info = new FeeInfo();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks every event; any START_TAG named item is read, however deeply nested.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A missing id or price makes parseInt throw NumberFormatException, turned
                    // into IOException below; code and desc may stay null.
                    info.mItems.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                            Integer.parseInt(parser.getAttributeValue(null, "price")),
                            parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "desc")));
                }
            }
        } catch (XmlPullParserException | NumberFormatException e) {
            // Parser and number errors both surface as IOException, the one failure callers catch.
            throw new IOException("bad fee data", e);
        }
        return info;
    }

    /** The item of this pay id at this price, or null when the fee data has none. */
    public FeeItem getFeeItem(int payId, int price) {
        // Linear scan; with duplicate id and price, the first item in file order wins.
        for (FeeItem item : mItems) {
            if (item.id == payId && item.price == price) {
                return item;
            }
        }
        return null;
    }
}
