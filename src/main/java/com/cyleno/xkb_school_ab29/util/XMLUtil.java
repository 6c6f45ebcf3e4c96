/*
 * Flattens a one-level payment response XML into a JSON object that maps each child element of the
 * root to its whitespace-normalised text.
 */
package com.cyleno.xkb_school_ab29.util;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class XMLUtil {
    /** 解析微信支付返回的 &lt;xml&gt;…&lt;/xml&gt;：每个子元素名 → 文本；空串返回 null */
    public static JSONObject doXMLParse(String xml) throws JDOMException, IOException {
        if (xml == null || xml.trim().length() == 0) {
            return null;
        }
        // Malformed XML throws the JDOM or IO exception to the caller instead of returning null.
        Document doc = new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        JSONObject object = new JSONObject();
        for (Object child : doc.getRootElement().getChildren()) {
            Element element = (Element) child;
            try {
                // A repeated element name overwrites the earlier value, and a nested element
                // contributes only its own direct text.
                object.put(element.getName(), element.getTextNormalize());
            } catch (JSONException e) {
                HhxhLog.e("doXMLParse: " + e);
            }
        }
        return object;
    }
}
