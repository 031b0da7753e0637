/*
 * Declares one constant holding TI-84 list, matrix, rounding and angle functions as rewrite rules
 * written in the engine's rule language. Each rule maps a calculator function onto engine
 * built-ins, such as ReplacePart for row operations and multiples of Pi for angle conversions.
 * Overloads are chosen by argument count and by pattern tests such as MatrixQ, List and Integer.
 */
package ti84.calc.math.functions.rules;

import org.h.b.l.c_2;

/**
 * Rules of the TI-84 list and matrix functions, and of the number and angle functions of its MATH
 * and ANGLE menus, on the symbols of MathFunctions. Wrong arguments give the error symbols that
 * the evaluator reports (ErrorDimMismatch, ErrorDataEmpty).
 */
public interface ListRules {
    /**
     * TiRound(x) defaults to 10 places, so TiRound(2/3) is Round(2/3*10^10)/10^10, that is
     * 6666666667/10^10. RowSwap exchanges rows i and j; RowPlus adds row i into row j and leaves
     * row i unchanged. Augment of two matrices places b's columns right of a's and needs equal row
     * counts, else ErrorDimMismatch; for two lists it concatenates. MinList and MaxList give
     * ErrorDataEmpty on an empty list. RandM fills an r by c matrix with integers from -9 to 9.
     */
    c_2 rule = (c_2) new org.h.b.e.c_2(true).c("{"
            + "ListSequence(e_, v_Symbol, a_, b_) := Table(e, {v, a, b}),"
            + "ListSequence(e_, v_Symbol, a_, b_, s_) := Table(e, {v, a, b, s}),"
            + "Augment(a_?MatrixQ, b_?MatrixQ) := If(Length(a) == Length(b),"
            + " Transpose(Join(Transpose(a), Transpose(b))), ErrorDimMismatch),"
            + "Augment(a_List, b_List) := Join(a, b),"
            + "MinList(l_List) := If(Length(l) == 0, ErrorDataEmpty, Min(l)),"
            + "MinList(a_, b_) := Min(a, b),"
            + "MaxList(l_List) := If(Length(l) == 0, ErrorDataEmpty, Max(l)),"
            + "MaxList(a_, b_) := Max(a, b),"
            + "cumSum(l_List) := Accumulate(l),"
            + "RREF(m_?MatrixQ) := RowReduce(m),"
            + "RowSwap(m_?MatrixQ, i_Integer, j_Integer) := ReplacePart(m, {i -> m[[j]], j -> m[[i]]}),"
            + "RowPlus(m_?MatrixQ, i_Integer, j_Integer) := ReplacePart(m, j -> m[[i]] + m[[j]]),"
            + "RowMultiply(v_, m_?MatrixQ, i_Integer) := ReplacePart(m, i -> v*m[[i]]),"
            + "RowMultiplyPlus(v_, m_?MatrixQ, i_Integer, j_Integer) := ReplacePart(m, j -> v*m[[i]] + m[[j]]),"
            + "RandM(r_Integer, c_Integer) := RandomInteger({-9, 9}, {r, c}),"
            + "Remainder(a_, b_) := Mod(a, b),"
            + "TiRound(x_) := TiRound(x, 10),"
            + "TiRound(x_, n_Integer) := Round(x*10^n)/10^n,"
            + "Angle(z_) := Arg(z),"
            + "AngleDegree(z_) := Arg(z)*180/Pi,"
            + "AngleGradian(z_) := Arg(z)*200/Pi,"
            + "RadianToDegree(x_) := x*180/Pi,"
            + "RadianToGradian(x_) := x*200/Pi,"
            + "DegreeToRadian(x_) := x*Pi/180,"
            + "GradianToRadian(x_) := x*Pi/200,"
            + "RectToPolarR(x_, y_) := Sqrt(x^2 + y^2),"
            + "RectToPolarTheta(x_, y_) := ArcTan(x, y),"
            + "RectToPolarThetaDegree(x_, y_) := ArcTan(x, y)*180/Pi,"
            + "RectToPolarThetaGradian(x_, y_) := ArcTan(x, y)*200/Pi,"
            + "PolarToRectX(r_, t_) := r*Cos(t),"
            + "PolarToRectXDegree(r_, t_) := r*Cos(t*Pi/180),"
            + "PolarToRectXGradian(r_, t_) := r*Cos(t*Pi/200),"
            + "PolarToRectY(r_, t_) := r*Sin(t),"
            + "PolarToRectYDegree(r_, t_) := r*Sin(t*Pi/180),"
            + "PolarToRectYGradian(r_, t_) := r*Sin(t*Pi/200)"
            + "}");
}
