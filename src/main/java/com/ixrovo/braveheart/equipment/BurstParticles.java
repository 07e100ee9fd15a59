/*
 * Builds a particle emitter that runs until stopped, spawning 20 textured particles a second, each
 * living 4.5 s under a small gravity. The private constructor leaves create as the only way to get
 * one.
 */
package com.ixrovo.braveheart.equipment;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYSize;

public final class BurstParticles extends QuadParticleSystem {

    private BurstParticles() {
        setDuration(-1); // infinite

        setParticleGravity(10, -10);

        setDirectionAngleVariance(-120, 5);
        setSpeedVariance(240, 50);

        setRadialAccelerationVariance(0, 1);
        setTangentialAccelerationVariance(0, 1);

        final WYSize winSize = Director.getInstance().getWindowSize();
        // A horizontal variance of half the window width spreads spawn points across the full
        // screen width around the emitter's position.
        setParticlePositionVariance(0, 0, winSize.width / 2, 0);

        setLifeVariance(4.5f, 0);

        setStartSizeVariance(4, 2);

        setEmissionRate(20);

        setStartColorVariance(1, 1, 1, 1, 0, 0, 0, 0);
        setEndColorVariance(1, 1, 1, 1, 0, 0, 0, 0);

        setTexture(Texture2D.makePNG(2130837645));

        setBlendAdditive(false);
    }

    /**
     * Creates a burst particle emitter.
     * 
     * @return a new BurstParticles object
     */
    public static ParticleSystem create() {
        return new BurstParticles();
    }
}
