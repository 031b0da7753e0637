/*
 * Shows a dialog that lists the calculator's function variables, matrices A to D and constants A
 * to D, each drawn as its symbol, then "=", then its current value. VariableAdapter builds this
 * list once, when it is constructed, and draws each token through createDisplay. Tapping a row
 * hands a copy of its token to the KeyboardController from setValueListener and closes the dialog.
 * Long-pressing a row regenerates that token's value. The floating button asks for confirmation
 * and then regenerates every value.
 */
package casio.calculator.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.calculator.keyboard.KeyboardController;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.expr.vector.ConstantFactory;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.help.base.BaseDialogActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.ResultDisplayView;

import java.util.ArrayList;

public class VariableFragment extends BaseDialogActivity implements View.OnClickListener {
	public static final String TAG = "VariableFragment";

	private VariableAdapter adapter;
	private KeyboardController valueListener;

	public static VariableFragment newInstance() {
		Bundle args = new Bundle();

		VariableFragment fragment = new VariableFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Asks before regenerating every value. OK runs refreshValues, which overwrites all listed
	 * tokens, and Cancel leaves them unchanged.
	 */
	private void confirmClearAll() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.delete_all);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				adapter.refreshValues();
			}
		});
		builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.cancel();
			}
		});
		builder.create().show();
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		TextView tvTitle = (TextView) rootView.findViewById(R.id.txt_title);
		tvTitle.setText(R.string.variable_value);

		// The token is inserted and the dialog closed only when setValueListener has supplied a
		// controller; otherwise a tap leaves the dialog open.
		adapter = new VariableAdapter(getContext(), new ValueSelectListener() {
			@Override
			public void onValueSelected(Token selectedValue) {
				if (valueListener != null) {
					valueListener.insertTokens(new Token[]{selectedValue});
					dismiss();
				}
			}
		});

		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

		//close button
		rootView.findViewById(R.id.img_close).setOnClickListener(this);

		final FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.btn_clear);
		// Hides the clear button while the list scrolls down and shows it again once scrolling
		// stops, state 0 being RecyclerView's idle state.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == 0) fab.show();
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (dy > 0 && fab.isShown()) fab.hide();
			}
		});

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmClearAll();
			}
		});
	}

	public void setValueListener(KeyboardController keyboardController) {
		valueListener = keyboardController;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_variable;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_close) dismiss();
	}

	/**
	 * Adapter positions are indexes into values, which only loadValues fills, so the row count is
	 * fixed once the adapter is built.
	 */
	private static class VariableAdapter extends RecyclerView.Adapter {
		private final ArrayList<Token> values = new ArrayList<Token>();
		private final ValueSelectListener listener;
		private final LayoutInflater inflater;

		VariableAdapter(Context context, ValueSelectListener callback) {
			inflater = LayoutInflater.from(context);
			listener = callback;
			loadValues();
		}

		/**
		 * Replaces a token's value in place. A matrix gets a new ArrayExpression with the same row
		 * and column count, filled by randomizeAll. Any other token is cast to FunctionExpression
		 * and given the arguments from ExpressionList.create(), so every non-matrix entry must be
		 * a FunctionExpression.
		 */
		private void applyValue(Token token) {
			if (token instanceof MatrixToken) {
				MatrixToken matrixToken = (MatrixToken) token;

				ArrayExpression associative
						= new ArrayExpression(matrixToken.getRowCount(), matrixToken.getColumnCount());
				associative.randomizeAll();
				matrixToken.setAssociative(associative);
			} else ((FunctionExpression) token).setArguments(ExpressionList.create());
		}

		/**
		 * Builds a row as the token's symbol plus "=" ahead of its value: a token with symbol A
		 * shows as "A=" followed by its matrix or its arguments. Tokens of any other kind throw
		 * UnsupportedOperationException.
		 */
		private ExpressionList createDisplay(Token token) {
			ExpressionList expressionList;
			if (token instanceof MatrixToken) {
				ArrayExpression matrix = ((MatrixToken) token).getMatrix();
				expressionList = new ExpressionList(new Token[]{MatrixTokens.fromMatrix(matrix)});
			} else if (token instanceof FunctionExpression) {
				expressionList = new ExpressionList(((FunctionExpression) token).getArguments());
			} else throw new UnsupportedOperationException();
			expressionList.prepend(new StringToken(token.getSymbol() + "="));
			return expressionList;
		}

		/**
		 * The order here is the display order: functions in FUNCTION_NAMES order, then the four
		 * matrices, then the four constants.
		 */
		private void loadValues() {
			for (String s : FunctionUtils.FUNCTION_NAMES) {
				values.add(FunctionUtils.getFunction(s));
			}

			// add matrices.
			values.add(MatrixTokens.createMatrixAToken());
			values.add(MatrixTokens.createMatrixBToken());
			values.add(MatrixTokens.createMatrixCToken());
			values.add(MatrixTokens.createMatrixDToken());

			// add constants
			values.add(ConstantFactory.createConstantA());
			values.add(ConstantFactory.createConstantB());
			values.add(ConstantFactory.createConstantC());
			values.add(ConstantFactory.createConstantD());
		}

		public VariableViewHolder inflateViewHolder(ViewGroup parent, int i) {
			return new VariableViewHolder(inflater.inflate(R.layout.list_item_variable, parent, false));
		}

		/**
		 * Changes every token through applyValue and then redraws every row, because each row's
		 * text comes from its token.
		 */
		void refreshValues() {
			// regenerate values
			for (Token mToken : values) applyValue(mToken);
			// refresh list.
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((VariableViewHolder) holder, position);
		}

		public void bindItem(final VariableViewHolder holder, int position) {
			final Token token = values.get(position);

			ExpressionList expressionList = createDisplay(token);
			holder.valueView.setExpression(expressionList);

			// select value when click.
			holder.valueView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						// Hands over a copy rather than the list's own token, because long-press
						// and clear-all later change the list's tokens in place.
						Token mToken = token.copy();
						listener.onValueSelected(mToken);
					}
				}
			});

			holder.valueView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// Regenerates only this row's token and redraws only this holder. Returning
					// true consumes the press, so the click listener does not also fire.
					applyValue(token);

					ExpressionList expressionList = createDisplay(token);
					holder.valueView.setExpression(expressionList);
					return true;
				}
			});
		}

		@Override
		public int getItemCount() {
			return values.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
			return inflateViewHolder(parent, i);
		}

		static class VariableViewHolder extends RecyclerView.ViewHolder {
			final ResultDisplayView valueView;

			/**
			 * Expects list_item_variable to contain a ResultDisplayView with the id value.
			 */
			VariableViewHolder(View itemView) {
				super(itemView);
				valueView = (ResultDisplayView) itemView.findViewById(R.id.value);
			}
		}
	}

	interface ValueSelectListener {
		void onValueSelected(Token selectedValue);
	}
}
