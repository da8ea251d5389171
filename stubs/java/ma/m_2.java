/* kotlin.Unit under its R8 name: the result type of a callback with nothing to return. */
package ma;

public final class m_2 {
    public static final m_2 INSTANCE = new m_2();

    private m_2() {
    }
}
