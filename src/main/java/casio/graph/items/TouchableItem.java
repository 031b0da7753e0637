/*
 * Graph item that also receives the graph view's touch events, one MotionEvent at a time, through
 * onTouch.
 */
package casio.graph.items;

import android.view.MotionEvent;

import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;

/**
 * A graph item that follows the user's touches on the graph.
 */
public interface TouchableItem extends GraphFunction2 {
    void onTouch(GraphView view, MotionEvent event);
}
