package casio.parser;

import casio.expression.ExpressionList;

/**
 * Common interface of the parsers that turn their input into an
 * ExpressionList.
 */
public interface Parser {
	
	/**
	 * Parses the whole input.
	 * 
	 * @return the parsed ExpressionList
	 */
	public ExpressionList parse();
	
	/**
	 * Parses the whole input.
	 * 
	 * @param bobert whether the parsed tokens are post-processed before they
	 *            are returned
	 * @return an ExpressionList parsed from the input
	 */
	public ExpressionList parse(boolean bobert);
}
