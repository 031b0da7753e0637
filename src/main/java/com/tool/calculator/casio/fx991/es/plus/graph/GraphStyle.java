package com.tool.calculator.casio.fx991.es.plus.graph;

import com.soltavik.common.util.DensityUtils;

/**
 * Sizes shared by the parts of the graph.
 */
public class GraphStyle {
    /**
     * Text size of the grid labels, in pixels.
     */
    public static float textSize = 12 * DensityUtils.density;
}
