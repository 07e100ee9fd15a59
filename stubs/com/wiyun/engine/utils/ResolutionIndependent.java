// Stand-in for the WiEngine engine: dp to pixels by the display density.
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;

public class ResolutionIndependent {
	public static float resolveDp(float dp) {
		return dp * Director.getInstance().getResources().getDisplayMetrics().density;
	}
}
