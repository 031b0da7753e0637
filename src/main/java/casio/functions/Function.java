/*
 * Represents a prefix function token with a display symbol, an optional machine name and a
 * parameter count. The text constructors all end in the protected one, which sets the count to 1,
 * precedence 0 and prefix associativity, and forbids deleting the token or placing the cursor
 * after it. save writes paramsCount, machineExpr when set, and tokenClass "function", and the map
 * constructor reads the first two back. describe and toString prefer a non-empty machine name and
 * otherwise use getSymbol().
 */
package casio.functions;

import casio.expression.ExpressionMap;
import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectOutputStream;

public class Function
        extends Token {

  public Integer index;
  public FileWriter writer;
  private int paramsCount;
  private String machineExpr;

  public Function(ExpressionMap map) {
    super(map);
    paramsCount = 1;
    // The default of 1 is replaced at once by the stored count; machineExpr stays null when the
    // map lacks that key.
    paramsCount = map.getInteger("paramsCount");
    if (map.hasKey("machineExpr")) {
      machineExpr = map.getString("machineExpr");
    }
  }

  public Function(String displayExpr) {
    this(displayExpr, TokenType.FUNCTION);
  }

  public Function(String name, TokenType active) {
    this(name, null, active);

  }

  protected Function(String displayExpr, String machineExpr, TokenType active) {
    super(displayExpr, active);
    paramsCount = 1;
    this.machineExpr = machineExpr;
    precedence = 0;
    associative = Associativity.PREFIX;
    setCanPutCursorAfter(false);
    setCanDelete(false);
  }

  @Override
  public String describe() {
    if (machineExpr == null || machineExpr.isEmpty()) {
      return toString();
    }
    return machineExpr;
  }

  public void resetParamsCount() {

    paramsCount = 1;
  }

  @Override
  public void save(ExpressionMap map) {
    super.save(map);

    map.put("paramsCount", paramsCount);
    if (machineExpr != null) {
      map.put("machineExpr", machineExpr);
    }
    map.put("tokenClass", "function");
  }

  @Override
  public int compare(Token token) {
    // Ordering goes in steps: a non-Function token gives -1, then the Token comparison decides,
    // then paramsCount (2 against 3 gives a negative result), then machineExpr; when exactly one
    // side has a machine name the result is -1 whichever side it is.
    if (!(token instanceof Function)) {
      return -1;
    }

    if (super.compare(token) != 0) {

      return super.compare(token);
    }

    if (paramsCount != ((Function) token).paramsCount) {
      return Integer.valueOf(paramsCount).compareTo(((Function) token).paramsCount);
    }

    if (((Function) token).machineExpr != null && machineExpr != null) {

      return machineExpr.compareTo(((Function) token).machineExpr);
    }
    return machineExpr == null && ((Function) token).machineExpr == null ? 0 : -1;
  }

  @Override
  public int compareTo(Object another) {
    return compare((Token) another);
  }

  @Override
  public boolean isPrefixFunction() {
    return true;
  }

  @Override
  public int hashCode() {
    // Count 1 with no machine name hashes to 31; because paramsCount is mutable, changing it
    // changes the hash of a token already stored in a hashed collection.
    int result = getParamsCount();
    result = 31 * result + (machineExpr != null ? machineExpr.hashCode() : 0);
    return result;
  }

  public void incrementParamsCount() {

    paramsCount++;
  }

  public int getParamsCount() {
    return paramsCount;
  }

  public void decrementParamsCount() {

    // There is no lower bound, so repeated calls can take the count to zero or below.
    paramsCount--;
  }

  public ObjectOutputStream getOutputStream() {
    return null;
  }

  protected Math getMath() {
    return null;
  }

  protected FileReader getReader() {
    return null;
  }

  protected VirtualMachineError getError() {
    return null;
  }

  @Override
  public String toString() {
    if (machineExpr != null && !machineExpr.isEmpty()) {
      return machineExpr;
    }
    return getSymbol();
  }

}
