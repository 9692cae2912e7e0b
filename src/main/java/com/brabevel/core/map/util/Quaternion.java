/*
 * Holds a quaternion as four public float components and changes it in place: build sets it from
 * an axis and angle, times(Quaternion) forms the Hamilton product this·q, and conjugate, inverse
 * and normalize rewrite the same object. The static temp is one scratch copy shared by every
 * instance, which plus and times fill before overwriting the fields.
 */
package com.brabevel.core.map.util;

public class Quaternion {

	public static Quaternion temp = new Quaternion(0, 0, 0, 0);
	public float x;
	public float y;
	public float z;
	public float w;

	public Quaternion(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Uses the half angle, so axis (0,0,1) with angle π gives x=0, y=0, z=1, w=0; the result has
	 * unit length only when the axis does.
	 */
	public void build(Vector3 vector3, float angle) {
		float sin = (float)Math.sin(angle / 2.0F);
		x = sin * vector3.x;
		y = sin * vector3.y;
		z = sin * vector3.z;
		w = (float)Math.cos(angle / 2.0F);
	}

	public void conjugate() {
		x *= -1D;
		y *= -1D;
		z *= -1D;
	}

	/**
	 * Conjugate divided by the squared norm; a zero quaternion divides by zero and yields
	 * non-finite components.
	 */
	public void inverse() {
		float xx = x * x;
		float yy = y * y;
		float zz = z * z;
		float ww = w * w;
		float norm = xx + yy + zz + ww;
		x = -x / norm;
		y = -y / norm;
		z = -z / norm;
		w = w / norm;
	}

	public double norm() {
		float xx = x * x;
		float yy = y * y;
		float zz = z * z;
		float ww = w * w;
		return Math.sqrt(xx + yy + zz + ww);
	}

	public void normalize() {
		times(1D / norm());
	}

	public void plus(Quaternion q) {
		temp.set(this);
		x = temp.x + q.x;
		y = temp.y + q.y;
		z = temp.z + q.z;
		w = temp.w + q.w;
	}

	public void set(Quaternion q) {
		x = q.x;
		y = q.y;
		z = q.z;
		w = q.w;
	}

	public void times(double scalar) {
		x *= scalar;
		y *= scalar;
		z *= scalar;
		w *= scalar;
	}


	public void times(Quaternion q) {
		// The copy keeps the old x, y and z, since each row below overwrites one of them before
		// later rows read it.
		temp.set(this);

		x = temp.w * q.x + temp.x * q.w + temp.y * q.z - temp.z * q.y;
		y = temp.y * q.w + temp.w * q.y + temp.z * q.x - temp.x * q.z;
		z = temp.z * q.w + temp.w * q.z + temp.x * q.y - temp.y * q.x;
		w = temp.w * q.w - temp.x * q.x - temp.y * q.y - temp.z * q.z;
	}

	@Override
	public String toString() {
		return w + " + " + x + "i + " + y + "j + " + z + "k";
	}

	/**
	 * The array is read in w, x, y, z order.
	 */
	public void set(float[] array) {
		x = array[1];
		y = array[2];
		z = array[3];
		w = array[0];
	}
}
