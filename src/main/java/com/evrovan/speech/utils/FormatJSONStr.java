/*
 * Pretty-prints a JSON string by scanning it one character at a time: each opening bracket or
 * comma ends the line, each closing bracket starts a new line one tab level shallower, and every
 * new line is indented with tabs to the current depth. Quotes are not tracked, so brackets and
 * commas inside string values are treated the same way.
 */
package com.evrovan.speech.utils;

public class FormatJSONStr {
    public static String format(String jsonStr) {
        int level = 0;

        StringBuffer jsonForMatStr = new StringBuffer();

        for (int i = 0; i < jsonStr.length(); i++) {
        	char c = jsonStr.charAt(i);
			// Only checked once level > 0, which first happens after an opening bracket has been
			// appended, so the buffer is never empty here.
			if(level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)){
				jsonForMatStr.append(getLevelStr(level));
            }
        	switch (c) {
            case '{':
            case '[':
            	jsonForMatStr.append(c + "\n");
                level++;
                break;
            case ',':
            	jsonForMatStr.append(c + "\n");
                break;
            case '}':
            case ']':
            	jsonForMatStr.append("\n");
                // The level drops before indenting so the closer lines up with its opener: {"a":1}
                // becomes {, newline, tab, "a":1, newline, }.
                level--;
            	jsonForMatStr.append(getLevelStr(level));
            	jsonForMatStr.append(c);
                break;
            default:
            	jsonForMatStr.append(c);
                break;
            }
        }
        return jsonForMatStr.toString();
    }

    private static String getLevelStr(int level){
        StringBuffer levelStr = new StringBuffer();
        // Returns an empty string for level 0 or below, so extra closing brackets add no indent.
        for(int i = 0 ; i < level ; i++){
            levelStr.append("\t");
        }
        return levelStr.toString();
    }
}
