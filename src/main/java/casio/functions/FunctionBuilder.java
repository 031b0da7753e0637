/*
 * Declares a package-private abstract type with four instance methods: one final, two strictfp and
 * one protected. Each body returns null without reading its parameters, so every call yields null
 * whatever arguments are passed.
 */
package casio.functions;

import casio.calculator.dialogs.ColumnCountFragment;
import casio.calculator.dialogs.ResultFormatDialog;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.security.DigestInputStream;
import java.security.KeyStore;
import java.security.SignatureSpi;

abstract class FunctionBuilder {

  final IntBuffer toIntBuffer(ProcessBuilder in) {
    return null;
  }

  strictfp IllegalMonitorStateException formatResult(BufferOverflowException transformCoordsD2S, ResultFormatDialog threadGroup, ClassNotFoundException chunkedTransferCoding) {
    return null;
  }

  strictfp ByteBuffer loadBuffer(Readable obj, KeyStore baseHandlerObjectInputStream, Runtime userName, SignatureSpi arr) {
    return null;
  }

  protected DigestInputStream getStream(ColumnCountFragment donationPresenter, ArithmeticException failure, InheritableThreadLocal inThreadLocal) {
    return null;
  }
}
