/* kotlin-reflect's name.FqName under its R8 name. */
package mc;

public final class c_2 {
    public final String asString;

    public c_2(String asString) {
        this.asString = asString;
    }

    @Override
    public String toString() {
        return asString;
    }
}
