/*
 * Declares a private accessor and three formatting and buffer helpers. All four bodies return null
 * and ignore every argument, so no call yields a usable object.
 */
package casio.calculator.regression;

import casio.calculator.dialogs.ResultFormatDialog;
import casio.calculator.units.ConversionFragment;

import java.nio.LongBuffer;
import java.nio.MappedByteBuffer;
import java.security.DomainCombiner;
import java.util.Collections;

public class ResultFormatHelper {

  private DomainCombiner getDomainCombiner() {
    return null;
  }

  public ConversionFragment formatResult(Object result, InternalError error,
      Appendable appendable, ArrayStoreException ase) {
    return null;
  }


  final MappedByteBuffer mapBuffer(LongBuffer longBuffer,
      ArrayIndexOutOfBoundsException e) {
    return null;
  }


  final Collections collectOptions(ResultFormatDialog resultFormatDialog,
      InterruptedException e, IncompatibleClassChangeError error,
      IndexOutOfBoundsException outOfBoundsException) {
    return null;
  }
}
