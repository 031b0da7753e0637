/*
 * Contract for the TI-84 screen. The view reports which mode is active and switches editor pages,
 * the presenter adds programming and XML export to the calculator context, and EditorPage ties
 * each page to a layout container id.
 */
package ti84;

import casio.calculator.CalculatorHost;
import casio.calculator.token.matrix.MatrixToken;

import com.tool.calculator.casio.fx991.es.plus.R;

public class Ti84Contract {
    public interface Ti84View extends CalculatorHost.CalculatorScreen {
        boolean isGraphMode();

        boolean isMatrixMode();

        boolean isStatMode();

        void setHistory(MatrixToken tokens);

        boolean isEditing();

        void setPage(EditorPage page);

        EditorPage getPage();

        void showHome();
    }

    public interface Ti84Presenter extends CalculatorHost.CalculatorContext {
        void openProgramming();
        void exportToXml();
    }

    public enum EditorPage {
        HOME(R.id.container_display_home),
        GRAPH_DATA_EDITOR(R.id.container_graph_data),
        MATRIX_EDITOR(R.id.container_matrix_editor),
        STAT_EDITOR(R.id.container_stat_editor);

        /**
         * Resource id of the layout container that holds this page.
         */
        private int containerId;

        EditorPage(int id) {
            this.containerId = id;
        }

        public int getContainerId() {
            return containerId;
        }
    }
}
