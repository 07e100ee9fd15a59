/*
 * Empty engine Node subclass used as the root of each bar and icon.
 */
package com.ixrovo.component;

import com.wiyun.engine.nodes.Node;

public final class BarNode extends Node {

}
