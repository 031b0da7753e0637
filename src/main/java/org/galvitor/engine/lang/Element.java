package org.galvitor.engine.lang;

/**
 * Anything of the language that an error message can name; its text is its toString.
 */
public interface Element {
}
