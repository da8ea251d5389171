/* kotlin-reflect's builtins.PrimitiveType under its R8 name. */
package lb;

public enum g_2 {
    BOOLEAN, CHAR, BYTE, SHORT, INT, FLOAT, LONG, DOUBLE
}
