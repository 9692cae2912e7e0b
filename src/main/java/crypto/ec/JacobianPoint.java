/*
 * Adds, doubles, triples and negates points of a 256-bit prime-field curve in Jacobian
 * coordinates, avoiding field inversions. Each method reads the coordinates' limb arrays, computes
 * through FieldArithmetic into scratch arrays that are reused once a value is dead, and wraps the
 * last arrays as new FieldElements. A Z of one skips multiplications, and infinity and Y = 0 are
 * settled before any arithmetic.
 */
package crypto.ec;

import ecmath.ECCurve;
import ecmath.ECFieldElement;
import ecmath.ECPoint;

import nat.Nat256;
import nat.WishlistState;

/** Point over a 256-bit prime field in Jacobian coordinates {@code (X, Y, Z)}.
    It stands for the affine point {@code (X / Z^2, Y / Z^3)}; in affine form {@code Z = 1}.
 */
public final class JacobianPoint extends ECPoint.AbstractFp {

    public JacobianPoint(ECCurve curve,
                ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    public JacobianPoint(ECCurve curve,
                ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * Jacobian addition with H = U1 - U2 and R = S1 - S2, where U and S are each point's X and Y
     * scaled by the other point's Z squared and cubed.
     */
    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) return other;
        if (other.isInfinity()) return this;

        // twice if the points are equal
        if (this == other) {
            return twice();
        }

        ECCurve curve = this.getCurve();
        FieldElement X1 = (FieldElement) x, Y1 = (FieldElement) y;
        FieldElement X2 = (FieldElement) other.getXCoord();
        FieldElement Y2 = (FieldElement) other.getYCoord();
        FieldElement Z1 = (FieldElement) zs[0];
        FieldElement Z2 = (FieldElement) other.getZCoord(0);

        int[] tt1 = Nat256.createExt();
        int[] t2 = Nat256.create();
        int[] t3 = Nat256.create();
        int[] t4 = Nat256.create();
        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        // With Z1 = 1 the other point's coordinates need no scaling and are read in place.
        if (Z1IsOne)
        {
            U2 = X2.value;
            S2 = Y2.value;
        }
        else
        {
            S2 = t3;
            FieldArithmetic.square(Z1.value, S2);
            U2 = t2;
            FieldArithmetic.multiply(S2, X2.value, U2);

            FieldArithmetic.multiply(S2, Z1.value, S2);
            FieldArithmetic.multiply(S2, Y2.value, S2);
        }
        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne)
        {
            U1 = X1.value;
            S1 = Y1.value;
        }
        else
        {
            S1 = t4;
            FieldArithmetic.square(Z2.value, S1);
            U1 = tt1;
            FieldArithmetic.multiply(S1, X1.value, U1);

            FieldArithmetic.multiply(S1, Z2.value, S1);
            FieldArithmetic.multiply(S1, Y1.value, S1);
        }
        int[] H = Nat256.create();
        FieldArithmetic.subtract(U1, U2, H);
        int[] R = t2;
        FieldArithmetic.subtract(S1, S2, R);
        // The same X means the points are equal or opposite: an equal Y doubles, and a differing Y
        // sums to infinity.
        if (Nat256.isZero(H)) {
            if (Nat256.isZero(R)) {
                return twice();
            }
            return curve.getInfinity();
        }

        // the final results:
        //   x = -H^3 - 2U1H^2 + W^2
        //   y = -S1H^3 + W(U1H^2 - x)
        //   z = HZ1Z2

        int[] HSquared = t3;
        // HSquared and V both reuse t3, which held S2; S2 is no longer needed once R is known.
        FieldArithmetic.square(H, HSquared);
        int[] G = Nat256.create();
        FieldArithmetic.multiply(HSquared, H, G);
        int[] V = t3;
        FieldArithmetic.multiply(HSquared, U1, V);

        // G becomes -H^3, tt1 gets the unreduced double-width product S1·(-H^3), and then G
        // becomes 2V - H^3 with V = U1·H^2, the add's carry folded in by reduce32.
        FieldArithmetic.negate(G, G);
        Nat256.mul(S1, G, tt1);
        FieldArithmetic.reduce32(Nat256.addBothTo(V, V, G), G);

        FieldElement X3 = new FieldElement(t4);
        FieldArithmetic.square(R, X3.value);
        // X3 = R^2 - G = R^2 + H^3 - 2U1H^2; t4 is free because S1 was last read in the product
        // above.
        FieldArithmetic.subtract(X3.value, G, X3.value);

        FieldElement Y3 = new FieldElement(G);
        FieldArithmetic.subtract(V, X3.value, Y3.value);
        // Y3 = R(V - X3) - S1H^3 is accumulated in double width and reduced once, reusing G's
        // array after G's last read.
        FieldArithmetic.multiplyAddToExt(Y3.value, R, tt1);
        FieldArithmetic.reduce(tt1, Y3.value);

        FieldElement Z3 = new FieldElement(H);
        // Z3 = H·Z1·Z2, skipping each factor that is one.
        if (!Z1IsOne) {
            FieldArithmetic.multiply(Z3.value, Z1.value, Z3.value);
        }
        if (!Z2IsOne) {
            FieldArithmetic.multiply(Z3.value, Z2.value, Z3.value);
        }
        ECFieldElement[] rZs = { Z3 };

        return new JacobianPoint(curve, X3, Y3, rZs);
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        ECFieldElement Y = this.y;
        return new JacobianPoint(curve, this.x, Y.negate(), this.zs);
    }

    @Override
    public ECPoint threeTimes() {
        // With Y = 0 the point is its own negative, so 3P = P; infinity also stays itself.
        if (!isInfinity() && !y.isZero()) {
            return this.twice().add(this);
        }
        return this;
    }

    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();
        FieldElement Y1 = (FieldElement) y;
        if (Y1.isZero()) {
            return curve.getInfinity();
        }
        int[] Y1Val = Y1.value;
        FieldElement X1 = (FieldElement) x;
        FieldElement Z1 = (FieldElement) zs[0];

        int[] T1 = Nat256.create();
        int[] T2 = Nat256.create();
        int[] Y1Squared = Nat256.create();
        FieldArithmetic.square(Y1Val, Y1Squared);
        int[] T4 = Nat256.create();
        FieldArithmetic.square(Y1Squared, T4);
        boolean Z1IsOne = Z1.isOne();
        int[] Z1Squared;
        if (!Z1IsOne) {
            Z1Squared = T2;
            FieldArithmetic.square(Z1.value, Z1Squared);
        } else {
            Z1Squared = Z1.value;
        }
        int[] X1Val = X1.value;
        // T1 = X1 - Z1^2 is taken before M overwrites T2, which holds Z1^2 when Z1 is not one; the
        // M form below equals 3·X1^2 + a·Z1^4 only when the curve coefficient a is -3.
        FieldArithmetic.subtract(X1Val, Z1Squared, T1);
        // M = 3 * (X1 - Z1^2) * (X1 + Z1^2)
        int[] M = T2;
        FieldArithmetic.add(X1Val, Z1Squared, M);
        FieldArithmetic.multiply(M, T1, M);
        // addBothTo adds M twice into M to give 3M, and reduce32 folds the returned carry back
        // into the field.
        FieldArithmetic.reduce32(Nat256.addBothTo(M, M, M), M);
        // S = 4 * X1 * Y1^2
        int[] S = Y1Squared;
        FieldArithmetic.multiply(Y1Squared, X1Val, S);
        // Shifting left by 2 and 3 bits multiplies by 4 and 8; the bits pushed out are folded back
        // by reduce32.
        FieldArithmetic.reduce32(WishlistState.shiftUpBits(8, S, 2, 0), S);
        // T1 = 8 * Y1^4
        FieldArithmetic.reduce32(WishlistState.shiftUpBits(8, T4, 3, 0, T1), T1);

        FieldElement X3 = new FieldElement(T4);
        FieldArithmetic.square(M, X3.value);
        FieldArithmetic.subtract(X3.value, S, X3.value);
        FieldArithmetic.subtract(X3.value, S, X3.value);

        FieldElement Y3 = new FieldElement(S);
        // Y3 = M(S - X3) - 8Y1^4 and Z3 = 2Y1·Z1, built in the arrays of S and M.
        FieldArithmetic.subtract(S, X3.value, Y3.value);
        FieldArithmetic.multiply(Y3.value, M, Y3.value);
        FieldArithmetic.subtract(Y3.value, T1, Y3.value);

        FieldElement Z3 = new FieldElement(M);
        FieldArithmetic.twice(Y1Val, Z3.value);
        if (!Z1IsOne) {
            FieldArithmetic.multiply(Z3.value, Z1.value, Z3.value);
        }

        return new JacobianPoint(curve, X3, Y3, new ECFieldElement[]{ Z3 });
    }

    @Override
    public ECPoint twicePlus(ECPoint b) {
        if (this == b) {
            return this.threeTimes();
        }
        if (this.isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this.twice();
        }
        // A Y of zero makes 2P infinity, so 2P + b is b.
        if (this.y.isZero()) {
            return b;
        }

        return this.twice().add(b);
    }

    @Override
    protected ECPoint detach() {
        return new JacobianPoint(null, getAffineXCoord(), getAffineYCoord());
    }

}
