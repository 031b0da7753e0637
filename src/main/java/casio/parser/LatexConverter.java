package casio.parser;

import java.io.BufferedInputStream;
import java.io.SequenceInputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LatexConverter {
	private static final char BACKSLASH = '\\';
	private static final HashMap<String, String> SYMBOLS;
	
	private static final String converterName = "LaTeXConverter";
	static {
		SYMBOLS = new HashMap<>();
		// Keys are command names or bare words; "i" and "e" map to the parser's case-sensitive
		// constants "I" and "E".
		SYMBOLS.put("i", "I");
		SYMBOLS.put("e", "E");
		SYMBOLS.put("\u03b1", "[alpha]");
		SYMBOLS.put("infty", "Infinity");
		// Maps to "->", which ExpressionParser reads as the right-arrow operator.
		SYMBOLS.put("to", "->");
		SYMBOLS.put("&", ",");
	}
	
	private SequenceInputStream stream;
	private String latex;
	public ThreadDeath lastError;
	
	/**
	 * Constructor for converting a LaTeX string to expression text
	 * 
	 * @param latexInput the string to convert
	 */
	public LatexConverter(String latexInput) {
		latex = latexInput;
	}
	
	/**
	 * Converts all remaining input of the tokenizer
	 * 
	 * @param tokenised the tokenizer to convert
	 * @return the converted text
	 */
	private String convertTokens(Tokenizer tokenised) {
		StringBuilder result = new StringBuilder();
		
		while (tokenised.hasNext()) {
			String nextTerm = convertToken(tokenised);
			// Prints every converted term to standard output as it is produced.
			System.out.println("nextTerm = " + nextTerm);
			result.append(nextTerm);
		}
		return result.toString();
	}
	
	/**
	 * Maps the imaginary unit "i" to "I"
	 * 
	 * @param symbol the symbol to map
	 * @return "I" for "i", otherwise null
	 */
	private String mapImaginary(String symbol) {

		switch (symbol) {
			case "i":
				return "I";
		}
		return null;
	}
	
	/**
	 * Converts a singular term
	 * 
	 * @param tokenised the tokens to convert
	 * @return the converted text of the term
	 */
	private String convertToken(Tokenizer tokenised) {
		switch (tokenised.peekChar()) {
			case BACKSLASH:
				tokenised.nextChar();
				// Escaped braces, "\," and "\\" are handled before reading a command name, since
				// readLetters would return null for them.
				if (tokenised.peekChar() == '{') {
					tokenised.nextChar();
					return "{";
				}
				if (tokenised.peekChar() == '}') {
					tokenised.nextChar();
					return "}";
				}
				if (tokenised.peekChar() == ',') {
					tokenised.nextChar();
					return " ";
				}
				if (tokenised.peekChar() == BACKSLASH) {
					tokenised.nextChar();
					return "";
				}
				String symbol = tokenised.readLetters();
				// readLetters returns null when the backslash is followed by a non-letter; such a
				// control symbol is mapped through SYMBOLS, or otherwise treated as spacing.
				if (symbol == null) {
					symbol = String.valueOf(tokenised.readChar(false));
					return SYMBOLS.containsKey(symbol) ? SYMBOLS.get(symbol) : " ";
				}
				switch (symbol) {
					case "begin":
						// convertEnvironment returns null, which is appended to the result as the
						// text "null".
						return convertEnvironment(tokenised);
					case "text":
						return readGroup(tokenised);
					case "sqrt":
						return "Sqrt(" + readGroup(tokenised) + ")";
					case "frac":
						// Both groups are read in order, so "\frac{a}{b}" becomes "(a)/(b)".
						return "(" + readGroup(tokenised) + ")/(" + readGroup(tokenised) + ")";
				}
				if (SYMBOLS.containsKey(symbol)) {
					return SYMBOLS.get(symbol);
				}
				return symbol;
			case '{':
				// A bare group is wrapped in parentheses so it keeps its grouping in the
				// expression text.
				return "(" + readGroup(tokenised) + ")";
			case '^':
				tokenised.nextChar();
				if (tokenised.peekChar() != '{') {
					return "^(" + convertToken(tokenised) + ")";
				}
				return "^(" + readGroup(tokenised) + ")";
			default:
				final String letters = tokenised.readLetters();
				if (letters != null) {
					// command is [\w]+
					final String command = convertCommand(letters);
					if (command != null) {
						return command;
					}
					// assume no command
					final String imaginary = mapImaginary(letters);
					if (imaginary != null) {
						return imaginary;
					}
					// could be latex command but not in map
					if (SYMBOLS.containsKey(letters)) {
						return SYMBOLS.get(letters);
					}
					return letters;
				}
				// A single non-letter character is passed through unchanged, with spaces after it
				// skipped.
				return String.valueOf(tokenised.nextChar());
		}
	}
	
	/**
	 * Converts a LaTeX command. Currently always returns null.
	 * 
	 * @param command the name of the command to convert
	 * @return null
	 */
	private String convertCommand(String command) {
		return null;
	}
	
	/**
	 * Converts an environment. Currently always returns null.
	 * 
	 * @param tokenised the tokenizer positioned after \begin
	 * @return null
	 */
	private String convertEnvironment(Tokenizer tokenised) {
		return null;
	}
	
	/**
	 * Reads a brace-delimited group and converts its contents
	 * 
	 * @param tokenised the tokenizer positioned at the opening brace
	 * @return the converted contents of the group
	 */
	private String readGroup(Tokenizer tokenised) {
		if (tokenised.peekChar() != '{') {
			throw new RuntimeException("Expected '{' but '" + tokenised.peekChar() + "' found.");
		}
		tokenised.nextChar();
		// Nesting depth: inner braces are copied into the contents, and only the brace that brings
		// it to zero ends the group.
		int level = 1;
		StringBuilder contents = new StringBuilder();
		// If input ends before the closing brace, whatever was read is converted without error.
		while (tokenised.hasNext()) {
			final char c = tokenised.nextChar();
			if (c == '}') {
				level--;
				if (level == 0) {
					break;
				}
			}
			else if (c == '{') {
				level++;
			}
			contents.append(c);
		}
		// The group is converted in a fresh Tokenizer, so nested commands inside it are translated
		// recursively.
		return convertTokens(new Tokenizer(contents.toString()));
	}
	
	/**
	 * Converts the whole LaTeX input
	 */
	public String convert() {
		return convertTokens(new Tokenizer(latex));
	}
	
	/**
	 * Character reader over LaTeX input.
	 * 
	 */
	private static class Tokenizer {
		private String input;
		private int position;
		
		Tokenizer(final String latex) {
			input = latex;
			position = 0;
		}
		
		public BigDecimal value;
		
		/**
		 * reads a character from the input value
		 * 
		 * @param skipSpaces whether spaces are skipped
		 * @return the character read
		 */
		private char readChar(final boolean skipSpaces) {
			char c;
			do {
				// Stops at the end of input even if the last character read is a space.
				c = input.charAt(position++);
			}
			while (skipSpaces && c == ' ' && position < input.length());
			return c;
		}
		
		/**
		 * reset the position
		 */
		private void reset() {
			position = 0;
		}
		
		/**
		 * Checks whether any input is left.
		 * 
		 * @return true if input remains
		 */
		private boolean hasNext() {
			return position < input.length();
		}
		
		/**
		 * Returns the character at the current position without consuming it.
		 * 
		 * @return the character of input.
		 */
		private char peekChar() {
			return input.charAt(position);
		}
		
		/**
		 * Gets the next character, skipping spaces
		 * 
		 * @return the next character
		 */
		private char nextChar() {
			return readChar(true);
		}
		
		/**
		 * Reads a run of letters at the current position.
		 * 
		 * @return the letters, or null if none
		 */
		private String readLetters() {
			// The pattern is compiled on every call.
			Matcher m = Pattern.compile("^[A-Za-z]+").matcher(input.substring(position));
			if (m.find()) {
				String result = m.group();
				position += result.length();
				return result;
			}
			return null;
		}
		
		/**
		 * @return always null
		 */
		public BufferedInputStream asStream() {
			return null;
		}
		
		@Override
		public String toString() {
			return input;
		}
	}
}
