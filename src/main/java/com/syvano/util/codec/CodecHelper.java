/*
 * Casts each char to one byte, keeping its low 8 bits: 0x4E2D becomes 0x2D.
 */
package com.syvano.util.codec;

public final class CodecHelper {

	/* 每个字符转为一个字节 */
	public static byte[] convert(char[] chars) {
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		return bytes;
	}
}
