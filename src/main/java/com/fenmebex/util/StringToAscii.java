/*
 * Percent-encodes a string byte by byte. parseAscii turns each byte of the string, in the platform
 * default charset, into two uppercase hex digits, built by the recursive toHex and its digit
 * helper. UrlEncoding then puts a % before each pair, so letters are encoded too.
 */
package com.fenmebex.util;

public class StringToAscii {	
	//将0到15的数转化为十六进制字符加在rt字符串后面
		private static String toHexUtil(int n) {
			String rt = "";
			switch (n) {
			case 10:
				rt += "A";
				break;
			case 11:
				rt += "B";
				break;
			case 12:
				rt += "C";
				break;
			case 13:
				rt += "D";
				break;
			case 14:
				rt += "E";
				break;
			case 15:
				rt += "F";
				break;
			default:
				rt += n;
				break;
			}
			return rt;
		}
		
		//将n转化为十六进制字符并返回
		public static String toHex(int n) {
			String s;
			StringBuffer sb = new StringBuffer();
			// Example: for 19, toHex(1) gives "1" and 19 % 16 = 3, so the result is "13"; 255
			// gives "FF".
			if (n / 16 == 0) {
				//小于16时直接转化为一位十六进制
				s = toHexUtil(n);
			} else {
				//大于15就取余数递归，如19，则digui(19/16);然后nn=19%16;最后toHexutil(nn)					
				String t = toHex(n / 16);
				int nn = n % 16;
				sb.append(t).append(toHexUtil(nn));				
				s=sb.toString();
			}
			return s;
		}
		
		//将字符串的字节逐个转成两位十六进制字符
		public static String parseAscii(String str) {
			StringBuffer sb = new StringBuffer();
			byte[] bs = str.getBytes();
			for (int i = 0; i < bs.length; i++) {
				// Masking maps signed bytes to 0 to 255. Values under 16 get a leading 0 so every
				// byte yields two digits, e.g. 10 becomes "0A".
				int b = bs[i] & 0xFF;
				if (b < 16) {
					sb.append("0");
				}
				sb.append(toHex(b));			

			}
			return sb.toString();
		}
		public static String  UrlEncoding(String url)
		{
			String scUrl=""; 
			String hex=parseAscii(url);
			// The loop steps by two because every byte produced exactly two hex digits; "a b"
			// becomes "%61%20%62".
			for(int i=0;i<hex.length();i++,i++)
			{
				String temp="%"+hex.substring(i,i+2);
				scUrl+=temp; 				
			}
			return scUrl;
			
		}
}
