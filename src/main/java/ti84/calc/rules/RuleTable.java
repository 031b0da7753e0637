/*
 * Holds a single constant table of entries, assembled from the ae helpers and the FunctionNames
 * and MathFunctions symbols, for matrix and vector operations, trigonometry in degrees and
 * gradians, statistics over FunctionNames.dataVariable, and normal distribution values. Each entry
 * is one ae.as call with two arguments. The first is either a bare FunctionNames symbol or ae.a
 * applied to a symbol and pattern variables such as ae.x_ and ae.y_. The second is the expression
 * written for that symbol. No methods run here: the whole table is built once, when the
 * interface's static fields are initialized.
 */
package ti84.calc.rules;

import casio.function.names.FunctionNames;
import org.h.b.f.ae;
import org.h.b.l.c_2;
import org.h.b.l.y;
import ti84.functions.MathFunctions;

/**
 * Declares only constants. As interface fields, both are implicitly public, static and final, so
 * any code can read RuleTable.rules and no code can assign a new table to either field. The degree
 * and gradian entries for each function are written the same way and differ only in the constant
 * 180 versus 200. Both arctanDegree and arctanGradian appear twice: once with the single pattern
 * variable ae.x_ and once, under Atan2, with ae.x_ and ae.y_.
 */
public interface RuleTable {

    /**
     * Two int values that are used only in the ae.b call opening the table, alongside
     * FunctionNames.casio. This field must stay declared above rules. Java rejects a simple-name
     * reference to a static field from the initializer of a field declared before it, so moving
     * flags below rules would stop the interface from compiling.
     */
    int[] flags = {0, 32};
    /**
     * Built by one ae.h call: its first argument is the ae.b entry and the rest are ae.as entries
     * in source order. Every List Functions and Distribution entry except numberOfItems and the
     * one-argument populationStdDev wraps its body in ae.s, with ae.K(ae.bh(dataVariable), ae.C0)
     * and MathFunctions.errorDataEmpty as the first two arguments. New entries of that kind should
     * keep that pair. In the X and Y entries, the last element of each ae.k array picks the
     * column: ae.C1 for X and ae.C2 for Y. The variance entries, cdfNormalDistQ, cdfNormalDistR
     * and normalizeVariate name other entries of this table instead of repeating their
     * expressions.
     */
    c_2 rules = ae.h(
            ae.b(FunctionNames.casio, flags),


            /* Linear Algebra */
            ae.as(
                    ae.a(FunctionNames.multiply, new y[]{ae.x_, ae.y_}),
                    ae.s(
                            ae.a((y) FunctionNames.vectorQuery(ae.x_3), (y) FunctionNames.vectorQuery(ae.y_2)),
                            ae.x(ae.x_3, ae.y_2),
                            ae.s(
                                    MathFunctions.matrixQ(ae.x_3),
                                    ae.s(
                                            MathFunctions.matrixQ(ae.y_2),
                                            ae.E(ae.x_3, ae.y_2),
                                            ae.bK(ae.x_3, ae.y_2)),
                                    ae.bK(ae.x_3, ae.y_2))
                    )
            ),
            ae.as(
                    ae.a(FunctionNames.matrixTimes, new y[]{ae.n_, ae.k_}),
                    ae.bK(
                            ae.at(ae.n_2),
                            ae.bg(
                                    ae.at(
                                            ae.aZ(
                                                    ae.bz(ae.k_3),
                                                    ae.n_2)),
                                    ae.CN1))
            ),
            ae.as(
                    ae.a(FunctionNames.holdAll, new y[]{ae.x_, ae.y_}),
                    ae.s(
                            ae.a(
                                    (y) MathFunctions.matrixQ(ae.x_3),
                                    (y) MathFunctions.matrixQ(ae.y_2)),
                            ae.E(ae.x_3, ae.y_2),
                            ae.bK(ae.x_3, ae.y_2))
            ),
            ae.as(
                    ae.a(FunctionNames.absVector, new y[]{ae.x_}),
                    ae.s(
                            FunctionNames.vectorQuery(ae.x_3),
                            ae.bB(ae.x_3),
                            ae.c((y) ae.x_3))
            ),
            ae.as(
                    ae.a(FunctionNames.nullity, new y[]{ae.m_}),
                    ae.bG(
                            ae.bf(
                                    ae.U(ae.m_3)),
                            FunctionNames.matrixRank(ae.m_3))
            ),
            ae.as(
                    ae.a(FunctionNames.iSurd, new y[]{ae.x_, ae.y_}),
                    ae.bD(ae.y_2, ae.x_3)
            ),
            ae.as(
                    FunctionNames.undefinedIntegrate,
                    ae.Integrate
            ),

            /* Trigonometric functions */
            // Sin
            ae.as(
                    ae.a(FunctionNames.sinDegree, new y[]{ae.x_}),
                    ae.cm(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 180L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.sinGradian, new y[]{ae.x_}),
                    ae.cm(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 200L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.arcSinDegree, new y[]{ae.x_}),
                    ae.p(new y[]{ae.o(ae.x_3), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.arcSinGradian, new y[]{ae.x_}),
                    ae.p(new y[]{ae.o(ae.x_3), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),

            // Cos
            ae.as(
                    ae.a(FunctionNames.cosDegree, new y[]{ae.x_}),
                    ae.J(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 180L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.cosGradian, new y[]{ae.x_}),
                    ae.J(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 200L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.arccosDegree, new y[]{ae.x_}),
                    ae.p(new y[]{ae.g(ae.x_3), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.arccosGradian, new y[]{ae.x_}),
                    ae.p(new y[]{ae.g(ae.x_3), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),

            // Tan
            ae.as(
                    ae.a(FunctionNames.tanDegree, new y[]{ae.x_}),
                    ae.cA(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 180L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.tanGradian, new y[]{ae.x_}),
                    ae.cA(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 200L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.arctanDegree, new y[]{ae.x_}),
                    ae.p(new y[]{ae.q(ae.x_3), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.arctanGradian, new y[]{ae.x_}),
                    ae.p(new y[]{ae.q(ae.x_3), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),

            // Cot
            ae.as(
                    ae.a(FunctionNames.cotDegree, new y[]{ae.x_}),
                    ae.N(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 180L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.cotGradian, new y[]{ae.x_}),
                    ae.N(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 200L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.arcCotDegree, new y[]{ae.x_}),
                    ae.p(new y[]{ae.i(ae.x_3), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.arcCotGradian, new y[]{ae.x_}),
                    ae.p(new y[]{ae.i(ae.x_3), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),

            // Sec
            ae.as(
                    ae.a(FunctionNames.secDegree, new y[]{ae.x_}),
                    ae.cg(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 180L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.secGradian, new y[]{ae.x_}),
                    ae.cg(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 200L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.arcSecDegree, new y[]{ae.x_}),
                    ae.p(new y[]{ae.m(ae.x_3), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.arcSecGradian, new y[]{ae.x_}),
                    ae.p(new y[]{ae.m(ae.x_3), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),

            // Csc
            ae.as(
                    ae.a(FunctionNames.cscDegree, new y[]{ae.x_}),
                    ae.P(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 180L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.cscGradian, new y[]{ae.x_}),
                    ae.P(
                            ae.p(new y[]{ae.x_3, ae.b(1L, 200L), ae.Pi}))
            ),
            ae.as(
                    ae.a(FunctionNames.arcCscDegree, new y[]{ae.x_}),
                    ae.p(new y[]{ae.k(ae.x_3), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.arcCscGradian, new y[]{ae.x_}),
                    ae.p(new y[]{ae.k(ae.x_3), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),

            // Atan2
            ae.as(
                    ae.a(FunctionNames.arctanDegree, new y[]{ae.x_, ae.y_}),
                    ae.p(new y[]{ae.f(ae.x_3, ae.y_2), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.arctanGradian, new y[]{ae.x_, ae.y_}),
                    ae.p(new y[]{ae.f(ae.x_3, ae.y_2), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.argDegree, new y[]{ae.x_}),
                    ae.p(new y[]{ae.s(ae.x_3), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.argGradian, new y[]{ae.x_}),
                    ae.p(new y[]{ae.s(ae.x_3), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.vectorAngleDegree, new y[]{ae.x_, ae.y_}),
                    ae.p(new y[]{FunctionNames.vectorAngle(ae.x_3, ae.y_2), ae.b(180L), ae.bg(ae.Pi, ae.CN1)})
            ),
            ae.as(
                    ae.a(FunctionNames.vectorAngleGradian, new y[]{ae.x_, ae.y_}),
                    ae.p(new y[]{FunctionNames.vectorAngle(ae.x_3, ae.y_2), ae.b(200L), ae.bg(ae.Pi, ae.CN1)})
            ),


            /* List Functions */
            // Sum
            ae.as(FunctionNames.sumX,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bH(
                                    ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C1}), ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(FunctionNames.dataVariable)}))
                    )
            ),
            ae.as(FunctionNames.sumX2,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bH(
                                    ae.ct(
                                            ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C1})
                                    ), ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(FunctionNames.dataVariable)}))
                    )
            ),
            ae.as(FunctionNames.sumY,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bH(
                                    ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C2}), ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(FunctionNames.dataVariable)}))
                    )
            ),
            ae.as(FunctionNames.sumY2,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bH(
                                    ae.ct(
                                            ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C2})
                                    ), ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(FunctionNames.dataVariable)}))
                    )
            ),
            ae.as(FunctionNames.sumXY,
                    ae.s(
                        ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                        MathFunctions.errorDataEmpty,
                        ae.bH(ae.bK(
                                        ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C1}),
                                        ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C2})
                                ), ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(FunctionNames.dataVariable)})
                                )
                        )
            ),
            ae.as(FunctionNames.sumX3,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bH(ae.bg(
                                            ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C1}),
                                            ae.C3
                                    ), ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(FunctionNames.dataVariable)})
                                    )
                    )
            ),
            ae.as(FunctionNames.sumX2Y,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bH(ae.bK(
                                            ae.ct(
                                                    ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C1})
                                            ),
                                            ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C2})
                                    ), ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(FunctionNames.dataVariable)})
                            )
                    )
            ),
            ae.as(FunctionNames.sumX4,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bH(ae.bg(
                                            ae.k(new y[]{FunctionNames.dataVariable, MathFunctions.loopVariable, ae.C1}),
                                            ae.C4
                                    ), ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(FunctionNames.dataVariable)})
                            )
                    )
            ),
            // others
            ae.as(FunctionNames.numberOfItems,
                    ae.bh(FunctionNames.dataVariable)
            ),
            ae.as(FunctionNames.meanX,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.br(
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C1})
                            )
                    )
            ),
            ae.as(FunctionNames.meanY,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.br(
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C2})
                            )
                    )
            ),
            // PopulationStdDev
            ae.as(
                    ae.a(FunctionNames.populationStdDev, new y[]{ae.x_}),
                    ae.i(
                            ae.h(new y[]{FunctionNames.mean, FunctionNames.res}),
                            ae.d(new y[]{
                                    ae.bx(FunctionNames.mean, ae.br(ae.x_3)),
                                    ae.bx(FunctionNames.res,
                                            ae.cu(
                                                    ae.bK(
                                                            ae.bg(ae.bh(ae.x_3), ae.CN1),
                                                            ae.bH(
                                                                    ae.ct(
                                                                            ae.aZ(
                                                                                    ae.bz(FunctionNames.mean),
                                                                                    ae.k(new y[]{ae.x_3, MathFunctions.loopVariable})
                                                                            )
                                                                    ),
                                                                    ae.h(new y[]{MathFunctions.loopVariable, ae.C1, ae.bh(ae.x_3)})
                                                            )
                                                    )
                                            )
                                    ), FunctionNames.res
                            })

                    )
            ),
            ae.as(FunctionNames.populationStdDevX,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.a(FunctionNames.populationStdDev, new y[]{ae.k(new y[]{
                                    FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All})
                                    , ae.C1
                            })})
                    )
            ),
            ae.as(FunctionNames.populationVarianceX,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.ct(
                                    FunctionNames.populationStdDevX
                            )
                    )
            ),
            // SampleStdDev
            ae.as(FunctionNames.sampleStdDevX,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.cv(
                                    ae.k(new y[]{
                                            FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All})
                                            , ae.C1
                                    })
                            )
                    )
            ),
            ae.as(FunctionNames.sampleVarianceX,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.ct(
                                    FunctionNames.sampleStdDevX
                            )
                    )
            ),
            // PopulationStdDev Y
            ae.as(FunctionNames.populationStdDevY,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.a(FunctionNames.populationStdDev, new y[]{ae.k(new y[]{
                                    FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All})
                                    , ae.C2
                            })})
                    )
            ),
            ae.as(FunctionNames.populationVarianceY,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.ct(
                                    FunctionNames.populationStdDevY
                            )
                    )
            ),
            // SampleStdDev
            ae.as(FunctionNames.sampleStdDevY,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.cv(
                                    ae.k(new y[]{
                                            FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All})
                                            , ae.C2
                                    })
                            )
                    )
            ),
            ae.as(FunctionNames.sampleVarianceY,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.ct(
                                    FunctionNames.sampleStdDevY
                            )
                    )
            ),
            ae.as(FunctionNames.minX,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bu(
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C1})
                            )
                    )
            ),
            ae.as(FunctionNames.maxX,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bq(
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C1})
                            )
                    )
            ),
            ae.as(FunctionNames.statMedian,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bt(
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C1})
                            )
                    )
            ),
            ae.as(FunctionNames.firstQuartile,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bt(
                                    ae.bJ(
                                            FunctionNames.sort(ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C1})),
                                            ae.s(ae.K(ae.bh(FunctionNames.dataVariable), ae.C1),
                                                    ae.C1,
                                                    ae.aB(
                                                            ae.bK(ae.C1D2, ae.bh(FunctionNames.dataVariable))
                                                    )
                                            )
                                    )
                            )
                    )
            ),
            ae.as(FunctionNames.thirdQuartile,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bt(
                                    ae.bJ(
                                            FunctionNames.sort(
                                                    ae.k(new y[]{
                                                            FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All})
                                                            , ae.C1
                                                    })),
                                            ae.bz(
                                                    ae.s(
                                                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C1),
                                                            ae.C1,
                                                            ae.aB(
                                                                    ae.bK(ae.C1D2, ae.bh(FunctionNames.dataVariable))
                                                            )
                                                    )
                                            )
                                    )
                            )
                    )
            ),
            ae.as(FunctionNames.minY,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bu(
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C2})
                            )
                    )
            ),
            ae.as(FunctionNames.maxY,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bq(
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C2})
                            )
                    )
            ),
            // zData
            ae.as(
                    ae.a(FunctionNames.normalizeVariate, new y[]{ae.x_}),
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bK(
                                    ae.bg(FunctionNames.populationStdDevX, ae.CN1),
                                    ae.aZ(
                                            ae.bz(FunctionNames.meanX),
                                            ae.x_3)
                            )
                    )),
            ae.as(FunctionNames.coefficientA,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.d(new y[]{
                                    ae.c(new y[]{FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC, FunctionNames.variableX}),
                                    ae.k(new y[]{
                                                    ae.k(new y[]
                                                                    {
                                                                            ae.a(FunctionNames.dataVariable, FunctionNames.expression, ae.h(new y[]
                                                                                            {
                                                                                                    FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC
                                                                                            }), FunctionNames.variableX
                                                                            ),
                                                                            ae.C1
                                                                    }
                                                    ),
                                                    ae.C2
                                            }
                                    )
                            }
                            )

                    )
            ),
            ae.as(FunctionNames.coefficientB,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.d(new y[]{
                                    ae.c(new y[]{FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC, FunctionNames.variableX}),
                                    ae.k(new y[]{
                                                    ae.k(new y[]
                                                                    {
                                                                            ae.a(FunctionNames.dataVariable, FunctionNames.expression, ae.h(new y[]
                                                                                            {
                                                                                                    FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC
                                                                                            }), FunctionNames.variableX
                                                                            ),
                                                                            ae.C2
                                                                    }
                                                    ),
                                                    ae.C2
                                            }
                                    )
                            }
                            )

                    )
            ),
            ae.as(FunctionNames.coefficientC,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.d(new y[]{
                                    ae.c(new y[]{FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC, FunctionNames.variableX}),
                                    ae.k(new y[]{
                                                    ae.k(new y[]
                                                                    {
                                                                            ae.a(FunctionNames.dataVariable, FunctionNames.expression, ae.h(new y[]
                                                                                            {
                                                                                                    FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC
                                                                                            }), FunctionNames.variableX
                                                                            ),
                                                                            ae.C3
                                                                    }
                                                    ),
                                                    ae.C2
                                            }
                                    )
                            }
                            )

                    )
            ),
            ae.as(FunctionNames.regressionExpression,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.d(new y[]{
                                    ae.c(new y[]{FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC, FunctionNames.variableX}),
                                    ae.bp(FunctionNames.expression,
                                            ae.at(
                                                    ae.a(FunctionNames.dataVariable, FunctionNames.expression, ae.h(new y[]
                                                                    {
                                                                            FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC
                                                                    }), FunctionNames.variableX
                                                    ),
                                                    ae.h(
                                                            new y[]{
                                                                    ae.bs(FunctionNames.variableX, ae.x_3)
                                                            }
                                                    )
                                            )
                                    )
                            }
                            )

                    )
            ),
            ae.as(FunctionNames.statCorrelation,
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            FunctionNames.correlation(
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C1}),
                                    ae.k(new y[]{FunctionNames.dataVariable, ae.n(new y[]{ae.C1, ae.All}), ae.C2})
                            )

                    )
            ),
            ae.as(
                    ae.a(FunctionNames.estimateX, new y[]{ae.y_}),
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.d(new y[]{
                                    ae.c(new y[]{FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC, FunctionNames.variableX}),
                                    ae.k(new y[]{
                                                    ae.k(new y[]{
                                                            ae.k(new y[]{
                                                                            ae.bz(
                                                                                    ae.K(ae.bp(FunctionNames.expression,
                                                                                            ae.a(FunctionNames.dataVariable, FunctionNames.expression, ae.h(new y[]
                                                                                                            {
                                                                                                                    FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC
                                                                                                            }), FunctionNames.variableX
                                                                                            )), ae.y_2), FunctionNames.variableX
                                                                            ), ae.C1
                                                                    }
                                                            ), ae.C1
                                                    }),
                                                    ae.C2
                                            }
                                    )
                            }
                            )

                    )
            ),
            ae.as(
                    ae.a(FunctionNames.estimateX2, new y[]{ae.y_}),
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.d(new y[]{
                                    ae.c(new y[]{FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC, FunctionNames.variableX}),
                                    ae.k(new y[]{
                                                    ae.k(new y[]{
                                                            ae.k(new y[]{
                                                                    ae.bz(
                                                                            ae.K(ae.bp(FunctionNames.expression,
                                                                                    ae.a(FunctionNames.dataVariable, FunctionNames.expression, ae.h(new y[]
                                                                                                    {
                                                                                                            FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC
                                                                                                    }), FunctionNames.variableX
                                                                                    )), ae.y_2), FunctionNames.variableX
                                                                    ), ae.C2
                                                            }), ae.C1
                                                    }),
                                                    ae.C2
                                            }
                                    )
                            }
                            )

                    )
            ),
            ae.as(
                    ae.a(FunctionNames.estimateY, new y[]{ae.x_}),
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.d(new y[]{
                                    ae.c(new y[]{FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC, FunctionNames.variableX}),
                                    ae.bp(ae.bp(FunctionNames.expression,
                                                    ae.a(FunctionNames.dataVariable, FunctionNames.expression, ae.h(new y[]
                                                                    {
                                                                            FunctionNames.variableA, FunctionNames.variableB, FunctionNames.variableC
                                                                    }), FunctionNames.variableX
                                                    )),
                                            ae.h(
                                                    new y[]{
                                                            ae.bs(FunctionNames.variableX, ae.x_3)
                                                    }
                                            )
                                    )
                            }
                            )

                    )
            ),

            /* Distribution */
            ae.as(
                    ae.a(FunctionNames.cdfNormalDistP, new y[]{ae.x_}),
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.l(ae.aR(FunctionNames.meanX, FunctionNames.populationStdDevX),
                                    ae.aZ(ae.bK(ae.x_3, FunctionNames.populationStdDevX), FunctionNames.meanX)))

            ),
            ae.as(
                    ae.a(FunctionNames.cdfNormalDistQ, new y[]{ae.x_}),
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.c((y)
                                    ae.aZ(
                                            ae.bz(ae.a(FunctionNames.cdfNormalDistP, new y[]{ae.C0})),
                                            ae.a(FunctionNames.cdfNormalDistP, new y[]{ae.x_3})
                                    )
                            )
                    )

            ),
            ae.as(
                    ae.a(FunctionNames.cdfNormalDistR, new y[]{ae.x_}),
                    ae.s(
                            ae.K(ae.bh(FunctionNames.dataVariable), ae.C0),
                            MathFunctions.errorDataEmpty,
                            ae.bG(ae.C1, ae.a(FunctionNames.cdfNormalDistP, new y[]{ae.x_3})
                            )
                    )
            )

        );
}
