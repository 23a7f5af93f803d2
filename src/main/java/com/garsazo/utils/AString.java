/*
 * A mutable byte-array string for text handled byte by byte. Constructors either wrap or copy
 * bytes, and the methods search, compare, replace, trim and change case, some of them in place and
 * some returning new instances. The case helpers read bytes as unsigned 0–255 values and cover
 * ASCII letters plus the upper ranges 192–214 and 216–221 and the lower ranges 224–246 and
 * 248–255.
 */
package com.garsazo.utils;

public class AString {

	private byte data[];
	
	public AString() {
		data = new byte[0];
	}
	
	public static byte[] getBytes(String str) {
		// String.getBytes() with no charset uses the platform default encoding, as do the
		// String(data) conversions below.
		return str.getBytes();
	}
	
	public AString(String str) {
		data = str.getBytes();
	}
	
	public AString(byte[] bytes) {
		// Keeps the caller's array itself, so later changes on either side show through; the
		// AString copy constructor below copies instead.
		data = bytes;
	}
	
	public AString(int size) {
		data = new byte[size];
	}
	
	public AString(AString str) {
		data = new byte[str.data.length];
		System.arraycopy(str.data, 0, data, 0, str.data.length);
	}
	
	/**
	 * Reads bytes as decimal digits with the last byte least significant: "305" gives 5 + 0*10 +
	 * 3*100. Empty gives 0. There is no sign handling, and any byte adds (byte - '0') times its
	 * power of ten.
	 */
	public int toInt() {
		int nr = 0;
		
		int d;
		
		for (int i = 0; i < data.length; i++) {
			d = data[data.length - i - 1] - '0';
			
			for (int j = 0; j < i; j++) {
				d *= 10;
			}
			
			nr += d;
		}
		
		return nr;
	}
	
	public int length() {
		return data.length;
	}
	
	public byte charAt(int pos) {
		return data[pos];
	}
	
	public void setChar(int pos, byte c) {
		data[pos] = c;
	}
	
	public String getNativeString() {
		return new String(data);
	}
	
	/**
	 * Compares lengths first, then bytes from the last one backwards, and stops at the first
	 * mismatch.
	 */
	public boolean equals(Object astr) {
		boolean result = false;
		if(astr instanceof AString)
		{
			int len = data.length;
			byte[] data2 = ((AString) astr).data;
			int len2 = data2.length;
			if(len==len2)
			{
				result = true;
				for(int i=len; --i>=0;)
				{
					if(!(result = (data[i]==data2[i])))
						break;
				}
			}
		}
		return result;
	}
	
	public static boolean equals(byte str1[], byte str2[])
	{
		boolean result = false;
		int len = str1.length;
		if(len-str2.length==0)
		{
			result = true;
			for(int i=len; --i>=0;)
			{
				if(!(result = (str1[i]==str2[i])))
					break;
			}
		}
		return result;
	}
	
	public AString substring(int firstPos, int length) {		
		// Returns null when the range runs past the end.
		if (firstPos + length > data.length)
			return null;
		
		byte[] substring = new byte[length];
		System.arraycopy(data, firstPos, substring, 0, length);
		
		return new AString(substring);
	}
	
	public AString substring(int firstPos) {
		return substring(firstPos, data.length - firstPos);
	}
	
	public void concat(AString str) {
		// A null argument leaves the string unchanged; otherwise a new array holds both parts, and
		// it replaces data.
		if (str != null) {
			byte[] result = new byte[data.length + str.data.length];
			
			System.arraycopy(data, 0, result, 0, data.length);
			System.arraycopy(str.data, 0, result, data.length, str.data.length);
			
			data = result;
		}
	}
	
	public int indexOf(AString s, int startIndex) {
		// Returns -1 when fewer bytes remain than the pattern. dif is one past the last possible
		// start, so 5 bytes and a 2-byte pattern try starts 0 to 3.
		if (data.length - startIndex >= s.data.length)
		{	
			boolean equal;
			
			int dif = (data.length - s.data.length) + 1;
			for(int i=startIndex; i<dif; i++) {
				equal = true;
				for (int j = 0; j < s.data.length; j++)
					if (data[i + j] != s.data[j]) {
						equal = false;
						break;
					}
					
				if (equal)
					return i;
			}
			
			return -1;
		}
		
		return -1;
	}
	
	public int indexOf(AString s) {
		return indexOf(s, 0);
	}
	
	public int indexOf(char c) {
		AString s = new AString(c + "");
		
		return indexOf(s);
	}
	
	public int lastIndexOf(AString s, int startIndex) {
		return -1;
	}
	
	public void replace(byte old, byte newByte, int startIndex) {//change the bytes
		for (int i = startIndex; i < data.length; i++)
			if (data[i] == old) {
				data[i] = newByte;
			}
	}
	/**
	 * Replaces matches in order, using replace[k] for the k-th match, and stops once
	 * replace.length matches are found; a null entry deletes its match. Inputs that are null or
	 * empty come back unchanged. For "a-b-c", "-" and {"+", null} the result is "a+bc".
	 */
	public static byte[] replace(byte[] main, byte[] find, byte[][] replace)//the n-th match of find is replaced by replace[n]
	{
		if(main==null 
				|| find==null 
				|| replace==null 
				|| find.length==0 
				|| replace.length==0)
			return main;
		
		byte[] ret=main;
		int len = 0;
		// The first pass records where each replacement starts in the output and sums the output
		// length in retP; the second pass copies the bytes.
		int[] retIndices = new int[main.length/find.length+1];
		
		int nrfind = 0;
		
		int retP=0, mainP=0;
		for(;mainP<main.length; ) {
			if (main[mainP] == find[len])
				len++;
			else {
				// a partial match starts the search again one byte after its start
				mainP -= len;
				retP -= len;
				len = 0;
			}
			
			if (len == find.length) {
				retP-=len;
				retIndices[nrfind] = (retP + 1);
				if(replace[nrfind]!=null)retP+=replace[nrfind].length;
				len = 0;
				nrfind++;
				if(nrfind==replace.length)
				{
					// When all replacements are used, the rest of main is added to the length and
					// the scan ends early.
					retP+=main.length-mainP;
					break;
				}
			}
			mainP++;
			retP++;
		}
		if(nrfind>0) {
			ret=new byte[retP];
			retP=0;
			mainP=0;
			int k=0;
			for(; k<nrfind; k++) {
				if(retP<retIndices[k]) {
					System.arraycopy(main, mainP, ret, retP, (len = retIndices[k]-retP));
					mainP+=len;
					retP=retIndices[k];
				}
				if(replace[k]!=null) {
					System.arraycopy(replace[k], 0, ret, retP, replace[k].length);
					retP+=replace[k].length;
				}
				mainP+=find.length;
			}
			if(retP<ret.length)System.arraycopy(main, mainP, ret, retP, ret.length-retP);
		}
		return ret;
	}
	
	/**
	 * Replaces every non-overlapping match in place. Each recorded index is the match's position
	 * in the output, shifted by the length change of earlier matches: in "aXbXc" with "X" to "yy",
	 * the matches at 1 and 3 record 1 and 4, and the output is "ayybyyc", 7 bytes long.
	 */
	public void replace(AString f, AString r) {
		byte[] find = f.data; byte[] replace = r.data;
		if (find == null || replace == null || find.length == 0)
			return;
		
		int len = 0;
		int[] indices = new int[data.length / find.length + 1];
		
		int nrfind = 0;
		
		for (int i = 0; i  < data.length; i++) {
			if (data[i] == find[len])
				len++;
			else {
				// a partial match starts the search again one byte after its start
				i -= len;
				len = 0;
			}
			
			if (len == find.length) {
				indices[nrfind] = (i - len + 1) - nrfind * (find.length - replace.length);
				len = 0;
				nrfind++;
			}
		}

		byte ret[] = data;
		if(nrfind>0)
		{
			ret = new byte[data.length - nrfind * (find.length - replace.length)];
			// A sentinel at the output end, so the loop below never reads an unset index; the
			// index array's +1 leaves room for it.
			indices[nrfind] = ret.length;			
			
			for (int i = 0, k = 0; i < ret.length; i++) {
				// Moves on to the next match once i has passed the current replacement.
				while (i - indices[k] == replace.length)
					k++;
					
				if (i - indices[k] >= replace.length || i - indices[k] < 0)
					ret[i] = data[(find.length - replace.length) * k + i];
				else
					ret[i] = replace[i - indices[k]];
			}
		}
		
		data = ret;
	}
	
	/**
	 * Trims only the byte ' ', not other whitespace; an all-space string becomes empty. nb counts
	 * the leading and trailing spaces dropped.
	 */
	public void trim() {
		if(data.length!=0) {
			int strLen = data.length;
			int i, nb = 0, start, end;
			for(i=0; i<strLen; i++) {
				if(data[i]==' ') {
					nb++;
				}
				else
					break;
			}
			start = i;
			if(start==strLen) {
				data = new byte[0];
				return;
			}
			
			// Stops above start, which is already known not to be a space.
			for(i=strLen - 1; i>start; i--) {
				if(data[i]==' ') 
					nb++;
				else {
					break;
				}
			}
			
			end = i;
			
			byte trimmed[] = new byte[strLen - nb];
			
			System.arraycopy(data, start, trimmed, 0, end - start + 1);
			
			data = trimmed;
		}
	}
	
	public static boolean isUpperCase(byte c) {
		// c & 255 reads the byte as unsigned, so the upper ranges aren't lost to negative values.
		return ((char)(c & 255) >= 'A' && (char)(c & 255) <= 'Z') || ((char)(c & 255) >= 192 && (char)(c & 255) <= 214) || ((char)(c & 255) >= 216 && (char)(c & 255) <= 221);
	}
	
	public static boolean isLowerCase(byte c) {
		return ((char)(c & 255) >= 'a' && (char)(c & 255) <= 'z') || ((char)(c & 255) >= 224 && (char)(c & 255) <= 246) || ((char)(c & 255) >= 248 && (char)(c & 255) <= 255);
	}
	
	public static boolean isVowel(byte c) {
		// Only ASCII vowels count, even after lowering accented letters.
		byte ch = AString.toLowerCase(c);
		
		return ch == 'a' || ch == 'e' || ch == 'i' || ch == 'o' || ch == 'u';
	}
	
	public static boolean isAlpha(byte c) {
		// Compares signed bytes, so only ASCII letters pass, unlike the case helpers.
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}
	
	public static boolean isDigit(byte c) {
		return (c >= '0' && c <= '9');
	}
	
	public static byte toUpperCase(byte c) {
		char ch = (char)(c & 255);
		
		if (AString.isLowerCase(c)) {
			if (ch >= 'a' && ch <= 'z')
				c = (byte)(ch - 'a' + 'A');
			else
				c = (byte)(ch - 224 + 192);
		}
		
		return c;
	}
	
	public static byte toLowerCase(byte c) {
		char ch = (char)(c & 255);
		
		if (AString.isUpperCase(c)) {
			if (ch >= 'A' && ch <= 'Z')
				c = (byte)(ch - 'A' + 'a');
			else
				c = (byte)(ch - 192 + 224);
		}
		
		return c;
	}
	
	public void toUpperCase() {
		for (int i = 0; i < data.length; i++) {
			data[i] = AString.toUpperCase(data[i]);
		}
	}
	
	public void toLowerCase() {
		for (int i = 0; i < data.length; i++)
			data[i] = AString.toLowerCase(data[i]);
	}

	public String toString() {
		return new String(data);
	}
}
