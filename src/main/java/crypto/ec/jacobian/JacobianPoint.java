/*
 * Adds, doubles, triples and negates points on a prime-field curve held in Jacobian coordinates.
 * The x, y and z values are FieldElement words of Nat224 width, and all arithmetic goes through
 * the static Field helpers into preallocated buffers. add and twice carry the formulas, and
 * threeTimes and twicePlus are built from them. Buffers are reused heavily, so each step must read
 * its inputs before a later step overwrites the same array.
 */
package crypto.ec.jacobian;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;

public final class JacobianPoint
    extends ECPoint.AbstractFp
{
    @Override
    public ECPoint add(ECPoint other)
    {
        if (isInfinity())
        {
            return other;
        }
        if (other.isInfinity())
        {
            return this;
        }
        // This is a reference check only; an equal point with a different z is caught later, when
        // h and r are both zero.
        if (this == other)
        {
            return twice();
        }

        ECCurve curve = getCurve();

        FieldElement X1 = (FieldElement)x;
        FieldElement Y1 = (FieldElement)y;

        FieldElement X2 = (FieldElement)other.getXCoord();
        FieldElement Y2 = (FieldElement)other.getYCoord();

        FieldElement Z1 = (FieldElement)zs[0];
        FieldElement Z2 = (FieldElement)other.getZCoord(0);

        int[] tt1 = Nat224.createExt();
        int[] t2 = Nat224.create();
        int[] t3 = Nat224.create();
        int[] t4 = Nat224.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        // With Z1 = 1 the scaling is skipped and X2 and Y2 are read in place; otherwise U2 =
        // X2·Z1² and S2 = Y2·Z1³. U1 and S1 are derived the same way from Z2 just below.
        if (Z1IsOne)
        {
            U2 = X2.words;
            S2 = Y2.words;
        }
        else
        {
            S2 = t3;
            Field.square(Z1.words, S2);

            U2 = t2;
            Field.multiply(S2, X2.words, U2);

            Field.multiply(S2, Z1.words, S2);
            Field.multiply(S2, Y2.words, S2);
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne)
        {
            U1 = X1.words;
            S1 = Y1.words;
        }
        else
        {
            S1 = t4;
            Field.square(Z2.words, S1);

            U1 = tt1;
            Field.multiply(S1, X1.words, U1);

            Field.multiply(S1, Z2.words, S1);
            Field.multiply(S1, Y1.words, S1);
        }

        int[] h = Nat224.create();
        Field.subtract(U1, U2, h);

        // t2 can be reused for r because U2, which may live in t2, was consumed by the subtraction
        // just before.
        int[] r = t2;
        Field.subtract(S1, S2, r);

        // Check if other == this or other == -this
        if (Nat224.isZero(h))
        {
            if (Nat224.isZero(r))
            {
                // this = other, i.e. this must be doubled
                return twice();
            }

            // this = -other, i.e. the result is the point at infinity
            return curve.getInfinity();
        }

        Field.square(h, t3);

        int[] G = Nat224.create();
        Field.multiply(t3, h, G);

        Field.multiply(t3, U1, t3);

        Field.negate(G, G);
        // G is negated so that the double-width product in tt1 is S1·h³. U1, which may live in
        // tt1, was already read into t3 above.
        Nat224.mul(S1, G, tt1);

        // G becomes 2·U1·h² − h³, and reduce32 folds the carry returned by addBothTo back into the
        // field.
        Field.reduce32(Nat224.addBothTo(t3, t3, G), G);

        FieldElement X3 = new FieldElement(t4);
        Field.square(r, X3.words);
        Field.subtract(X3.words, G, X3.words);

        FieldElement Y3 = new FieldElement(G);
        // Y3 = r·(U1·h² − X3) + S1·h³, accumulated at double width in tt1 and reduced once.
        Field.subtract(t3, X3.words, Y3.words);
        Field.multiplyAddToExt(Y3.words, r, tt1);
        Field.reduce(tt1, Y3.words);

        FieldElement Z3 = new FieldElement(h);
        if (!Z1IsOne)
        {
            Field.multiply(Z3.words, Z1.words, Z3.words);
        }
        if (!Z2IsOne)
        {
            Field.multiply(Z3.words, Z2.words, Z3.words);
        }

        ECFieldElement[] zs = new ECFieldElement[]{ Z3 };

        return new JacobianPoint(curve, X3, Y3, zs);
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        return new JacobianPoint(curve, x, y.negate(), zs);
    }

    @Override
    public ECPoint threeTimes()
    {
        // A point with y = 0 doubles to infinity, so three times that point is the point itself.
        if (isInfinity() || y.isZero())
        {
            return this;
        }
        return twice().add(this);
    }

    @Override
    public ECPoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        FieldElement Y1 = (FieldElement)y;
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        FieldElement X1 = (FieldElement)x;
        FieldElement Z1 = (FieldElement)zs[0];

        int[] t3 = Nat224.create();
        Field.square(Y1.words, t3);

        int[] t4 = Nat224.create();
        Field.square(t3, t4);

        int[] M = Nat224.create();
        Field.square(X1.words, M);
        // M = 3·X1², with no term for the curve's a coefficient, so these doubling formulas hold
        // only for curves with a = 0.
        Field.reduce32(Nat224.addBothTo(M, M, M), M);

        int[] S = t3;
        Field.multiply(t3, X1.words, S);
        // S = 4·X1·Y1² by a 2-bit shift across all seven words, and t below = 8·Y1⁴ by a 3-bit
        // shift; reduce32 folds each carry back in.
        Field.reduce32(Nat.shiftUpBits(7, S, 2, 0), S);

        int[] t = Nat224.create();
        Field.reduce32(Nat.shiftUpBits(7, t4, 3, 0, t), t);

        FieldElement X3 = new FieldElement(t4);
        Field.square(M, X3.words);
        Field.subtract(X3.words, S, X3.words);
        Field.subtract(X3.words, S, X3.words);

        FieldElement Y3 = new FieldElement(S);
        Field.subtract(S, X3.words, Y3.words);
        Field.multiply(Y3.words, M, Y3.words);
        // Y3 = M·(S − X3) − 8·Y1⁴, written into S's array only after S has been read.
        Field.subtract(Y3.words, t, Y3.words);

        FieldElement Z3 = new FieldElement(M);
        Field.twice(Y1.words, Z3.words);
        if (!Z1.isOne())
        {
            Field.multiply(Z3.words, Z1.words, Z3.words);
        }

        return new JacobianPoint(curve, X3, Y3, new ECFieldElement[]{ Z3 });
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        if (this == b)
        {
            return threeTimes();
        }
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        FieldElement Y1 = (FieldElement)y;
        // Doubling a point with y = 0 gives infinity, so the sum is just b.
        if (Y1.isZero())
        {
            return b;
        }

        return twice().add(b);
    }

    public JacobianPoint(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    public JacobianPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach()
    {
        // The detached copy has no curve and keeps only the affine coordinates, so it carries no
        // z.
        return new JacobianPoint(null, getAffineXCoord(), getAffineYCoord());
    }
}
