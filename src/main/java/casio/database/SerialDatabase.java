/*
 * Saves and restores the calculator's in-memory variables as one file per variable, in a vars
 * folder under the app's files directory. saveAllVariables and restoreAllVariables walk the same
 * groups in the same order: single variables, matrices A to D and Ans, vectors A to D and Ans, two
 * statistics variables, then the list, matrix and plot variables from VariableNames and PlotMode.
 * readValue and writeValue pick the encoding by type: ExpressionList and ArrayExpression as
 * ExpressionFormatter text, String as raw bytes, anything else through Java serialization. Each
 * file is written or read inside its own try block, so one failure does not stop the others.
 */
package casio.database;

import android.content.Context;

import casio.engine.format.ExpressionFormatter;
import casio.e.registry.Registry;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.calculator.token.matrix.MatrixTokens;
import casio.e.e.stat.StatTokenFactory;
import casio.engine.expr.vector.ConstantFactory;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;

import com.soltavik.common.util.DebugLog;
import com.soltavik.common.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Map;

import ti84.variable.VariableNames;
import ti84.plot.PlotMode;

/**
 * Manages the process of serializing and deserializing
 * objects into individual files to enable persistence of matrices,
 * vectors, lists, functions and other in-RAM data across startups.
 */

@SuppressWarnings({"unchecked", "IOResourceOpenedButNotSafelyClosed"})
public class SerialDatabase {

    // File names inside the vars folder; the name used to save a variable must match the one used
    // to restore it.
    private static final String VECTOR_D_FILE = "vec_d.class";
    private static final String MATRIX_ANS_FILE = "mat_ans.ncalc";
    private static final String VECTOR_A_FILE = "vec_a.ncalc";
    private static final String VECTOR_B_FILE = "vec_b.ncalc";
    private static final String VECTOR_C_FILE = "vec_c.ncalc";
    private static final String VECTOR_ANS_FILE = "vec_ans.ncalc";

    private static final String STAT_1_FILE = "stat_1.class";
    private static final String STAT_2_FILE = "stat_2.class";

    private static final String TAG = "JavaSerialDatabase";
    /**
     * Extension of serialized variable files.
     */
    private final static String CLASS_SUFFIX = ".class";
    // The suffix does not select the encoding; writeValue picks that from the value's runtime
    // type.
    private final static String JSON_SUFFIX = ".json";
    private static final String VAR_PREFIX = "var_";
    /**
     * Directory, inside the app's files directory, that holds the variable files.
     */
    private static final String VARS_DIR = "vars" + File.separator;
    // Supplies getFilesDir to fileFor and is handed to the helper instances built in the matrix
    // and vector savers.
    private final Context context;
    private static final String MATRIX_A_FILE = "mat_a.ncalc";
    private static final String MATRIX_B_FILE = "mat_b.ncalc";
    private static final String MATRIX_C_FILE = "mat_c.ncalc";
    private static final String MATRIX_D_FILE = "mat_d.ncalc";

    public SerialDatabase(Context context) {
        this.context = context;

    }

    /**
     * Reads a value from an input stream.
     */
    @SuppressWarnings("unchecked")
    private <T> T readValue(InputStream in, Class<T> type) throws IOException, ClassNotFoundException {
        // The requested type, not the file's contents, picks the decoder, so a file must be loaded
        // with the type whose branch wrote it; a matrix written as ArrayExpression text must be
        // read with ArrayExpression.class.
        if (type.equals(ExpressionList.class)) {
            String content = StreamUtil.readAll(in);
            if (content.isEmpty()) {
                // An empty file surfaces as ClassCastException, which the restore methods catch,
                // leaving the in-memory variable as it was.
                throw new ClassCastException();
            } else {
                return (T) ExpressionFormatter.parse(content);
            }
        } else if (type.equals(ArrayExpression.class)) {
            String s = StreamUtil.readAll(in);
            return (T) ExpressionFormatter.parseMatrix(s);
        } else if (type.equals(String.class)) {
            return (T) StreamUtil.readAll(in);
        } else {
            // Fallback for every other type, which needs a file produced by writeValue's
            // ObjectOutputStream branch. The cast to T is unchecked, so a wrong type shows up as
            // ClassCastException at the caller.
            ObjectInputStream ois = new ObjectInputStream(in);
            T re = (T) ois.readObject();
            ois.close();
            return re;
        }
    }

    /**
     * Writes to an output stream a value.
     */
    private void writeValue(OutputStream out, Object value) throws IOException {
        if (value instanceof ExpressionList) {
            String content = ExpressionFormatter.format((ExpressionList) value);
            out.write(content.getBytes());
        } else if (value instanceof ArrayExpression) {
            String content = ExpressionFormatter.format((ArrayExpression) value);
            out.write(content.getBytes());
        } else if (value instanceof String) {
            out.write(((String) value).getBytes());
        } else {
            // Closing the ObjectOutputStream also closes out; the caller's later close on the same
            // FileOutputStream then has no effect.
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(value);
            oos.flush();
            oos.close();
        }
    }

    /**
     * Loads a single value of the given type from a persisted file.
     */
    public <T> T loadValue(String varName, Class<T> type) throws IOException, ClassNotFoundException {
        // A file that was never saved makes this throw FileNotFoundException to the caller.
        FileInputStream fis = new FileInputStream(fileFor(varName));
        return readValue(fis, type);
    }

    /**
     * Returns the file object of a variable's persistence file.
     */
    private File fileFor(String varName) {
        // fileFor("mat_a.ncalc") resolves to <filesDir>/vars/mat_a.ncalc. mkdirs runs on every
        // lookup so the folder exists before a write, and its result is ignored because the folder
        // may already be there.
        File filesDir = context.getFilesDir();
        File vardir = new File(filesDir, VARS_DIR);
        vardir.mkdirs();
        return new File(vardir, varName);
    }

    /**
     * Loads a single value from a persisted file.
     */
    public ExpressionList loadVariable(String varName) throws IOException, ClassNotFoundException {
        return loadValue(varName, ExpressionList.class);
    }

    private void saveSingleVariables() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "saveSingleVariable() called");

        for (Map.Entry<String, ?> constantEntry : Registry.getEntries()) {
            // An entry with key x goes to var_x.class, and its value still goes through
            // writeValue's type dispatch.
            writeVariable(VAR_PREFIX + constantEntry.getKey() + CLASS_SUFFIX, constantEntry.getValue());
        }
    }

    // Every exception, from opening, encoding or closing, is caught here and only logged when
    // debug logging is on, so callers get no signal that a file was not written.
    public void writeVariable(String fileName, Object value) {
        try {
            FileOutputStream f = new FileOutputStream(fileFor(fileName));
            writeValue(f, value);
            f.close();
        } catch (Exception e) {
            if (DebugLog.enabled)
                DebugLog.log(TAG, "writeObject: Write failed", e);
        }
    }

    private void saveStatVariables() {
        // Read back by restoreStatVariables with loadListVariable, so these files are decoded as
        // ArrayExpression text.
        writeVariable(STAT_1_FILE, StatTokenFactory.createSingleVarToken().getValue());
        writeVariable(STAT_2_FILE, StatTokenFactory.createPairedVarToken().getValue());
    }

    private void restoreStatVariables() {
        try {
            // Each variable has its own try, so a missing or unreadable stat file leaves that
            // token unchanged without stopping the other one.
            StatTokenFactory.createSingleVarToken().setAssociative(loadListVariable(STAT_1_FILE));
        } catch (Exception e) {
        }

        try {
            StatTokenFactory.createPairedVarToken().setAssociative(loadListVariable(STAT_2_FILE));
        } catch (Exception e) {
        }
    }

    private void restoreSingleVariables() {
        // Names come from FunctionUtils.NAMES, while saving iterates Registry entries; both use
        // the var_<name>.class pattern, and a name with no file keeps its current value.
        for (String name : FunctionUtils.NAMES) {
            FunctionExpression constant = FunctionUtils.get(name);
            try {
                constant.restore(loadVariable(VAR_PREFIX + name + CLASS_SUFFIX));
            } catch (Exception e) {
            }
        }
    }

    public ArrayExpression loadListVariable(String fileName) throws IOException, ClassNotFoundException {
        return loadValue(fileName, ArrayExpression.class);
    }

    private void restoreVectorVariables() {
        // Five independent try blocks: a failed load leaves that vector unchanged and the rest
        // still load.
        try {
            ConstantFactory.vectorA().setAssociative(loadListVariable(VECTOR_A_FILE));
        } catch (Exception e) {
        }

        try {
            ConstantFactory.vectorB().setAssociative(loadListVariable(VECTOR_B_FILE));
        } catch (Exception e) {
        }

        try {
            ConstantFactory.vectorC().setAssociative(loadListVariable(VECTOR_C_FILE));
        } catch (Exception e) {
        }

        try {
            ConstantFactory.vectorD().setAssociative(loadListVariable(VECTOR_D_FILE));
        } catch (Exception e) {
        }

        try {
            ConstantFactory.vectorAns().setAssociative(loadListVariable(VECTOR_ANS_FILE));
        } catch (Exception e) {
        }
    }

    // saveAllVariables and restoreAllVariables share this instance's lock, so on one instance they
    // run one at a time.
    public synchronized void saveAllVariables() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "saveAllVariable() called");

        saveSingleVariables();
        saveMatrixVariables();
        saveVectorVariables();
        saveStatVariables();
        saveTiVariables();
    }


    private void saveTiVariables() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "saveTiVariables() called");

        // Files are named from each variable's getName(), not the loop key; with a variable named
        // A the file is var_A.json, and restoreTiVariables resolves the same variables to find it.
        for (String listName : VariableNames.getListNames()) {
            FunctionExpression listVariable = VariableNames.getListVariable(listName);
            writeVariable(VAR_PREFIX + listVariable.getName() + JSON_SUFFIX, listVariable.getValue());
        }

        for (String matrixName : VariableNames.getMatrixNames()) {
            FunctionExpression matrixVariable = VariableNames.ensureVariable(matrixName);
            writeVariable(VAR_PREFIX + matrixVariable.getName() + JSON_SUFFIX, matrixVariable.getValue());
        }

        for (PlotMode plotMode : PlotMode.values()) {
            for (FunctionExpression variable : plotMode.getVariables()) {
                writeVariable(VAR_PREFIX + variable.getName() + JSON_SUFFIX, variable.getValue());
            }
        }
    }

    private void restoreTiVariables() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "restoreTiVariables() called");

        for (String listName : VariableNames.getListNames()) {
            try {
                FunctionExpression listVariable = VariableNames.getListVariable(listName);
                // Read as ExpressionList text; any error, including an empty file, is swallowed so
                // the remaining variables still restore.
                listVariable.restore(loadVariable(
                        VAR_PREFIX + listVariable.getName() + JSON_SUFFIX));
            } catch (Exception e) {
            }
        }
        for (String matrixName : VariableNames.getMatrixNames()) {
            try {
                FunctionExpression matrixVariable = VariableNames.ensureVariable(matrixName);
                matrixVariable.restore(loadVariable(
                        VAR_PREFIX + matrixVariable.getName() + JSON_SUFFIX));
            } catch (Exception e) {
            }
        }
        for (PlotMode plotMode : PlotMode.values()) {
            for (FunctionExpression variable : plotMode.getVariables()) {
                try {
                    variable.restore(loadVariable(VAR_PREFIX + variable.getName() + JSON_SUFFIX));
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Persists the matrix A, B, C, D and Ans in the memory to the disk
     */
    void saveMatrixVariables() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "saveMatrixVariable() called");
        // A fresh SerialDatabase on the same context writes to the same vars folder, since fileFor
        // depends only on the context.
        SerialDatabase database = new SerialDatabase(context);
        database.writeVariable(MATRIX_A_FILE, MatrixTokens.createMatrixAToken().getValue());
        database.writeVariable(MATRIX_B_FILE, MatrixTokens.createMatrixBToken().getValue());
        database.writeVariable(MATRIX_C_FILE, MatrixTokens.createMatrixCToken().getValue());
        database.writeVariable(MATRIX_D_FILE, MatrixTokens.createMatrixDToken().getValue());
        database.writeVariable(MATRIX_ANS_FILE, MatrixTokens.createAnswerToken().getValue());
    }

    /**
     * Loads variables from the persistence storage into RAM.
     */
    public synchronized void restoreAllVariables() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "restoreAlLVariable() called");
        restoreSingleVariables();
        restoreMatrixVariables();
        restoreVectorVariables();
        restoreStatVariables();
        restoreTiVariables();
    }

    /**
     * Persists the vector A, B, C, D and Ans in the memory to the disk
     */
    void saveVectorVariables() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "saveVectorVariable() called");
        SerialDatabase database = new SerialDatabase(context);
        database.writeVariable(VECTOR_A_FILE, ConstantFactory.vectorA().getValue());
        database.writeVariable(VECTOR_B_FILE, ConstantFactory.vectorB().getValue());
        database.writeVariable(VECTOR_C_FILE, ConstantFactory.vectorC().getValue());
        database.writeVariable(VECTOR_D_FILE, ConstantFactory.vectorD().getValue());
        database.writeVariable(VECTOR_ANS_FILE, ConstantFactory.vectorAns().getValue());
    }

    /**
     * Loads the persisted matrices from their files to RAM
     */
    void restoreMatrixVariables() {
        try {
            MatrixTokens.createMatrixAToken().setAssociative(loadListVariable(MATRIX_A_FILE));
        } catch (Exception e) {
        }

        try {
            MatrixTokens.createMatrixBToken().setAssociative(loadListVariable(MATRIX_B_FILE));
        } catch (Exception e) {
        }

        try {
            MatrixTokens.createMatrixCToken().setAssociative(loadListVariable(MATRIX_C_FILE));
        } catch (Exception e) {
        }

        try {
            MatrixTokens.createMatrixDToken().setAssociative(loadListVariable(MATRIX_D_FILE));
        } catch (Exception e) {
        }

        try {
            MatrixTokens.createAnswerToken().setAssociative(loadListVariable(MATRIX_ANS_FILE));
        } catch (Exception e) {
        }
    }


    /**
     * Open file
     */
    public <T> T readFile(File file, Class<T> type) {
        // Unlike loadValue it takes any File, not only one in vars, and closes the stream after
        // reading; every failure, checked or not, leaves through rethrow unchanged.
        try {
            FileInputStream in = new FileInputStream(file);
            T value = readValue(in, type);
            in.close();
            return value;
        } catch (Throwable error) {
            // Writing throw rethrow(...) tells the compiler the method ends here; rethrow itself
            // throws before it could return.
            throw rethrow(error);
        }
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        // T is inferred as RuntimeException at the call site and erased at runtime, so the cast
        // does nothing and the original exception, say an IOException, escapes readFile without
        // being declared.
        throw (T) error;
    }

    /**
     * Write to file
     */
    public boolean writeFile(File file, Object value) {
        // Returns false instead of throwing: any failure while opening, encoding or closing is
        // printed and reported as false.
        try {
            FileOutputStream out = new FileOutputStream(file);
            writeValue(out, value);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
