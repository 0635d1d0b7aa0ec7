/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.jalvavo;

public final class Placeholder {
}
