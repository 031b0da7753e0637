package casio.clipboard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import casio.expression.ExpressionList;

/**
 * Holds one copied expression with its text form, kept in memory and persisted per context.
 */
public interface ClipboardStorage {

    /**
     * Load the stored clipboard
     * @param context context
     */
    void load(@NonNull Context context);

    /**
     * Save clipboard
     * @param expression e
     */
    void put(@NonNull Context context, @NonNull ExpressionList expression, String text);

    //delete all
    void clear();

    /**
     * save current state
     * @param context
     */
    void save(@NonNull Context context);

    /**
     *
     * @param context context
     * @return expression
     */
    @Nullable
    ExpressionList fetch(@NonNull Context context);
}
