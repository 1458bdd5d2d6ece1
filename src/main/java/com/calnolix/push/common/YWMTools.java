/*
 * Static helpers with no shared state that turn strings or objects into ints, longs, booleans or
 * chars, falling back to a caller default on blank or unparseable input. Other helpers cut strings
 * to a length, format numbers with thousands separators, find or remove a URL's host part with one
 * regex, and map between Y/N flags and booleans. Every parse failure is caught and becomes the
 * default, so none of the parse helpers throw on bad text.
 */
package com.calnolix.push.common;

import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YWMTools {

    public static char getChar(String sValue, char sDefaultValue) {
        // Blankness is tested on the trimmed text but the character comes from the raw text, so "
        // a" yields a space.
        if( sValue != null && sValue.trim().length() != 0) return  sValue.charAt(0);
        else return sDefaultValue;
    }

    public static int getValue(String sValue, int nDefaultValue) {
        int nValue = nDefaultValue;
        try
		{
			if (sValue != null && sValue.trim().length() != 0)
			{
				// parseInt does not trim, so " 5", "1.5" and values beyond the int range all fall
				// back to the default; "12" yields 12.
				nValue = Integer.parseInt(sValue);			
			}
		}
		catch (Exception e) {}		
		return nValue;
    }

    public static int getValue(Object oValue, int nDefaultValue)
	{
		// String.valueOf turns a null object into "null", which fails to parse, so null input
		// yields the default.
		final String sValue = String.valueOf(oValue);
		int nValue = nDefaultValue;
		try
		{
			if (sValue != null && sValue.trim().length() != 0)
			{
				nValue = Integer.parseInt(sValue);			
			}
		}
		catch (Exception e) {}		
		return nValue;
	}
	
    public static long getValue(String sValue, long nDefaultValue) {
        long nValue = nDefaultValue;
        try
        {
            if (sValue != null && sValue.trim().length() != 0)
            {
                nValue = Long.parseLong(sValue);
            }
        }
        catch (Exception e) {}
        return nValue;
    }


    public static long getValue(Object oValue, long nDefaultValue)
	{
		final String sValue = String.valueOf(oValue);
		long nValue = nDefaultValue;
		try
		{
			if (sValue != null && sValue.trim().length() != 0)
			{
				nValue = Long.parseLong(sValue);			
			}
		}
		catch (Exception e) {}		
		return nValue;
	}
	
	public static String getString(String sValue, String sDefaultValue)
	{
		String sDisplay = sDefaultValue;
		// The literal "null" in any case is treated as missing, so "NULL" returns the default just
		// like a blank string.
		if (sValue != null && sValue.trim().length() != 0 && !("null".equals(sValue.toLowerCase())))
		{
			sDisplay = sValue;
		}
		return sDisplay;
	}
	public static String getString(Object obj, String sDefaultValue)
	{
		String sValue = String.valueOf(obj);
		String sDisplay = sDefaultValue;
		if (sValue != null && sValue.trim().length() != 0 && !("null".equals(sValue.toLowerCase())))
		{
			sDisplay = sValue;
		}
		return sDisplay;
	}
	
	public static String getString(String sValue, String sDefaultValue, int len)
	{
		return YWMTools.getString(sValue, sDefaultValue, len, false);
	}
	
	/**
	 * Cuts to len characters and, when flags is set, marks the cut: ("abcdef", "-", 3, true) gives
	 * "abc ...". A negative len makes substring throw.
	 */
	public static String getString(String sValue, String sDefaultValue, int len, boolean flags)
	{
		String sDisplay = sDefaultValue;
		if (sValue != null && sValue.trim().length() != 0)
		{			
			if (sValue.length() > len) 
			{
				sDisplay = sValue.substring(0, len) + (flags ? " ..." : "");
			}
			else
			{
				sDisplay = sValue;
			}			
		}
		return sDisplay;
	}
	
	/**
	 * Only characters above 0x00ff count, two each; Latin-1 characters count nothing. When the
	 * running count reaches len, the text is cut before that character: "가나다" with len 4 reaches 4
	 * at index 1 and keeps "가". The suffix is added whenever flags is set, even if nothing was
	 * cut.
	 */
	public static String getStringEx(String sValue, String sDefaultValue, int len, boolean flags)
	{
		String sDisplay = sDefaultValue;
		if (sValue != null && sValue.trim().length() != 0)
		{
			int nCount = 0;
			for(int i = 0; i < sValue.length(); i++) {
				if(sValue.charAt(i) > 0x00ff) nCount += 2;
				if(nCount >= len)
				{
					sValue = sValue.substring(0, i);
					break;
				}
			}
			sDisplay = sValue + (flags ? " ..." : "");
		}
		return sDisplay;
	}

    public static boolean getBoolean(String sValue, boolean bDefaultValue)
    {
        boolean bDisplay = bDefaultValue;

        try
        {
            if (sValue != null && sValue.trim().length() != 0)
            {
                // parseBoolean returns true only for "true" in any case; other non-blank text such
                // as "yes" gives false, not the default.
                bDisplay = Boolean.parseBoolean(sValue);
            }
        }
        catch (Exception e) {}

        return bDisplay;
    }

    public static ArrayList<Integer> getIntArray(String sValues) {
        ArrayList<Integer> intArray = new ArrayList<Integer>();
		
		if (sValues != null && sValues.trim().length() != 0)
		{
			// Values are not trimmed, and the first bad entry ends the loop while keeping earlier
			// ones: "1,2,x,4" gives [1, 2] and "1, 2" gives [1].
			String[] s = sValues.split(",");
			try {
				for(int i = 0; i < s.length; i ++) {
					intArray.add(new Integer(Integer.parseInt(s[i])));
				}
			} catch(Exception e) {}
		}
		return intArray;
	}
	
    /**
     * Works on the reversed text so groups count from the right. "1234567" reversed is "7654321",
     * becomes "765,432,1" and reverses back to "1,234,567". The index check stops a leading comma
     * when the length is a multiple of three.
     */
    public static String addComma(String s) {
    	StringBuffer sb = new StringBuffer(s);
	    sb.reverse();
	    StringBuffer rb = new StringBuffer();    
	    for(int i=0;i < sb.length();i++) {
	        rb.append(sb.charAt(i));
	        if((i+1)%3 == 0 && i != (sb.length()-1)) {
	            rb.append(',');
	        }            
	    }
	    rb.reverse();
	    return rb.toString();
    }

    public static String addComma(long value) {
    	// DecimalFormat uses the default locale's grouping separator, so the output matches the
    	// string version only in comma locales; 1234567 gives "1,234,567" there.
    	DecimalFormat df = new DecimalFormat("###,###");
    	return df.format(value);
    }
    
    public static String trimURLHostname(String url) {
    	String hostname1 = "(?:http)://[-\\w]+(\\.\\w[-\\w]*)*\\.";
    	String subDomain = "(?i:[a-z0-9]|[a-z0-9][-a-z0-9]*[a-z0-9])";
    	String topDomain = "(?i:([a-z]{2,4})\\b)";
    	String hostname2 = "(?:" + subDomain + "\\.)+";
    	String port = "(?::\\d+)?";    	
    	String patternString = "(?x:\\b"  
    							   + "(" + hostname1 + "|" + hostname2 + ")"
    							   + topDomain
    							   + port
    							   + ")";

    	Pattern pattern = Pattern.compile(patternString);
    	Matcher matcher = pattern.matcher(url);
    	// replaceAll removes every match, not just the first, so the example above leaves "/path".
    	if(matcher.find()) url = url.replaceAll(patternString, "");
    	return url;        
    } 

    public static String getURLHostname(String url) {
    	String hostname1 = "(?:http)://[-\\w]+(\\.\\w[-\\w]*)*\\.";
    	String subDomain = "(?i:[a-z0-9]|[a-z0-9][-a-z0-9]*[a-z0-9])";
    	String topDomain = "(?i:([a-z]{2,4})\\b)";
    	String hostname2 = "(?:" + subDomain + "\\.)+";
    	String port = "(?::\\d+)?";    	
    	String patternString = "(?x:\\b"  
    							   + "(" + hostname1 + "|" + hostname2 + ")"
    							   + topDomain
    							   + port
    							   + ")";

    	Pattern pattern = Pattern.compile(patternString);
    	Matcher matcher = pattern.matcher(url);
    	// Only the first match is returned; with no match, the input is returned whole.
    	if(matcher.find()) url = url.substring(matcher.start(),matcher.end());
    	return url;        
    } 
    
    public static boolean isZero(String s)
    {
    	try
    	{
			// Any spelling of integer zero counts, so "000" is true; text that isn't an integer,
			// such as "abc", gives false rather than an exception.
			return s == null || s.length() == 0 || Integer.parseInt(s) == 0;
		}
    	catch (Exception e) {}
    	return false;
    }

    public static long getPrice(long customerPrice, long salesPrice){
        // The sale price wins only when it is positive and strictly lower: (1000, 800) gives 800,
        // while (1000, 0) and (1000, 1200) give 1000.
        return  0 < salesPrice && salesPrice < customerPrice ? salesPrice : customerPrice;
    }

    public static String getPriceString(long customerPrice, long salesPrice){
        DecimalFormat df = new DecimalFormat("###,###");
        return  df.format(0 < salesPrice && salesPrice < customerPrice ? salesPrice : customerPrice);
    }

    public static String arrayToString(String[] arr){
        StringBuffer sb = new StringBuffer();
        // An empty array gives empty text; null elements appear as "null".
        for(String s : arr){
            if(sb.length() > 0) sb.append(",");
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 문자열이 null 또는 빈값 여부 체크
     */
    public static boolean isNull(String str) {
        return str == null || "".equals(str);
    }

    /**
     * 유효성 검사 문자열 체크 (공백, 숫자, 영문, 한글만 허용)
     */
    public  static boolean isValidateKeyword(String keyword) {

        // An empty keyword counts as valid, which matches the regex's * quantifier accepting empty
        // input.
        if(isNull(keyword)) return true;

        return keyword.matches("[\\s0-9a-zA-Zㄱ-ㅎㅏ-ㅣ가-힣]*");
    }

    /**
     * y 인경우에만 true, 나머지 경우(null 포함)는 false return
     */
    public static boolean isYn2Bool(String str) {
        return str != null && "y".equals(str.toLowerCase());
    }

    /**
     * y, n 인경우 true, false 리턴 나머지 and null 경우 defaultValue return
     */
    public static boolean isYn2Bool(String str, boolean defaultValue) {

        if( str != null) {
            if("y".equals(str.toLowerCase()))
                defaultValue = true;
            else if("n".equals(str.toLowerCase()))
                defaultValue = false;
        }
        return defaultValue;
    }

    public static String boolean2Yn(boolean bool) {
        return bool ? "Y" : "N";
    }

    public static String reverseYn(String str) {
        // Only "n" or "N" flips to "Y"; every other value, including unknown text, gives "N", and
        // null throws NullPointerException.
        return "n".equals(str.toLowerCase()) ? "Y" : "N";
    }

    public static String getProfileValue(EditText et) {
        // isNull does not trim, so text that is only spaces is returned as is instead of the hint.
        return isNull(et.getText().toString()) ? et.getHint().toString() : et.getText().toString();
    }
}
