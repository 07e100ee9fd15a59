// Stand-in for the WiEngine engine: decodes packed resource bytes.
package com.wiyun.engine.utils;

public interface ResourceDecoder {
	byte[] decode(byte[] data);
}
