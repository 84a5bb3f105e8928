package com.lorrilio.common;

import java.util.Collection;
import java.util.Vector;

/**
 *  String utility methods.
 *
 */
public final class StringUtil {
   
	/**
	 * Private so this holder of static helpers is never instantiated.
	 */
	private StringUtil() {}
	
   /**
    *  Returns true if the string is null, empty, or whitespace-only.
    */
   public static boolean isEmpty(Object str, boolean trim) {
      // A non-null argument must be a String, since it is cast without a check. With trim true,
      // every character at or below ' ' counts as blank, so " \t" is empty; with trim false only
      // "" is.
      if (str == null)
         return true;
      if (trim) {
         if (((String) str).trim().length() == 0)
            return true;
      }
      else if (((String) str).length() == 0)
         return true;
      return false;
   }
   
   /**
    *  Returns true if the string is null, empty, or whitespace-only.
    */
   public static boolean isEmpty(Object str)
   {return isEmpty(str, true);}
   
   /**
    *  Gets a padding string of the specified length, and consisting solely of
    * the specified character.
    *
    *  @param pad Character to use when padding.
    *  @param len Length to pad.
    *  @return Padding string.
    */
   public static String pad(char pad, int len) {
      // Zero or negative len gives an empty string rather than an error; pad('-', 3) gives "---".
      if(len <= 0) {
         return "";
      }
      
      StringBuffer buff = new StringBuffer();
      for(int i = 0; i < len; i++) {
         buff.append(pad);
      }
      
      return buff.toString();
   }
   
   /**
    *  Prefixes a string with a padding string of the specified length.
    *
    *  @param pad Character to use when padding.
    *  @param len Overall length of the returned string.
    *  @param text String to concatenate to string.
    *  @return Prefixed string.
    */
   public static String padLeft(String text, char pad, int len) {
      // Text already longer than len is returned as is and never truncated, and len <= 0 also
      // returns it unchanged; padLeft("42", '0', 5) gives "00042".
      if(len <= 0 || text.length() > len) {
         return text;
      }

      StringBuffer buff = new StringBuffer(text);
      len = len - buff.length();
      
      if(len > 0) {
         for(int i = 0; i < len; i++) {
            buff.insert(0, pad);
         }
      }

      return buff.toString();
   }
   
   /**
    *  Postfixes a string with a padding string of the specified length.
    *
    *  @param pad Character to use when padding.
    *  @param len Overall length of the returned string.
    *  @param text String to concatenate to string.
    *  @return Postfixed string.
    */
   public static String padRight(String text, char pad, int len) {
      // Same rules as padLeft, but the pad goes on the right; padRight("ab", '.', 4) gives "ab..".
      if(len <= 0 || text.length() > len) {
         return text;
      }

      StringBuffer buff = new StringBuffer(text);
      len = len - buff.length();

      if(len > 0) {
         for(int i = 0; i < len; i++) {
            buff.append(pad);
         }
      }

      return buff.toString();
   }
   
   /**
    *  Trims whitespace from the start of a string. Unlike 'string.trim()',
    * only the left side of the string is trimmed.
    *
    *  @param text String to trim.
    *  @return Left-trimmed string.
    */
   public static String trimStart(String text) {
      // Characters at or below ' ' count as whitespace, the same test String.trim uses. The same
      // instance is returned when nothing is removed.
      int len = text.length();
      int st = 0;
      char[] val = text.toCharArray();

      while ((st < len) && (val[st] <= ' ')) {
         st++;
      }
      return (st > 0) | (len < text.length()) ? text.substring(st, len) : text;
   }
   
   /**
    *  Trims whitespace from the end of a string. Unlike 'string.trim()',
    * only the right side of the string is trimmed.
    *
    *  @param text String to trim.
    *  @return Right-trimmed string.
    */
   public static String trimEnd(String text) {
      // st stays 0, so only len shrinks here; trimEnd("ab \n") gives "ab".
      int len = text.length();
      int st = 0;
      char[] val = text.toCharArray();

      while ((st < len) && (val[len - 1] <= ' ')) {
         len--;
      }
      return (st > 0) | (len < text.length()) ? text.substring(st, len) : text;
   }
   
   /**
    *  Trims a string from the end of a provided string, and then adds trim 
    * symbols signifying that the string has been trimmed.
    *
    *  @param text String to trim.
    *  @param length Max length allowed.
    *  @return String.
    */
   public static String trimAfter(String text, int length, String trimmedSymbol)
   {
      // A length of 0 means no limit. Otherwise the result, symbol included, is at most length
      // characters: trimAfter("abcdefghij", 8, "...") keeps 5 characters and gives "abcde...",
      // while a text that fits is kept whole.
      if (length == 0)
         return text;
      // length must be 0 or at least trimmedSymbol.length(); a smaller value makes the substring
      // below throw.
      if (text.length() > length)
         text = text.substring(0, length - trimmedSymbol.length()) + trimmedSymbol;
      return text;
   }
   
   /**
    *  Wraps text into lines of at most 'maxLength' characters. Inserts
    * 'wrapSymbol' symbol at the end of each wrapped line.
    *
    *  @param st String to wrap.
    *  @param maxLength Maximum line length.
    *  @param wrapSymbol Symbol to insert at end of wrapped lines.
    *  @return Wrapped text.
    */
   public static String wrapText(String st, int maxLength,
   String wrapSymbol) {
      // Existing wrapSymbol breaks are kept as line boundaries before long lines are cut. Every
      // line, the last included, gets wrapSymbol appended, so wrapText("abcdefg", 3) gives
      // "abc\ndef\ng\n".
      String text[] = split(st, wrapSymbol);
      String line;
      StringBuffer buff = new StringBuffer();
      
      for(int i = 0; i < text.length; i++) {
         line = text[i];
         
         // maxLength must be positive. At 0 the substring never shortens line, so this loop does
         // not end, and a negative value throws.
         while(line.length() > maxLength) {
            buff.append(line.substring(0, maxLength)).append(wrapSymbol);
            line = line.substring(maxLength);
         }
         buff.append(line).append(wrapSymbol);
      }
      
      return buff.toString();
   }
   
   /**
    *  Wraps text into lines of at most 'maxLength' characters. Inserts '\n'
    * symbol at the end of each wrapped line.
    *
    *  @param st String to wrap.
    *  @param maxLength Maximum line length.
    *  @return Wrapped text.
    */
   public static String wrapText(String st, int maxLength) {
      return wrapText(st, maxLength, "\n");
   }
   
   /**
    *  Similar to Microsoft VB 'Split' method. Splits a string into smaller 
    * strings based on a given delimiter string. Returns an array of
    * the smaller strings.
    *
    *  @param str String to split.
    *  @param delimiter Delimiting string.
    *  @return Array of smaller strings.
    */
   public static String[] split(String str, String delimiter) {
      return split(str, delimiter, true);
   }
   
   /**
    *  Similar to Microsoft VB 'Split' method. Splits a string into smaller 
    * strings based on a given delimiter string. Returns an array of
    * the smaller strings.
    *
    *  @param str String to split.
    *  @param delimiter Delimiting string.
    *  @param returnEmpty True if empty string elements are to be returned, or
    * false if the array should not contain empty strings.
    *  @return Array of smaller strings.
    */
   public static String[] split(String str, String delimiter, boolean 
   returnEmpty) {
      // Null text or a null delimiter gives an empty array, not an exception.
      if(str == null || delimiter == null) {
         return new String[0];
      }
      
      int indexOf;
      if (!returnEmpty) {
         // Doubled delimiters are collapsed again and again until none remain, so "a,,,b" becomes
         // "a,b" and no empty pieces can be produced.
         while ((indexOf = str.indexOf(delimiter + delimiter)) != -1)
            str = str.substring(0, indexOf + delimiter.length())
               + str.substring(indexOf + 2 * delimiter.length(), str.length());
      }

      Vector returns = new Vector();
      int start = 0;
      int length = str.length();
      int spot = 0;

      // delimiter must not be empty, or indexOf returns start itself and these loops never end. A
      // delimiter at index 0 adds nothing, and one at the very end leaves start equal to length,
      // so only empties between delimiters are returned: split(",a,,b,", ",") gives ["a", "",
      // "b"].
      while(start < length && (spot = str.indexOf(delimiter, start)) > -1) {
         if(spot > 0) {
            returns.addElement(str.substring(start, spot));
         }
         start = spot + delimiter.length();
      }

      if(start < length) {
         returns.add(str.substring(start));
      }

      String[] values = new String[returns.size()];
      returns.copyInto(values);
      return(values);
   }
   
   /**
    *  Similar to Microsoft VB 'Join' method.
    *
    *  @param obj Array to join.
    *  @param delimiter Delimiting string.
    *  @param omitLastDelimiter If true, 'delimiter' is not appended to the end
    * of the returned string.
    */
   public static String join(Object[] obj, String delimiter,
   boolean omitLastDelimiter) {
      // obj must not be null. A single element is returned without any delimiter, whatever
      // omitLastDelimiter says, and null elements print as "null".
      if(obj.length == 0) {
         return "";
      }
      
      if(obj.length == 1) {
         return String.valueOf(obj[0]);
      }
      
      StringBuffer buff = new StringBuffer();
      for(int i = 0; i < obj.length; i++) {
         buff.append(obj[i]).append(delimiter);
      }
      
      // Cuts exactly one trailing delimiter: join({"a","b"}, ",", false) gives "a,b,", and true
      // gives "a,b".
      if(omitLastDelimiter) {
         buff.setLength(buff.length() - delimiter.length());
      }
      
      return buff.toString();
   }
   
   /**
    *  Similar to Microsoft VB 'Join' method.
    *
    *  @param obj Array to join.
    *  @param delimiter Delimiting string.
    */
   public static String join(Object[] obj, String delimiter) {
      return join(obj, delimiter, true);
   }
   
   /**
    *  Similar to Microsoft VB 'Join' method.
    *
    *  @param collection Collection to join.
    *  @param delimiter Delimiting string.
    *  @param omitLastDelimiter If true, 'delimiter' is not appended to the end
    * of the returned string.
    */
   public static String join(Collection collection, String delimiter,
   boolean omitLastDelimiter) {
      return join(collection.toArray(new Object[0]), delimiter,
      omitLastDelimiter);
   }
   
   /**
    *  Similar to Microsoft VB 'Join' method.
    *
    *  @param collection Collection to join.
    *  @param delimiter Delimiting string.
    */
   public static String join(Collection collection, String delimiter) {
      return join(collection, delimiter, true);
   }
   
   /**
    *  Performs a series of string replacements on a body of text.
    *
    *  @param text Body of text to perform replacements on.
    *  @param find Array of strings to find.
    *  @param replace Array containing corresponding strings to replace.
    *  @return Processed body of text.
    */
   public static String replace(String text, String[] find, String[] replace) {
      // find and replace are paired by index, so replace needs at least find.length entries. Pairs
      // run in order over the already changed text, so a later find can match text an earlier
      // replace inserted.
      StringBuffer buff = new StringBuffer(text);
      int index = 0;
      
      for(int i = 0; i < find.length; i++) {
         index = 0;
         do {
            // Each find must not be empty, or indexOf keeps matching and the loop does not end.
            index = buff.indexOf(find[i], index);
            
            if(index != -1) {
               buff.replace(index, index + find[i].length(), replace[i]);
               // Advancing past the inserted text keeps a replacement that contains find from
               // being matched again.
               index += replace[i].length();
            }
         } while(index != -1);
      }
      
      return buff.toString();
   }
   
   /**
    *  Performs a string replacement on a body of text.
    *
    *  @param text Body of text to perform replacements on.
    *  @param find String to find.
    *  @param replace String to replace string specified by 'find'.
    *  @return Processed body of text.
    */
   public static String replace(String text, String find, String replace) {
      StringBuffer buff = new StringBuffer(text);
      int index = 0;
      
      do {
         index = buff.indexOf(find, index);
         
         if(index != -1) {
            buff.replace(index, index + find.length(), replace);
            // Advancing by replace's length, not find's, lets replace contain find: replace("aa",
            // "a", "ab") gives "abab".
            index += replace.length();
         }
      } while(index != -1);
      
      return buff.toString();
   }
   
   /**
    *  Removes HTML markup from HTML text.
    *
    *  @param text HTML-formatted text.
    *  @return Plain text.
    */
   public static String removeHTML(String text) {
      // Not HTML, so just return original text...
      if(text.startsWith("<html>") == false) return(text);

      // Only text starting with "<html>", case-sensitive, reaches here. Only the listed tags are
      // stripped and any other markup stays; <br> becomes a space so words on either side do not
      // run together.
      text = replace(text, "<html>", "");
      text = replace(text, "<b>", "");
      text = replace(text, "<i>", "");
      text = replace(text, "<u>", "");

      text = replace(text, "</html>", "");
      text = replace(text, "</b>", "");
      text = replace(text, "</i>", "");
      text = replace(text, "</u>", "");
      text = replace(text, "<br>", " ");

      return(text);
   }

}
