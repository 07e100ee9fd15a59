package com.ixrovo.braveheart.equipment;

import com.wiyun.engine.utils.ResourceDecoder;

/**
 * This decoder decodes a resource that is encoded by inverting all bits of
 * every third byte (starting with the first byte) of the resource.
 * 
 */
public final class BitInvertDecoder implements ResourceDecoder {
	@Override
	public final byte[] decode(byte[] encodedRes) {
		// Returns a new array of the same length; empty input gives an empty array.
		byte[] data = new byte[encodedRes.length];
		for (int i = 0; i < encodedRes.length; i++) {
			if (i % 3 == 0) {
				// Inverting again restores the byte, so the same loop also encodes.
				data[i] = (byte) ~encodedRes[i];
			} else {
				data[i] = encodedRes[i];
			}
		}
		return data;
	}
}
