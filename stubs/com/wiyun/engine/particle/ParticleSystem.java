// Stand-in for the WiEngine engine: a particle system; draws nothing.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;

public class ParticleSystem extends Node {
}
