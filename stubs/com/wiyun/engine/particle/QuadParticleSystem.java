// Stand-in for the WiEngine engine: a particle system configured by setters; keeps its settings, emits nothing.
package com.wiyun.engine.particle;

import com.wiyun.engine.opengl.Texture2D;

public class QuadParticleSystem extends ParticleSystem {
	private float duration;
	private float[] gravity;
	private float[] directionAngleVariance;
	private float[] speedVariance;
	private float[] radialAccelerationVariance;
	private float[] tangentialAccelerationVariance;
	private float[] particlePositionVariance;
	private float[] lifeVariance;
	private float[] startSizeVariance;
	private float emissionRate;
	private float[] startColorVariance;
	private float[] endColorVariance;
	private Texture2D texture;
	private boolean blendAdditive;

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setParticleGravity(float x, float y) {
		gravity = new float[] { x, y };
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		directionAngleVariance = new float[] { angle, variance };
	}

	public void setSpeedVariance(float speed, float variance) {
		speedVariance = new float[] { speed, variance };
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
		radialAccelerationVariance = new float[] { accel, variance };
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
		tangentialAccelerationVariance = new float[] { accel, variance };
	}

	public void setParticlePositionVariance(float x, float y, float varianceX, float varianceY) {
		particlePositionVariance = new float[] { x, y, varianceX, varianceY };
	}

	public void setLifeVariance(float life, float variance) {
		lifeVariance = new float[] { life, variance };
	}

	public void setStartSizeVariance(float size, float variance) {
		startSizeVariance = new float[] { size, variance };
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public void setStartColorVariance(float r, float g, float b, float a, float vr, float vg, float vb, float va) {
		startColorVariance = new float[] { r, g, b, a, vr, vg, vb, va };
	}

	public void setEndColorVariance(float r, float g, float b, float a, float vr, float vg, float vb, float va) {
		endColorVariance = new float[] { r, g, b, a, vr, vg, vb, va };
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}
}
