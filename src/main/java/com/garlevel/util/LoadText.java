/*
 * Reads UTF-16 little-endian strings out of a packed text resource fetched through GTantra. Both
 * loadText overloads parse the same header: a language count, a text count, the language names,
 * one eight-byte offset per language, and a table of per-text byte sizes grouped by language. They
 * then jump to the chosen language's text block and either return one string or append every
 * string to a Vector. The charBytes and textReaderBuffer fields are scratch space for readString;
 * they are allocated at the start of each load and dropped at the end, and the static RTL flag
 * records the last language loaded.
 */
package com.garlevel.util;

import com.garlevel.carrace.CarRaceMidlet;
import com.garlevel.gtantra.GTantra;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class LoadText {
	byte[] charBytes;
	private StringBuffer textReaderBuffer;
	/**
	 * Set by each load: any language index other than 0 counts as right-to-left.
	 */
	private static boolean isRTLText = false;
	public static boolean isIsRTLText() {
		return isRTLText;
	}

	/* loads text from file for the specified language.
	 * textFile : full path of the text file
	 * textIndex : ID of the text that has to be loaded
	 * language : index of the language. 
	 */
	public String loadText(String textFile , int textIndex , int language) {
		String text;
		try {
			// Set before parsing, so the flag follows this call even if reading later fails.
			if (language == 0){
				isRTLText = false;
			}else {
				isRTLText = true;
			}
			InputStream fis = new ByteArrayInputStream(GTantra.getFileByteData(textFile, CarRaceMidlet.getInstance()));
			DataInputStream dis = new DataInputStream(fis);
			charBytes = new byte[2];
			textReaderBuffer = new StringBuffer();

			// Header counts are little-endian: one byte of languages, then two bytes of texts.
			byte totalLanguages = (byte) read(dis , 1);
			short textCount = (short) read(dis, 2);

			
			
			if(totalLanguages == 0 || textCount == 0) {
				throw new Exception("no languages or text id's are present in the file");
			}
			
			// Name lengths are in bytes; readString turns each pair of bytes into one character.
			int[] langDataLength = new int[totalLanguages];
			for (int i = 0 ; i < langDataLength.length ; i++){
				langDataLength[i] = read(dis , 1);
			}
			
			String[] langRepresentations = new String[totalLanguages];
			for (int i = 0 ; i < langRepresentations.length ; i++){
				langRepresentations[i] = readString(dis , langDataLength[i]);
			}
			
			
			
			byte langIndex = (byte) language;
			
			// Each offset takes eight bytes and gives the distance, after the size table, to that
			// language's text block.
			long[] langOffsets = new long[totalLanguages];
			
			for (int i = 0 ; i < langOffsets.length ; i++){
				langOffsets[i] = read(dis);
			}
			
			// The size table holds textCount two-byte entries per language in language order, so
			// the entries of earlier languages are skipped.
			if(langIndex != 0) {
				dis.skip(langIndex*textCount*2);
			}
			
			short[] textSize = new short[textCount];
			
			
			for (int i = 0 ; i < textSize.length ; i++) {
				textSize[i] = (short) read(dis , 2);
			}
			
			// Skips the entries of later languages. Example: with 3 languages, 10 texts and
			// language 1, 20 bytes are skipped before, 20 are read, and 60 - 20 - 20 = 20 are
			// skipped here.
			int skipVal = (textCount*totalLanguages*2)- (langIndex*textCount*2) - 
					(textCount*2);
			
			if(skipVal > 0) {
				dis.skip(skipVal);
			}
			if(langOffsets[langIndex] > 0) {
				dis.skip(langOffsets[langIndex]);
			}
			// Texts of one language are stored back to back, so the target is reached by skipping
			// the sizes of all earlier texts.
			for (int i = 0 ; i < textIndex ; i++) {
				dis.skip(textSize[i]);
			}
			// The mask reads the stored size as unsigned.
			text = readString(dis, textSize[textIndex] & 0xFFFF);			
			textSize = null;
			langOffsets = null;
			try {
				dis.close();
				fis.close();
			} catch (Exception e) {
			}
			textReaderBuffer = null;
			langRepresentations = null;
			charBytes = null;
			return text;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "Error while loading text";
	}

	/**
	 * Loads every text of the chosen language into the vector in id order, using the same header
	 * walk as the single-text overload. On failure the error is printed, and any strings already
	 * appended stay in the vector.
	 */
	public void loadText(Vector vector, String textFile, int language) {
		try {
			if (language == 0){
				isRTLText = false;
			}else {
				isRTLText = true;
			}
			InputStream fis = new ByteArrayInputStream(GTantra.getFileByteData(textFile, CarRaceMidlet.getInstance()));
			DataInputStream dis = new DataInputStream(fis);
			charBytes = new byte[2];
			textReaderBuffer = new StringBuffer();

			byte totalLanguages = (byte) read(dis, 1);
			short textCount = (short) read(dis, 2);
			
			if (totalLanguages == 0 || textCount == 0) {
				throw new Exception("no languages or text id's are present in the file");
			}

			int[] langDataLength = new int[totalLanguages];
			for (int i = 0; i < langDataLength.length; i++) {
				langDataLength[i] = read(dis, 1);
			}

			String[] langRepresentations = new String[totalLanguages];
			for (int i = 0; i < langRepresentations.length; i++) {
				langRepresentations[i] = readString(dis, langDataLength[i]);
			}

			byte langIndex = (byte) language;

			long[] langOffsets = new long[totalLanguages];

			for (int i = 0; i < langOffsets.length; i++) {
				langOffsets[i] = read(dis);
			}

			if (langIndex != 0) {
				dis.skip(langIndex * textCount * 2);
			}

			short[] textSize = new short[textCount];

			for (int i = 0; i < textSize.length; i++) {
				textSize[i] = (short) read(dis, 2);
			}

			int skipVal = (textCount * totalLanguages * 2) - (langIndex * textCount * 2) - 
					(textCount * 2);

			if (skipVal > 0) {
				dis.skip(skipVal);
			}

			if (langOffsets[langIndex] > 0) {
				dis.skip(langOffsets[langIndex]);
			}

			for (int i = 0; i < textCount; i++) {
				vector.addElement(readString(dis, textSize[i] & 0xFFFF));
				
			}
			textSize = null;
			langOffsets = null;
			fis.close();
			dis.close();
			textReaderBuffer = null;
			langRepresentations = null;
			charBytes = null;
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Case-insensitive lookup of a name; null, empty or unmatched names give -1.
	 */
	private int getLanguageIndex(String[] langArray , String language) {
		if (language == null || language.length() == 0)
			return -1;
		for (int i = 0 ; i < langArray.length ; i++){
			if(language.toLowerCase().equals(langArray[i].toLowerCase())) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Size is in bytes: each character is built from two bytes, low byte first, and an odd size
	 * still consumes a whole final pair. charBytes and textReaderBuffer must already be allocated,
	 * which the load methods do first; the shared buffer is cleared on each call.
	 */
	private String readString(DataInputStream dis , int size) throws  Exception {
		
		if(textReaderBuffer.length() > 0) {
			textReaderBuffer.delete(0 , textReaderBuffer.length());
		}
		for (int i = 0 ; i < size ;) {
			dis.read(charBytes);
			textReaderBuffer.append((char) (((charBytes[1] & 0xff) << 8) + (charBytes[0] & 0xff)));
			i+=2;
		}
		return textReaderBuffer.toString();
	}


	/**
	 * Case-insensitive search returning the first matching position, or -1.
	 */
	public int getItemIndex(String[] array , String item){
		for (int i = 0 ; i < array.length ; i++){
			if(array[i].toLowerCase().equals(item.toLowerCase())) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Assembles size bytes little-endian: bytes 0x34 then 0x12 give 0x1234.
	 */
	private  int read(InputStream fis ,  int size) throws Exception {
		int val = 0;
		for (int i = 0 ; i < size ; i++){
			val += (fis.read()&0xFF)<<(i*8);
		}
		return val;
	}
	
	/**
	 * Consumes exactly eight bytes for one language offset.
	 */
	private long read(InputStream fis) throws Exception {
		long val = 0 ;
		for (int i = 0 ; i < 8 ; i++){
			val += (fis.read()&0xFF)<<(i*8);
		}
		return val;
	}

}
